/*
 * Has getters only; LiveExamDao.update_option stores each option as a row keyed by que_id and
 * option_no.
 */
package belvotec.onlineexam.helper;

/**
 * One option of a question: option_no is the number an answer gives.
 */
public class OptionModel {
	int que_id;
	int option_no;
	String option_text;

	public int getQue_id() {
		return que_id;
	}

	public int getOption_no() {
		return option_no;
	}

	public String getOption_text() {
		return option_text;
	}
}
