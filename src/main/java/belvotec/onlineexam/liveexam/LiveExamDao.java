/*
 * Turns model lists into rows of the live tables and reads rows back into models, lists and
 * results. Every method builds its own DatabaseHelper and closes it before returning, so no
 * connection is shared between calls. The three insert methods go through replace, which stores a
 * whole list in one transaction. setModel joins the questions with the stored answers to score an
 * exam. MyStatActivity and the quote service read through it.
 */
package belvotec.onlineexam.liveexam;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import belvotec.onlineexam.helper.AppConstant;
import belvotec.onlineexam.helper.DatabaseHelper;
import belvotec.onlineexam.helper.ExamModel;
import belvotec.onlineexam.helper.ImageModel;
import belvotec.onlineexam.helper.Notification;
import belvotec.onlineexam.helper.OptionModel;
import belvotec.onlineexam.helper.QuestionModel;
import belvotec.onlineexam.helper.ResultModel;
import belvotec.onlineexam.helper.ReviewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads and writes the live-exam tables of DatabaseHelper. Each call opens the database and
 * closes it again.
 */
public class LiveExamDao {
	/**
	 * Used only to build a fresh DatabaseHelper inside each method.
	 */
	Context context;

	public LiveExamDao(Context con) {
		context = con;
	}

	/**
	 * An empty list commits nothing and still returns true.
	 */
	public boolean insertLiveExam_examdetails(List<ExamModel> exams) {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (ExamModel e : exams) {
			ContentValues cv = new ContentValues();
			cv.put("exam_id", e.getExam_id());
			cv.put("exam_name", e.getExam_name());
			cv.put("exam_type", e.getExam_type());
			cv.put("imagepath", e.getImagepath());
			rows.add(cv);
		}
		return replace(DatabaseHelper.TABLE_EXAM, rows);
	}

	/**
	 * Rows are keyed by que_id, so questions fetched again overwrite the stored ones.
	 */
	public boolean Update_Question(List<QuestionModel> questions) {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (QuestionModel q : questions) {
			ContentValues cv = new ContentValues();
			cv.put("que_id", q.getQue_id());
			cv.put("question", q.getQuestion());
			cv.put("currect_ans", q.getCurrect_ans());
			cv.put("solution", q.getSolution());
			cv.put("URL", q.getURL());
			cv.put("answer_type", q.getAnswer_type());
			cv.put("marks", q.getMarks());
			cv.put("direction", q.getDirection());
			cv.put("chapter_id", q.getChapter_id());
			cv.put("exam_id", q.getExam_id());
			cv.put("subject_id", q.getSubject_id());
			rows.add(cv);
		}
		return replace(DatabaseHelper.TABLE_QUESTION, rows);
	}

	/**
	 * Keyed by (que_id, option_no). Options that a newer list no longer contains stay in the
	 * table.
	 */
	public boolean update_option(List<OptionModel> options) {
		List<ContentValues> rows = new ArrayList<ContentValues>();
		for (OptionModel o : options) {
			ContentValues cv = new ContentValues();
			cv.put("que_id", o.getQue_id());
			cv.put("option_no", o.getOption_no());
			cv.put("option_text", o.getOption_text());
			rows.add(cv);
		}
		return replace(DatabaseHelper.TABLE_OPTION, rows);
	}

	/**
	 * Inserts the rows, each replacing a stored row with the same key, all or none.
	 */
	private boolean replace(String table, List<ContentValues> rows) {
		DatabaseHelper helper = new DatabaseHelper(context);
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			// One transaction for the whole list. replaceOrThrow throws on a failed row, so
			// setTransactionSuccessful is skipped and endTransaction rolls everything back. For
			// example, if the third of five rows fails, the first two are undone and the method
			// returns false.
			db.beginTransaction();
			try {
				for (ContentValues cv : rows) {
					db.replaceOrThrow(table, null, cv);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			return true;
		} catch (Exception e) {
			Log.e("LiveExamDao", "insert into " + table + " failed", e);
			return false;
		} finally {
			// Closes the helper on success and on failure alike.
			helper.close();
		}
	}

	/**
	 * True when questions of that exam are stored.
	 */
	public boolean checkExamIdExist(int examId) {
		DatabaseHelper helper = new DatabaseHelper(context);
		// Counts question rows, not exam rows, so an exam that is listed but has no stored
		// questions gives false.
		long count = DatabaseUtils.queryNumEntries(helper.getReadableDatabase(),
				DatabaseHelper.TABLE_QUESTION, "exam_id=?", new String[] { String.valueOf(examId) });
		helper.close();
		return count > 0;
	}

	/**
	 * The server path of the exam's image list, or null when the exam is not stored.
	 */
	public String imagePathFromDb(int examId) {
		DatabaseHelper helper = new DatabaseHelper(context);
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT imagepath FROM "
				+ DatabaseHelper.TABLE_EXAM + " WHERE exam_id=?", new String[] { String.valueOf(examId) });
		// Only the first matching row is read; a NULL imagepath also comes back as null.
		String path = c.moveToFirst() ? c.getString(0) : null;
		c.close();
		helper.close();
		return path;
	}

