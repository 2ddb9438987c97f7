/*
 * Provides a single button that, on each tap, builds one fixed QuestionModel and passes it to
 * LiveExamDao.Update_Question on a background task. A progress dialog is shown while the task runs
 * and is dismissed when it finishes.
 */
package belvotec.onlineexam.liveexam;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import belvotec.onlineexam.helper.QuestionModel;

import java.util.ArrayList;

import zennonex.maharashtra.tetexam.R;

public class InsertQuestion extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_questiondownload);
		
		Button btninsert = (Button)findViewById(R.id.buttoninsertque);
		btninsert.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An AsyncTask instance can be executed only once, so every tap creates a new task
				// with its own question list.
				new MyinsertAsyntask().execute("");
			}
		});
	}
	
	public class MyinsertAsyntask extends AsyncTask<String, String, String>
	{
		ProgressDialog pd;
		/**
		 * Each task has its own list, so every tap sends a list of exactly one question.
		 */
		ArrayList<QuestionModel>  qa = new ArrayList<QuestionModel>();
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(InsertQuestion.this);
			pd.setTitle("inserting data");
			pd.show();
		}
		@Override
		protected String doInBackground(String... params) {
			LiveExamDao tl = new LiveExamDao(InsertQuestion.this);
			QuestionModel questionsData = new QuestionModel(); 
	        questionsData.setQue_id(11211);
	        questionsData.setQuestion("This is inserted");
	        questionsData.setCurrect_ans("2");
	        questionsData.setSolution("solution is here");
	        questionsData.setURL("hhtp");
	        questionsData.setAnswer_type("Liveexan");
	        questionsData.setMarks(5);
	        questionsData.setDirection("tdfc");
	        questionsData.setChapter_id(55);
	        questionsData.setExam_id(55);
	        questionsData.setSubject_id(55);
			qa.add(questionsData);
		         // The database write runs in doInBackground to keep it off the UI thread; the
		         // null return is ignored by onPostExecute.
		         tl.Update_Question(qa);
			return null;
		}
		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			pd.dismiss();
		}
	}

}
