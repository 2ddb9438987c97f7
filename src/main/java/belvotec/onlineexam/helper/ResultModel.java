/*
 * Is filled entirely by its constructor and never changed afterwards. exam_id and roll_no have no
 * getter; the other six values are read for display.
 */
package belvotec.onlineexam.helper;

/**
 * An exam's result as LiveExamDao.setModel computes it from the stored answers.
 */
public class ResultModel {
	int exam_id;
	String exam_name;
	String roll_no;
	/**
	 * Counts every stored question of the exam; attempted counts answers above 0 and correct
	 * counts matching answers, so correct ≤ attempted ≤ total_questions.
	 */
	int total_questions;
	int attempted;
	int correct;
	/**
	 * Sum of the marks of correctly answered questions, while total_marks sums the marks of all
	 * questions.
	 */
	float obtained_marks;
	float total_marks;

	public ResultModel(int exam_id, String exam_name, String roll_no, int total_questions,
			int attempted, int correct, float obtained_marks, float total_marks) {
		this.exam_id = exam_id;
		this.exam_name = exam_name;
		this.roll_no = roll_no;
		this.total_questions = total_questions;
		this.attempted = attempted;
		this.correct = correct;
		this.obtained_marks = obtained_marks;
		this.total_marks = total_marks;
	}

	public String getExam_name() {
		return exam_name;
	}

	public int getTotal_questions() {
		return total_questions;
	}

	public int getAttempted() {
		return attempted;
	}

	public int getCorrect() {
		return correct;
	}

	public float getObtained_marks() {
		return obtained_marks;
	}

	public float getTotal_marks() {
		return total_marks;
	}
}
