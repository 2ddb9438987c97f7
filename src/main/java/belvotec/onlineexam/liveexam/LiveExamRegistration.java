/*
 * Registers a candidate for a live exam and prepares the exam on the device. On create,
 * ExamDetailsByCollegeId fetches a map of exam names to ids to fill the spinner, and the roll
 * number, name and passkey saved in shared preferences are filled in. The download button checks
 * the fields, saves them and runs ExamCheckOnServer, which validates the candidate on the server
 * and, unless the exam is offline, downloads questions, options and images. On success,
 * InsertAllLiveExamData loads the saved files into the database, and MyAsynchTaskLiveExamExecutor
 * fetches the test list and hands it to onTaskCompleted. The tasks share state through the
 * activity's fields.
 */
package belvotec.onlineexam.liveexam;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import belvotec.onlineexam.helper.AppConstant;
import belvotec.onlineexam.helper.CandidateLiveExamModel;
import belvotec.onlineexam.helper.DatabaseHelper;
import belvotec.onlineexam.helper.QuestionModel;
import belvotec.onlineexam.helper.ServerConnection;
import belvotec.onlineexam.tet.TaskListener;
import belvotec.onlineexam.tet.TestListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import zennonex.maharashtra.tetexam.MainActivity;
import zennonex.maharashtra.tetexam.R;

import org.json.JSONObject;

/**
 * Implements TaskListener so that MyAsynchTaskLiveExamExecutor can call back into this activity
 * with its result map.
 */
public class LiveExamRegistration extends Activity implements TaskListener {
	/**
	 * Prefix joined to the image path read from the database in ExamCheckOnServer to form the
	 * image list address.
	 */
	private static String baseUrlforImage = "http://192.168.5.102:8080";
	// actually getting the examid
	private static String urlForCollegeIdDetail = "http://192.168.5.102:8080/liveexam/getExamDetails";

	// checking the details entered by the student
	private static String urlForCheckvalide = "http://192.168.5.102:8080/liveexam/registerForExam";

	private static String urlimagepath = "http://exam-gateway.example/AppGateway/compt/jsonupdate/jsonimagepath.txt";
	private static String urloption = "http://192.168.5.102:8080/liveexam/getOptions";
	private static String urlquestion = "http://192.168.5.102:8080/liveexam/getQuestions";
	private static String urlexamdetail = "http://192.168.5.102:8080/liveexam/getExamDetails";

	public static String urlReview = "http://192.168.5.102:8080/liveexam/submitResult";
	/**
	 * Name of the private preferences file; the get_ keys below are the keys stored inside it.
	 */
	public static final String Tag_UserRoll = "userRollno";
	public static final String baseUrl = "http://192.168.5.102:8080/liveexam/";
	public static final String get_RollNo = "rollno";
	public static final String get_name = "name";
	public static final String get_examId = "exam_id";
	public static final String get_passKey = "passkey";
	EditText rollno, password, studntName;
	/**
	 * Maps exam name to exam id. It is filled on the background thread and stays null until
	 * ExamDetailsByCollegeId finishes, and also if that fetch fails.
	 */
	HashMap<String, Integer> examsList;
	ArrayAdapter<String> adapter;
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	ArrayList<String> exams;
	Spinner spinner;
	Button download;
	/**
	 * Holds the id of the exam chosen in the spinner, and is 0 until a selection is made. It is
	 * used both for registration and for clearing the paused-exam table.
	 */
	int examId = 0;
	String candiName = null;
	String candiPasskey = null;
	String candiRoll = null;

