package belvotec.onlineexam.tet;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import belvotec.onlineexam.liveexam.LiveExamDao;

import java.util.HashMap;

import zennonex.maharashtra.tetexam.MainActivity;

/**
 * Holds the purchase flag check and a task that loads the exam list from the database off the main
 * thread. The task hands the result to a TaskListener, which must also be a Context. MainActivity
 * is the only listener shown without a progress dialog.
 */
public class CommonActivity {
	public static final String PREF_REGISTRATION = "registration";
	public static final String KEY_REGISTERED = "registered";

	/**
	 * The purchase check: true only once the app has been registered by a completed purchase.
	 */
	public static boolean checkRegistration(Context context) {
		// Mode 0 is a private preference file; the key defaults to false until it is written.
		return context.getSharedPreferences(PREF_REGISTRATION, 0).getBoolean(KEY_REGISTERED, false);
	}

	/**
	 * Looks up the exam list for the request map in the database and hands {flag, elist} to the
	 * listener, with a progress dialog unless the listener is MainActivity.
	 */
	public static class MyAsynchTaskExecutor extends AsyncTask<HashMap, HashMap, HashMap> {
		public TaskListener task;
		HashMap result;
		ProgressDialog pro;

		public MyAsynchTaskExecutor(TaskListener t) {
			this.task = t;
			// Any listener other than MainActivity is cast to Context for the dialog, so it must
			// be an Activity, or this cast throws.
			if (!(task instanceof MainActivity)) {
				pro = new ProgressDialog((Context) t);
				pro.setMessage("Please wait...");
				pro.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pro.setIndeterminate(true);
				pro.show();
			}
		}

		@Override
		protected HashMap doInBackground(HashMap... args) {
			// Keeps the map in a field and returns null, so onPostExecute uses the field and
			// ignores its own argument.
			this.result = new LiveExamDao((Context) task).getLiveExamList(args[0]);
			return null;
		}

		@Override
		protected void onPostExecute(HashMap r) {
			// Uses the same test as the constructor, since the dialog exists only for
			// non-MainActivity listeners.
			if (!(task instanceof MainActivity))
				pro.dismiss();
			task.onTaskCompleted(this.result);
			super.onPostExecute(this.result);
		}
	}
}
