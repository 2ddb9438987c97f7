/*
 * Holds one exam's four values. LiveExamDao stores them as the live_exam columns of the same names
 * and rebuilds them from those columns.
 */
package belvotec.onlineexam.helper;

/**
 * One exam of the server's exam list. exam_type is its kind ("Topicwise Exam", "Practice Exam",
 * "Live Exam") and imagepath the server path of its image list.
 */
public class ExamModel {
	/**
	 * The table's primary key, so storing an exam with an existing id replaces that row.
	 */
	int exam_id;
	String exam_name;
	String exam_type;
	String imagepath;

	public int getExam_id() {
		return exam_id;
	}

	public void setExam_id(int exam_id) {
		this.exam_id = exam_id;
	}

	public String getExam_name() {
		return exam_name;
	}

	public void setExam_name(String exam_name) {
		this.exam_name = exam_name;
	}

	public String getExam_type() {
		return exam_type;
	}

	public void setExam_type(String exam_type) {
		this.exam_type = exam_type;
	}

	public String getImagepath() {
		return imagepath;
	}

	public void setImagepath(String imagepath) {
		this.imagepath = imagepath;
	}
}
