/*
 * Downloads one live exam's details, questions, options and image list, then opens the exam start
 * screen only when all four downloads succeed. onCreate starts the background task as soon as the
 * layout is set. onPreExecute shows a dialog that cannot be cancelled. doInBackground calls the
 * LiveExamUtils save methods in a fixed order. onPostExecute dismisses the dialog, then either
 * starts LiveExamStartScreen or shows a toast. The task's downloaded field is the only result
 * carried from the background thread to the UI thread.
 */
package belvotec.onlineexam.liveexam;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import belvotec.onlineexam.helper.QuestionModel;

import java.util.List;

import zennonex.maharashtra.tetexam.R;

public class DownloadMainLiveExam  extends Activity {
	private static String urlquestion = "http://192.168.5.100:8080/liveexam/getQuestions";
	private static String urloption = "http://192.168.5.100:8080/liveexam/getOptions";
	private static String urlexamdetail = "http://192.168.5.100:8080/liveexam/getExamDetails";
	private static String urlimagepath = "http://exam-gateway.example/AppGateway/compt/jsonupdate/jsonimagepath.txt";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jsonfile_que); 
		
				new DownloadLiveExam().execute();
	}
	
	private class DownloadLiveExam extends AsyncTask<Void, Void, Void> {
		ProgressDialog pDialog;
		List<QuestionModel> questionJsonFile;
		/**
		 * Written on the background thread and read in onPostExecute; it stays false if any save
		 * call throws, so a failed download ends in the toast.
		 */
		boolean downloaded = false;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(DownloadMainLiveExam.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// These status flags are locals that start false, so each download below runs exactly
			// once per task.
			boolean liveExamQuestionStatus = false;
			boolean liveExamOptionStatus = false;
			boolean liveExamDetailsStatus = false;
			boolean liveExamImageStatus = false;
			LiveExamUtils liveutil = new LiveExamUtils(
					DownloadMainLiveExam.this);
			
			
			
			try {
				
				// The dialog belongs to the UI thread, so its message is changed through
				// runOnUiThread rather than from doInBackground.
				runOnUiThread(new Runnable() {
					public void run() {
						pDialog.setMessage("Downloading the Exam..please wait");
					}
				});
				if (!liveExamDetailsStatus) {
					liveExamDetailsStatus = liveutil.saveLiveExamDetails(urlexamdetail);
				}

				// download question if it is not availables
				if (!liveExamQuestionStatus) {
					liveExamQuestionStatus = liveutil.saveLiveExamQuestion(urlquestion);
				}

				// downloading options
				if (!liveExamOptionStatus) {
					liveExamOptionStatus = liveutil.saveLiveExamOption(urloption);
				}

				// Downloading the images
					if (!liveExamImageStatus) {
					liveExamImageStatus = liveutil.saveLiveExamImageJsonUrl(urlimagepath);
				}
				// All four parts must succeed. For example, if details, questions and options
				// return true but images return false, downloaded stays false and onPostExecute
				// shows the corrupted-download toast.
				downloaded = liveExamDetailsStatus && liveExamQuestionStatus
						&& liveExamOptionStatus && liveExamImageStatus;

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
			// the exam opens only once every part of it is downloaded
			if (downloaded) {
				Intent myInt = new Intent(
						DownloadMainLiveExam.this,
						LiveExamStartScreen.class);
				startActivity(myInt);
			} else {
				Toast.makeText(DownloadMainLiveExam.this,
						"Download file corrupted..\nPlease redownload", Toast.LENGTH_LONG).show();
			}
		}
}

}
