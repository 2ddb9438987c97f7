/*
 * Creates the five tables on first open, in the single database file at AppConstant.MY_PATH rather
 * than the app's default database folder. Callers build a helper, use it and close it for every
 * operation.
 */
package belvotec.onlineexam.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * The app's database, kept in the file AppConstant.MY_PATH.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	public static final String TABLE_EXAM = "live_exam";
	public static final String TABLE_QUESTION = "live_question";
	public static final String TABLE_OPTION = "live_option";
	/**
	 * The answers given in an exam, kept while it is paused and read for its result.
	 */
	public static final String TABLE_PAUSED = "paused_exam";
	public static final String TABLE_NOTIFICATION = "notification";

	public DatabaseHelper(Context context) {
		// Schema version 1; onUpgrade is empty, so a higher version number would keep the existing
		// tables unchanged.
		super(context, AppConstant.MY_PATH, null, 1);
		// Makes the folder of the database file here. SQLiteOpenHelper opens the file only at the
		// first getReadableDatabase or getWritableDatabase call, which comes later.
		new File(AppConstant.MY_PATH).getParentFile().mkdirs();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_EXAM + " (exam_id INTEGER PRIMARY KEY, exam_name TEXT,"
				+ " exam_type TEXT, imagepath TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_QUESTION + " (que_id INTEGER PRIMARY KEY, question TEXT,"
				+ " currect_ans TEXT, solution TEXT, URL TEXT, answer_type TEXT, marks REAL,"
				+ " direction TEXT, chapter_id INTEGER, exam_id INTEGER, subject_id INTEGER)");
		// The key (que_id, option_no) makes storing the same option of a question replace its text
		// instead of adding a second row.
		db.execSQL("CREATE TABLE " + TABLE_OPTION + " (que_id INTEGER, option_no INTEGER,"
				+ " option_text TEXT, PRIMARY KEY (que_id, option_no))");
		// Keyed by exam and question only, so an exam holds one answer per question; a second save
		// of that question replaces it, whatever roll_no it carries.
		db.execSQL("CREATE TABLE " + TABLE_PAUSED + " (roll_no TEXT, exam_id INTEGER,"
				+ " que_id INTEGER, user_answer INTEGER, PRIMARY KEY (exam_id, que_id))");
		db.execSQL("CREATE TABLE " + TABLE_NOTIFICATION + " (title TEXT, description TEXT, date TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Deletes the paused (in-progress) answers of one exam.
	 */
	public void delteExamForPausedTable(int examId) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete(TABLE_PAUSED, "exam_id=?", new String[] { String.valueOf(examId) });
		// Closes the helper after each delete, so every call reopens the database.
		close();
	}
}
