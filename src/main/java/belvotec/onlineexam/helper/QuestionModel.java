/*
 * Holds one question row with a getter and setter for each column of live_question. LiveExamDao
 * stores these by que_id and later reads marks and currect_ans back to score an exam.
 */
package belvotec.onlineexam.helper;

/**
 * One question; currect_ans holds the number of the correct option.
 */
public class QuestionModel {
	/**
	 * Primary key of live_question, so Update_Question replaces a stored question that has the
	 * same id.
	 */
	int que_id;
	String question;
	/**
	 * Text, compared in LiveExamDao.setModel after trimming with the answer number written as
	 * text: " 2" matches answer 2.
	 */
	String currect_ans;
	String solution;
	String URL;
	String answer_type;
	/**
	 * Added to the exam's total marks for every question, and to the obtained marks when the
	 * answer is correct.
	 */
	float marks;
	String direction;
	int chapter_id;
	/**
	 * Every stored question with this exam_id counts towards that exam's result, answered or not.
	 */
	int exam_id;
	int subject_id;

	public int getQue_id() {
		return que_id;
	}

	public void setQue_id(int que_id) {
		this.que_id = que_id;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getCurrect_ans() {
		return currect_ans;
	}

	public void setCurrect_ans(String currect_ans) {
		this.currect_ans = currect_ans;
	}

	public String getSolution() {
		return solution;
	}

	public void setSolution(String solution) {
		this.solution = solution;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public String getAnswer_type() {
		return answer_type;
	}

	public void setAnswer_type(String answer_type) {
		this.answer_type = answer_type;
	}

	public float getMarks() {
		return marks;
	}

	public void setMarks(float marks) {
		this.marks = marks;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public int getChapter_id() {
		return chapter_id;
	}

	public void setChapter_id(int chapter_id) {
		this.chapter_id = chapter_id;
	}

	public int getExam_id() {
		return exam_id;
	}

	public void setExam_id(int exam_id) {
		this.exam_id = exam_id;
	}

	public int getSubject_id() {
		return subject_id;
	}

	public void setSubject_id(int subject_id) {
		this.subject_id = subject_id;
	}
}
