/*
 * Shows the exam names from the shared AppConstant.elist, which MainActivity.onTaskCompleted fills
 * just before starting this screen. The names are copied once in onCreate, so a later change to
 * elist is not shown; the list view is built in code and each row uses the list_single layout.
 */
package belvotec.onlineexam.tet;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import belvotec.onlineexam.helper.AppConstant;
import belvotec.onlineexam.helper.ExamModel;

import java.util.ArrayList;

import zennonex.maharashtra.tetexam.R;

/**
 * Lists the names of the exams in AppConstant.elist.
 */
public class TestListActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> names = new ArrayList<String>();
		for (ExamModel e : AppConstant.elist) {
			names.add(e.getExam_name());
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, R.layout.list_single, names));
		setContentView(list);
	}
}
