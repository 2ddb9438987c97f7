/*
 * Holds one entry's title, description and date. Gson fills it from the quotes JSON by field name,
 * and LiveExamDao fills it from the notification table.
 */
package belvotec.onlineexam.helper;

/**
 * One entry of the daily quotes and news list.
 */
public class Notification {
	String title;
	String description;
	String date;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