	/**
	 * Fetches each image and keeps it under AppConstant.liveExamName + "images/", by its file name.
	 * True only when every image was kept.
	 */
	public boolean saveLiveExamImage(List<ImageModel> images) {
		// No separator is added, so AppConstant.liveExamName must end with one for the folder to
		// sit inside it.
		File dir = new File(AppConstant.liveExamName + "images");
		dir.mkdirs();
		boolean flag = true;
		for (ImageModel image : images) {
			try {
				String path = image.getImagepath();
				InputStream in = new URL(path).openStream();
				FileOutputStream out = new FileOutputStream(new File(dir,
						path.substring(path.lastIndexOf('/') + 1)));
				byte[] b = new byte[9000];
				int len;
				while ((len = in.read(b)) != -1) {
					out.write(b, 0, len);
				}
				out.close();
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * {"flag": true, "elist": the stored exams whose kind is the request's "subject"}; flag is
	 * false when the database cannot be read.
	 */
	public HashMap getLiveExamList(HashMap req) {
		HashMap res = new HashMap();
		ArrayList<ExamModel> elist = new ArrayList<ExamModel>();
		DatabaseHelper helper = new DatabaseHelper(context);
		try {
			Cursor c = helper.getReadableDatabase().rawQuery("SELECT exam_id, exam_name, exam_type,"
					+ " imagepath FROM " + DatabaseHelper.TABLE_EXAM + " WHERE exam_type=? ORDER BY exam_id",
					new String[] { String.valueOf(req.get("subject")) });
			while (c.moveToNext()) {
				ExamModel e = new ExamModel();
				e.setExam_id(c.getInt(0));
				e.setExam_name(c.getString(1));
				e.setExam_type(c.getString(2));
				e.setImagepath(c.getString(3));
				elist.add(e);
			}
			c.close();
			res.put("flag", Boolean.TRUE);
		} catch (Exception e) {
			Log.e("LiveExamDao", "exam list", e);
			res.put("flag", Boolean.FALSE);
		} finally {
			helper.close();
		}
		// elist is put in both cases; after a failure it holds the rows read before the error,
		// possibly none.
		res.put("elist", elist);
		return res;
	}

	/**
	 * The stored answers of the exam.
	 */
	public List<ReviewModel> getReviewdata(int examId) {
		List<ReviewModel> answers = new ArrayList<ReviewModel>();
		DatabaseHelper helper = new DatabaseHelper(context);
		// Ordered by que_id, so the answers come back in question order, not in the order they
		// were saved.
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT roll_no, que_id, user_answer FROM "
				+ DatabaseHelper.TABLE_PAUSED + " WHERE exam_id=? ORDER BY que_id",
				new String[] { String.valueOf(examId) });
		while (c.moveToNext()) {
			ReviewModel r = new ReviewModel();
			r.setRoll_no(c.getString(0));
			r.setQue_id(c.getInt(1));
			r.setUser_answer(c.getInt(2));
			r.setExam_id(examId);
			answers.add(r);
		}
		c.close();
		helper.close();
		return answers;
	}

	/**
	 * The exam's result: every stored question of the exam counts towards the total; an answer
	 * above 0 is attempted, and it is correct when it is the question's currect_ans, which earns
	 * the question's marks.
	 */
	public ResultModel setModel(int examId) {
		DatabaseHelper helper = new DatabaseHelper(context);
		// The LEFT JOIN keeps unanswered questions with a NULL answer, so they still count towards
		// the total. The subquery gives a null name when the exam is not in live_exam.
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT q.currect_ans, q.marks,"
				+ " a.user_answer, a.roll_no, (SELECT exam_name FROM " + DatabaseHelper.TABLE_EXAM
				+ " WHERE exam_id=q.exam_id) FROM " + DatabaseHelper.TABLE_QUESTION + " q LEFT JOIN "
				+ DatabaseHelper.TABLE_PAUSED + " a ON a.exam_id=q.exam_id AND a.que_id=q.que_id"
				+ " WHERE q.exam_id=?", new String[] { String.valueOf(examId) });
		String examName = null;
		String rollNo = null;
		int total = 0, attempted = 0, correct = 0;
		float obtained = 0, totalMarks = 0;
		while (c.moveToNext()) {
			total++;
			totalMarks += c.getFloat(1);
			examName = c.getString(4);
			// A NULL answer, from the join, and a stored 0 both count as not attempted.
			int answer = c.isNull(2) ? 0 : c.getInt(2);
			if (answer > 0) {
				attempted++;
				// Takes roll_no from the last attempted row; it stays null when nothing was
				// attempted.
				rollNo = c.getString(3);
				// Example: marks 1, 2 and 1 with answers 2 (correct "2"), none, and 3 (correct
				// "1") give total 3, attempted 2, correct 1, obtained 1 and total marks 4. A NULL
				// currect_ans becomes "null" and never matches.
				if (String.valueOf(answer).equals(String.valueOf(c.getString(0)).trim())) {
					correct++;
					obtained += c.getFloat(1);
				}
			}
		}
		c.close();
		helper.close();
		// An exam with no stored questions gives zeros everywhere and a null name.
		return new ResultModel(examId, examName, rollNo, total, attempted, correct, obtained,
				totalMarks);
	}

	/**
	 * The stored notifications, newest date first.
	 */
	public ArrayList<Notification> notificationPrintText() {
		ArrayList<Notification> list = new ArrayList<Notification>();
		DatabaseHelper helper = new DatabaseHelper(context);
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT title, description, date FROM "
				+ DatabaseHelper.TABLE_NOTIFICATION + " ORDER BY date DESC", null);
		while (c.moveToNext()) {
			Notification n = new Notification();
			n.setTitle(c.getString(0));
			n.setDescription(c.getString(1));
			n.setDate(c.getString(2));
			list.add(n);
		}
		c.close();
		helper.close();
		return list;
	}
}
