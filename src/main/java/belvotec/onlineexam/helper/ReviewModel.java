/*
 * Records one answer: a roll number, an exam id, a question id and the chosen answer as an int,
 * each with a getter and setter. Unlike CandidateLiveExamModel, these fields belong to each
 * instance, and the int fields are 0 until set.
 */
package belvotec.onlineexam.helper;

public class ReviewModel {
    private String roll_no;
    private int que_id;
    private int user_answer;
    private int exam_id;

    public String getRoll_no() {
        return roll_no;
    }

    public void setRoll_no(String roll_no) {
        this.roll_no = roll_no;
    }

    public int getQue_id() {
        return que_id;
    }

    public void setQue_id(int que_id) {
        this.que_id = que_id;
    }

    public int getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(int user_answer) {
        this.user_answer = user_answer;
    }

    public int getExam_id() {
        return exam_id;
    }

    public void setExam_id(int exam_id) {
        this.exam_id = exam_id;
    }
}
