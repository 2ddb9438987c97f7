/*
 * Lists one text line per exam that has saved answers, scored by LiveExamDao.setModel. The exam
 * ids come from a cursor on the paused answers table. Each line is built from the ResultModel
 * getters and shown in a ListView under a non-selectable title header.
 */
package belvotec.onlineexam.tet;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import belvotec.onlineexam.helper.DatabaseHelper;
import belvotec.onlineexam.helper.ResultModel;
import belvotec.onlineexam.liveexam.LiveExamDao;

import java.util.ArrayList;

import zennonex.maharashtra.tetexam.R;

/**
 * "My Statistics": the result of each exam that has stored answers.
 */
public class MyStatActivity extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ArrayList<String> results = new ArrayList<String>();
		LiveExamDao dao = new LiveExamDao(getActivity());
		DatabaseHelper helper = new DatabaseHelper(getActivity());
		// Only exams with at least one stored answer appear; DISTINCT gives each exam once.
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT DISTINCT exam_id FROM "
				+ DatabaseHelper.TABLE_PAUSED + " ORDER BY exam_id", null);
		while (c.moveToNext()) {
			ResultModel r = dao.setModel(c.getInt(0));
			// For example: "Exam A: 1 of 3 correct, 2 attempted, marks 1.0 of 4.0". The float
			// marks print with ".0", and a missing exam name prints as "null".
			results.add(r.getExam_name() + ": " + r.getCorrect() + " of " + r.getTotal_questions()
					+ " correct, " + r.getAttempted() + " attempted, marks " + r.getObtained_marks()
					+ " of " + r.getTotal_marks());
		}
		c.close();
		helper.close();

		ListView list = new ListView(getActivity());
		TextView title = new TextView(getActivity());
		title.setText("My Statistics");
		title.setTextSize(22);
		// The header is not selectable, and it takes list position 0, so result rows start at
		// position 1.
		list.addHeaderView(title, null, false);
		list.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.list_single, results));
		return list;
	}
}