	/**
	 * Holds the roll number saved before the current tap. ExamCheckOnServer compares it with the
	 * entered roll to decide whether the paused-exam data for the chosen exam is deleted.
	 */
	String prevRollNoComparision = "";
	/**
	 * Set on the background thread and read in onPostExecute. ExamCheckOnServer resets it at the
	 * start, so a retry depends only on its own download.
	 */
	boolean flagCompletionOfdownloadExam = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.liveexam_registration_new);

		this.rollno = (EditText) findViewById(R.id.rollno);
		this.password = (EditText) findViewById(R.id.passwordLive);
		this.download = (Button) findViewById(R.id.butDownload);

		this.studntName = (EditText) findViewById(R.id.nameLiveEstudent);

		pref = getApplicationContext().getSharedPreferences(Tag_UserRoll, Context.MODE_PRIVATE);
		editor = pref.edit();

		spinner = (Spinner) findViewById(R.id.sp1);

		// Runs asynchronously, so the saved fields below are filled at once while the exam list is
		// still loading.
		new ExamDetailsByCollegeId().execute();

		String prevNo = pref.getString(get_RollNo, null);
		String prevName = pref.getString(get_name, null);
		String prevPass = pref.getString(get_passKey, null);
		if (prevNo != null) {
			this.rollno.setText(prevNo);
		}
		if (prevName != null) {
			this.studntName.setText(prevName);
		}
		if (prevPass != null) {
			this.password.setText(prevPass);
		}
		this.spinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The adapter is built from the keys of examsList, so every spinner item
						// is a key and the lookup returns that exam's id.
						examId = examsList.get(parent.getItemAtPosition(position));
						CandidateLiveExamModel candi = new CandidateLiveExamModel();
						candi.setExamName(parent
								.getItemAtPosition(position).toString());
						System.out.println(examId);
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		this.download.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Read before the editor below overwrites the saved roll, so it holds the roll
				// from the previous submission, or "no value" on first use.
				prevRollNoComparision = pref.getString(get_RollNo, "no value");
				
				
				String rollNoString = rollno.getText().toString();
				
				String getro = pref.getString(get_RollNo, "no value");
				System.out.println(getro);
				
				candiName = studntName.getText().toString();
				candiRoll = rollno.getText().toString();
				candiPasskey = password.getText().toString();

				// All three fields must be non-empty. Only length is checked, so input made only
				// of spaces passes.
				if ((candiName.length() > 0)
						&& (candiPasskey.length() > 0)
						&& (candiRoll.length() > 0)) {
					// Details are saved only when a connection exists, so an offline attempt
					// leaves the previous roll number in place.
					if (ServerConnection
							.isConnectingToInternet(LiveExamRegistration.this)) {
						editor.putString(get_RollNo, rollNoString);
						editor.putString(get_passKey, password.getText().toString());
						editor.putString(get_name, studntName.getText().toString());
						// The write completes before ExamCheckOnServer starts, although the
						// comparison value was already captured above.
						editor.commit();

						new ExamCheckOnServer().execute();
					} else {
						AlertDialog.Builder builder1 = new AlertDialog.Builder(
								LiveExamRegistration.this);
						builder1.setMessage("Please Turn On Internet Connection");
						builder1.setCancelable(true);
						builder1.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});
						AlertDialog alert11 = builder1.create();
						alert11.show();
					}
				} else {
					AlertDialog.Builder builder1 = new AlertDialog.Builder(
							LiveExamRegistration.this);
					builder1.setMessage("Please Fill All Details");
					builder1.setCancelable(true);
					builder1.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
					AlertDialog alert11 = builder1.create();
					alert11.show();
				}
			}
		});
	}

	/**
	 * Receives the map produced by LiveExamDao.getLiveExamList. When its "flag" is true, the
	 * "elist" entry is stored in AppConstant.elist and TestListActivity opens if the list is not
	 * empty; otherwise a toast reports no test. When the flag is false nothing is shown, and
	 * exceptions such as a failed cast are only logged.
	 */
	public void onTaskCompleted(HashMap res) {
		try {
			System.out.println(res);
			Boolean b = (Boolean) res.get("flag");
			if (b) {
				AppConstant.elist = (ArrayList) res.get("elist");
				if (AppConstant.elist.size() > 0) {
					Intent intent = new Intent(this, TestListActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(this, "No Test Found", Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("LiveExamActivity:---", "Exception in ontask");
		}
	}

	/**
	 * Runs getLiveExamList off the UI thread. The map is passed through the result field, because
	 * doInBackground returns null and onPostExecute ignores its parameter. The constructor shows
	 * the dialog, so it must be called on the UI thread, and no dialog is used when the listener
	 * is MainActivity.
	 */
	class MyAsynchTaskLiveExamExecutor extends
			AsyncTask<HashMap, HashMap, HashMap> {
		public TaskListener task;
		HashMap result;
		ProgressDialog pro;

		public MyAsynchTaskLiveExamExecutor(TaskListener t) {
			this.task = t;
			if (!(this.task instanceof MainActivity)) {
				this.pro = new ProgressDialog((Context) this.task);
				this.pro.setMessage("Please wait...");
				this.pro.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				this.pro.setIndeterminate(true);
				this.pro.show();
			}
		}

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected HashMap doInBackground(HashMap... args) {
			LiveExamDao liveE = new LiveExamDao((Context) this.task);
			this.result = liveE.getLiveExamList(args[0]);
			return null;
		}

		protected void onPostExecute(HashMap r) {
			if (!(this.task instanceof MainActivity)) {
				this.pro.dismiss();
			}
			// The listener is called before the superclass hook, so the next screen opens right
			// after the dialog closes.
			this.task.onTaskCompleted(this.result);
			super.onPostExecute(this.result);
		}
	}

	/**
	 * Loads the question, option and image files saved by the downloads into local storage, then
	 * requests the live test list.
	 */
	private class InsertAllLiveExamData extends AsyncTask<Void, Void, Void> {
		ProgressDialog pDialog;
		List<QuestionModel> questionJsonFile;

		protected void onPreExecute() {
			super.onPreExecute();

			this.pDialog = new ProgressDialog(LiveExamRegistration.this);

			this.pDialog.setMessage("Preparing For Opening Exam......");
			this.pDialog.setCancelable(false);
			this.pDialog.show();
		}

		protected Void doInBackground(Void... arg0) {
			CandidateLiveExamModel candi = new CandidateLiveExamModel();
			LiveExamUtils liveE = new LiveExamUtils(LiveExamRegistration.this);
			LiveExamDao liveut = new LiveExamDao(LiveExamRegistration.this);
			try {
				
				boolean tableExist = liveut.checkExamIdExist(candi.getExam_id());
				// Questions are inserted only when checkExamIdExist reports no existing exam,
				// while options are inserted on every run.
				if(tableExist==false){
					
					liveE.insertExamQuestiosFromFile("exam_question.cs");
				}
			
				liveE.insertExamOptionFromFile("exam_option.cs");

				// In offline mode no image list was downloaded, so image downloading is skipped.
				if (!CardViewLiveEActivity.offlineExam) {
					liveE.downloadImageFromFile("exam_image.cs");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (this.pDialog.isShowing()) {
				this.pDialog.dismiss();
			}
			// The AppConstant selections are set before the request, which reads selected_exam1
			// for both its subject and its exam type.
			AppConstant.selected_exam1 = "Live Exam";
			AppConstant.selected_exam = "Live Exam";

			HashMap req = new HashMap();

			req.put("method", "getlivesubjectlist");
			req.put("subject", AppConstant.selected_exam1);
			req.put("examtype", AppConstant.selected_exam1);
			req.put("chapterid", 255);

			AppConstant.selected_subject = "Live Exam";
			AppConstant.selected_chapter = "Live Exam";
			MyAsynchTaskLiveExamExecutor m = new MyAsynchTaskLiveExamExecutor(
					LiveExamRegistration.this);
			m.execute(req);
		}
	}

	/**
	 * Validates the candidate on the server and downloads the exam parts when validation succeeds.
	 * The outcome is reported through serverFlag, serverMsg and flagCompletionOfdownloadExam.
	 */
	private class ExamCheckOnServer extends AsyncTask<Void, Void, Void> {
		ProgressDialog pDialog;
		List<QuestionModel> questionJsonFile;
		String userValidationResponse;
		/**
		 * These defaults mean that if the request or JSON parsing throws before "flag" is read,
		 * onPostExecute shows "No Response From Server".
		 */
		String serverFlag = "false";
		String serverMsg = "No Response From Server";

		protected void onPreExecute() {
			super.onPreExecute();

			this.pDialog = new ProgressDialog(LiveExamRegistration.this);
			this.pDialog.setMessage("Please wait...Validating.");
			this.pDialog.setCancelable(false);
			this.pDialog.show();
		}

		protected Void doInBackground(Void... arg0) {
			LiveExamUtils liveutil = new LiveExamUtils(
					LiveExamRegistration.this);
			LiveExamDao livdao = new LiveExamDao(LiveExamRegistration.this);
			boolean liveExamQuestionStatus = false;
			boolean liveExamOptionStatus = false;
			boolean liveExamImageStatus = false;
			// a retry counts only its own download
			flagCompletionOfdownloadExam = false;
			try {
				// Example: if the saved roll is "101" and the entered roll is "102", they differ,
				// so the paused-exam row for examId is deleted before registering.
				if (!prevRollNoComparision.equalsIgnoreCase(candiRoll)) {
					DatabaseHelper datba = new DatabaseHelper(
							LiveExamRegistration.this);

					datba.delteExamForPausedTable(examId);
				}

				ArrayList<CandidateLiveExamModel> candidateInfo = new ArrayList<CandidateLiveExamModel>();
				CandidateLiveExamModel candi = new CandidateLiveExamModel();
				candi.setExam_id(examId);
				candi.setName(candiName);
				candi.setPasskey(candiPasskey);
				candi.setRoll_no(candiRoll);
				candidateInfo.add(candi);

				// The response must be JSON holding both "flag" and "msg". getString throws if
				// either is missing, and the catch below then leaves whatever values were already
				// assigned.
				this.userValidationResponse = liveutil.checkValidationOfuser(
						urlForCheckvalide, candidateInfo);

				JSONObject jobj = new JSONObject(this.userValidationResponse);
				if (jobj != null) {
					this.serverFlag = jobj.getString("flag");
					this.serverMsg = jobj.getString("msg");
				}

				// Only a flag equal to "true", ignoring case, continues. In offline mode nothing
				// is downloaded and the exam counts as complete at once.
				if (this.serverFlag.equalsIgnoreCase("true")) {
					if (!CardViewLiveEActivity.offlineExam) {
						if (!liveExamQuestionStatus) {
							liveExamQuestionStatus = liveutil
									.saveLiveExamQuestion(urlquestion);
						}
						if (!liveExamOptionStatus) {
							liveExamOptionStatus = liveutil
									.saveLiveExamOption(urloption);
						}
						// The image list address is the base prefix followed by the path stored in
						// the database for this exam id.
						String imagePath = baseUrlforImage
								+ livdao.imagePathFromDb(candi.getExam_id());

						if (!liveExamImageStatus) {
							liveExamImageStatus = liveutil
									.saveLiveExamImageJsonUrl(imagePath);
						}
						// The download counts as complete only if all three parts return true. If
						// any part fails, onPostExecute shows the corrupted-download alert.
						if ((liveExamImageStatus) && (liveExamOptionStatus)
								&& (liveExamQuestionStatus)) {
							System.out.println("Downloaded sucessfully all");
							flagCompletionOfdownloadExam = true;
						}
					} else {
						flagCompletionOfdownloadExam = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (this.pDialog.isShowing()) {
				this.pDialog.dismiss();
			}
			// There are three outcomes: a server rejection shows the server's message, a complete
			// download continues to InsertAllLiveExamData, and anything else asks the user to
			// download again.
			if (!this.serverFlag.equalsIgnoreCase("true")) {
				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						LiveExamRegistration.this);
				builder1.setMessage(this.serverMsg);
				builder1.setCancelable(true);
				builder1.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				AlertDialog alert11 = builder1.create();
				alert11.show();
			} else if (flagCompletionOfdownloadExam) {
				new InsertAllLiveExamData().execute();
			} else {
				AlertDialog.Builder builder1 = new AlertDialog.Builder(
						LiveExamRegistration.this);
				builder1.setMessage("Download file corrupted..\nPlease redownload");
				builder1.setCancelable(true);
				builder1.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				AlertDialog alert11 = builder1.create();
				alert11.show();
			}
		}
	}

	/**
	 * Fetches the name-to-id map of available exams and fills the spinner with the exam names.
	 */
	private class ExamDetailsByCollegeId extends AsyncTask<Void, Void, Void> {
		ProgressDialog pDialog;
		List<QuestionModel> questionJsonFile;

		protected void onPreExecute() {
			super.onPreExecute();

			this.pDialog = new ProgressDialog(LiveExamRegistration.this);

			this.pDialog.setMessage("Please wait...Checking For Exam.");
			this.pDialog.setCancelable(false);
			this.pDialog.show();
		}

		protected Void doInBackground(Void... arg0) {
			LiveExamUtils liveE = new LiveExamUtils(LiveExamRegistration.this);
			try {
				examsList = liveE.getInfoBycolgId(urlForCollegeIdDetail);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The spinner order follows HashMap key iteration, which is unspecified, not the order
			// the server sent. If the fetch failed, the spinner gets an empty adapter.
			exams = new ArrayList<String>();
			// the exam list stays empty when the download failed
			if (examsList != null) {
				Set<String> ExamName = examsList.keySet();
				for (String Examn : ExamName) {
					exams.add(Examn);
				}
			}
			adapter = new ArrayAdapter<String>(
					LiveExamRegistration.this, R.layout.spinner_layout, exams);
			spinner.setAdapter(adapter);

			if (this.pDialog.isShowing()) {
				this.pDialog.dismiss();
			}
		}
	}
}
