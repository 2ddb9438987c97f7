/*
 * Holds one live-exam candidate's exam id, pass key, roll number, name and exam name, each with a
 * getter and setter.
 */
package belvotec.onlineexam.helper;

public class CandidateLiveExamModel {
	/**
	 * Every field is static, so all instances share one set of values. A setter called on one
	 * object changes what every other instance returns.
	 */
	private  static int exam_id;
	private static String passkey;
	private static String roll_no;
	private static String name;
	private static String examName;

	public String getExamName() {
		return examName;
	}

	public void setExamName(String examName) {
		this.examName = examName;
	}

	public String getRoll_no() {
		return roll_no;
	}

	public void setRoll_no(String roll_no) {
		this.roll_no = roll_no;
	}

	public int getExam_id() {
		return exam_id;
	}

	public void setExam_id(int exam_id) {
		this.exam_id = exam_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPasskey() {
		return passkey;
	}

	public void setPasskey(String passkey) {
		this.passkey = passkey;
	}
}
