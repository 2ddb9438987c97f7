/*
 * Offers two actions: one imports live-exam files into the local store on a background task, and
 * the other queries the local live-exam list and opens TestListActivity when that list has
 * entries. The query path sets shared AppConstant fields and runs MyAsynchTaskLiveExamExecutor.
 * That task calls back onTaskCompleted on this activity once the query finishes.
 */
package belvotec.onlineexam.liveexam;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import belvotec.onlineexam.helper.AppConstant;
import belvotec.onlineexam.helper.QuestionModel;
import belvotec.onlineexam.tet.TaskListener;
import belvotec.onlineexam.tet.TestListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zennonex.maharashtra.tetexam.MainActivity;
import zennonex.maharashtra.tetexam.R;

public class LiveExamStartScreen extends Activity implements TaskListener{
Button checkliveexam,insertData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_exam_start_screen);
		insertData=(Button)findViewById(R.id.checkandinsertdata);
		checkliveexam=(Button)findViewById(R.id.liveexamstart);
		insertData.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A new task is built on each click because an AsyncTask instance can be executed
				// only once.
				new InsertAllLiveExamData().execute();
			}
}		);
		checkliveexam.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				AppConstant.selected_exam1 = "Live Exam";
				AppConstant.selected_exam = "Live Exam";
				HashMap req = new HashMap();
				req.put("method", "getlivesubjectlist");
				req.put("subject", AppConstant.selected_exam1);
				req.put("examtype", AppConstant.selected_exam1);
				req.put("chapterid", 255);
				AppConstant.selected_subject = "Live Exam";
				AppConstant.selected_chapter = "Live Exam";
				// The constructor shows the progress dialog at once, before execute, because this
				// listener is not MainActivity.
				MyAsynchTaskLiveExamExecutor m = new MyAsynchTaskLiveExamExecutor(LiveExamStartScreen.this);
				m.execute(req);
			}
			});
		
		}
	
	@Override
	public void onTaskCompleted(HashMap hm) {
		try{
			
			System.out.println(hm);
			// A null map or missing flag throws here, through unboxing, and ends in the catch
			// below, so no screen opens.
			Boolean b = (Boolean) hm.get("flag");
			if (b) {
				AppConstant.elist = (ArrayList) hm.get("elist");
				// TestListActivity starts only when the list has at least one entry; an empty list
				// leaves the user here with no message.
				if (AppConstant.elist.size() > 0) {
					Intent intent = new Intent(this,
							TestListActivity.class);

					startActivity(intent);
				}
			}
			
			
		}catch(Exception e){
			e.printStackTrace();
			Log.e("LiveExamActivity:---","Exception in ontask");
			
		}
		
	}

	private class InsertAllLiveExamData extends AsyncTask<Void, Void, Void>{
	    List<QuestionModel> questionJsonFile;
		ProgressDialog pDialog;
		 @Override
	        protected void onPreExecute() {
	            super.onPreExecute();
	            pDialog = new ProgressDialog(LiveExamStartScreen.this);
	            pDialog.setMessage("Please wait...inserting.");
	            pDialog.setCancelable(false);
	            pDialog.show();
	 
	        	
	        }

		/**
		 * The imports run in a fixed order: details, questions, options, then images. Each method
		 * catches its own errors and returns false, so a failed step does not stop the later ones.
		 */
		@Override
		protected Void doInBackground(Void... arg0) {
			LiveExamUtils liveE=new LiveExamUtils(LiveExamStartScreen.this);
			try {
			liveE.insertExamDetailFromFile("exam_list.cs");
			liveE.insertExamQuestiosFromFile("exam_question.cs");
			liveE.insertExamOptionFromFile("exam_option.cs");
			liveE.downloadImageFromFile("exam_image.cs");
			
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		   @Override
	        protected void onPostExecute(Void result) {
	            super.onPostExecute(result);
	 
	            // Dismiss the progress dialog
	            if (pDialog.isShowing())
	                pDialog.dismiss();
	        }
		
	}
	class MyAsynchTaskLiveExamExecutor extends
	AsyncTask<HashMap, HashMap, HashMap> {

public TaskListener task;
HashMap result;
ProgressDialog pro;

/**
 * When the listener is MainActivity no dialog is created and pro stays null.
 */
public MyAsynchTaskLiveExamExecutor(TaskListener t) {
this.task = t;

if (!(task instanceof MainActivity)) {
	pro = new ProgressDialog((Context) t);
	pro.setMessage("Please wait...");
	pro.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	pro.setIndeterminate(true);
	pro.show();
}

}

@Override
protected void onPreExecute() {
super.onPreExecute();
}

@Override
protected HashMap doInBackground(HashMap... args) {

LiveExamDao liveE = new LiveExamDao((Context) task);
this.result = liveE.getLiveExamList(args[0]);
// The query result is kept in the field instead of being returned, so onPostExecute ignores its
// parameter and reads this.result.
return null;
}

@Override
protected void onPostExecute(HashMap r) {
// This check must match the constructor's, or dismiss would run on a null dialog.
if (!(task instanceof MainActivity))
pro.dismiss();
task.onTaskCompleted(this.result);
super.onPostExecute(this.result);
}
}

	
	

}
