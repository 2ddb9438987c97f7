/*
 * Moves live-exam data between a web service, JSON files under AppConstant.liveExamName and the
 * local database through LiveExamDao. The save methods fetch JSON and write it to fixed file
 * names: exam_list.cs, exam_question.cs, exam_option.cs and exam_image.cs. The matching insert and
 * download methods later read those same files, parse them with Gson and pass the arrays to the
 * DAO, so a save must succeed before its insert finds anything. Failures inside each method's try
 * block are printed and turned into a default result (false, an empty map, "false" or null)
 * instead of being thrown.
 */
package belvotec.onlineexam.liveexam;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import belvotec.onlineexam.helper.AppConstant;
import belvotec.onlineexam.helper.CandidateLiveExamModel;
import belvotec.onlineexam.helper.ExamModel;
import belvotec.onlineexam.helper.ImageModel;
import belvotec.onlineexam.helper.OptionModel;
import belvotec.onlineexam.helper.QuestionModel;
import belvotec.onlineexam.helper.ResultWrapper;
import belvotec.onlineexam.helper.ServerTimeModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveExamUtils {

	/**
	 * Passed to LiveExamDao in every method except sendingReviewData, which takes its own context.
	 */
	Context thisActivity;
	List<QuestionModel> questionJsonFile;

	public LiveExamUtils(Context con) {
		thisActivity = con;
	}

	public boolean saveStudentDetails(String url) {
		boolean flag = false;
		try {

			ServiceHandler ser = new ServiceHandler();
			String jsonStr = ser.makeServiceCall(url, ServiceHandler.GET);

			if (jsonStr != null) {
				GsonBuilder gsonBuilder = new GsonBuilder();
				gsonBuilder.setDateFormat("M/d/yy hh:mm a");
				Gson gson = gsonBuilder.create();

			}
		} catch (Exception e) {
			e.printStackTrace();

		}

		return flag;
	}

	/**
	 * Posts the exam id from a newly built CandidateLiveExamModel and stores the raw response body
	 * in exam_question.cs, replacing any earlier copy. It returns true only when that file write
	 * succeeds.
	 */
	public boolean saveLiveExamQuestion(String url) {
		boolean flag = false;
		try {
			ServiceHandler sh = new ServiceHandler();
			CandidateLiveExamModel candi = new CandidateLiveExamModel();
			JSONObject jobj = new JSONObject();

			jobj.put("exam_id", candi.getExam_id());
			String jsonStr = sh.makeServiceCall(url, ServiceHandler.POST,
					jobj.toString(), null);
			if (jsonStr != null) {

				flag = file_write(AppConstant.liveExamName,
						"exam_question.cs", jsonStr);

			} else {
				Log.d("Live Exam Question",
						"ALL empty Question datafrom webservice");
			}

		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}

		return flag;
	}

	/**
	 * Same flow as saveLiveExamQuestion, but the body goes to exam_option.cs, which
	 * insertExamOptionFromFile reads.
	 */
	public boolean saveLiveExamOption(String url) {
		boolean flag = false;
		try {
			CandidateLiveExamModel candi = new CandidateLiveExamModel();
			ServiceHandler sh = new ServiceHandler();
			JSONObject jsonOb = new JSONObject();
			jsonOb.put("exam_id", candi.getExam_id());

			String jsonStr = sh.makeServiceCall(url, ServiceHandler.POST,
					jsonOb.toString(), null);

			if (jsonStr != null) {

				flag = file_write(AppConstant.liveExamName,
						"exam_option.cs", jsonStr);

			} else {
				Log.d("Live Exam Option", "ALL empty option datafrom webservice");
			}

		} catch (Exception e) {
			e.printStackTrace();
			flag = false;

		}
		return flag;
	}

	/**
	 * The response body goes to exam_list.cs, which insertExamDetailFromFile parses as an
	 * ExamModel array.
	 */
	public boolean saveLiveExamDetails(String url) {

		boolean flag = false;
		try {

			ServiceHandler sh = new ServiceHandler();
			JSONObject exJ = new JSONObject();
			exJ.put("exam_id", "6");
			String jsonStr = sh.makeServiceCall(url, ServiceHandler.POST,
					exJ.toString(), null);

			if (jsonStr != null) {
				flag = file_write(AppConstant.liveExamName,
						"exam_list.cs", jsonStr);

			} else {
				Log.d("Live Exam details", "ALL empty exam_details datafrom webservice");
			}
		} catch (Exception e) {
			e.printStackTrace();

			flag = false;
		}

		return flag;
	}

	/**
	 * The path is joined by plain concatenation, so fileLocation must end with a separator. For
	 * example, "dir/" plus "a.cs" gives "dir/a.cs", while "dir" gives "dira.cs" beside the
	 * directory. FileWriter replaces an existing file.
	 */
	public boolean file_write(String fileLocation, String fileName,
			String fileDetail) {
		boolean flag = false;
		try {

			File myLocation = new File(fileLocation);

			if (!myLocation.exists()) {
				myLocation.mkdirs();
			}

			// If the directory could not be created, this throws and the method returns false.
			FileWriter file = new FileWriter(fileLocation + fileName);

			file.write(fileDetail);
			file.flush();
			file.close();
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();

		}

		return flag;
	}

	/**
	 * Turns the service's list of image names into full image paths, using everything before the
	 * last slash of url as the base. For example, base/dir/list with imageName q1.png gives
	 * base/dir/q1.png. A url with no slash makes substring(0, -1) throw, so the method returns
	 * false.
	 */
	public boolean saveLiveExamImageJsonUrl(String url) {
		boolean flag = false;
		try {
			String subStringUrl = url.substring(0, url.lastIndexOf("/"));
			ServiceHandler sh = new ServiceHandler();
			String jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);
			if (jsonStr != null) {
				JSONArray newJsonArray = new JSONArray();
				// The response must be a JSON array of objects that each carry imageName; a
				// missing key throws and no file is written.
				JSONArray myArray = new JSONArray(jsonStr);

				for (int i = 0; i < myArray.length(); i++) {

					JSONObject newJsonObject = new JSONObject();
					JSONObject jObjct = myArray.getJSONObject(i);
					String imageName = jObjct.getString("imageName");

					newJsonObject.put("imagepath", subStringUrl + "/"
							+ imageName);

					newJsonArray.put(newJsonObject);

				}
				flag = file_write(AppConstant.liveExamName,
						"exam_image.cs", newJsonArray.toString());
			} else {
				Log.d("Live Exam details",
						"ALL empty exam_details datafrom webservice");
			}
		} catch (Exception e) {
			e.printStackTrace();

			flag = false;
		}

		return flag;
	}

	/**
	 * Returns false when the file is absent or empty; otherwise it returns the DAO insert's
	 * result.
	 */
	public boolean insertExamDetailFromFile(String filename) {
		boolean flag = false;
		try {
			File myFile = new File(AppConstant.liveExamName + filename);
			if (myFile.exists()) {

				BufferedReader bufferreader = new BufferedReader(
						new FileReader(myFile));
				String inputline;
				StringBuilder stringvalue = new StringBuilder();

				// readLine drops line breaks, so lines are joined with nothing between them. The
				// JSON keeps its meaning unless a break sat inside a string value.
				while ((inputline = bufferreader.readLine()) != null) {
					stringvalue.append(inputline);
				}
				bufferreader.close();
				if (stringvalue.length() > 0) {
					GsonBuilder gsonBuilder = new GsonBuilder();
					// Date fields in the JSON must follow this month/day/two-digit-year, 12-hour
					// pattern; otherwise parsing throws into the catch.
					gsonBuilder.setDateFormat("M/d/yy hh:mm a");
					Gson gson = gsonBuilder.create();
					List<ExamModel> exams = Arrays.asList(gson.fromJson(
							stringvalue.toString(), ExamModel[].class));
					flag = new LiveExamDao(thisActivity).insertLiveExam_examdetails(exams);
				} else {
					System.out.println("String read null value");
				}
			} else {
				System.out.println("File Not Found...!!!");
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		return flag;
	}

	/**
	 * Same read-and-parse flow as insertExamDetailFromFile, except that a missing file returns
	 * false with no message and the questions go to Update_Question.
	 */
	public boolean insertExamQuestiosFromFile(String filename) {
		boolean flag = false;
		try {
			File myFile = new File(AppConstant.liveExamName + filename);
			if (myFile.exists()) {
				BufferedReader bufferreader = new BufferedReader(
						new FileReader(myFile));
				String inputline;
				StringBuilder stringvalue = new StringBuilder();

				while ((inputline = bufferreader.readLine()) != null) {
					stringvalue.append(inputline);
				}
				bufferreader.close();
				if (stringvalue.length() > 0) {
					GsonBuilder gsonBuilder = new GsonBuilder();
					gsonBuilder.setDateFormat("M/d/yy hh:mm a");
					Gson gson = gsonBuilder.create();
					List<QuestionModel> questions = Arrays.asList(gson
							.fromJson(stringvalue.toString(),
									QuestionModel[].class));
					flag = new LiveExamDao(thisActivity).Update_Question(questions);
				} else {
					System.out.println("String read null value");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return flag;
	}

	public boolean insertExamOptionFromFile(String filename) {
		boolean flag = false;
		try {
			File myFile = new File(AppConstant.liveExamName + filename);
			if (myFile.exists()) {
				BufferedReader bufferreader = new BufferedReader(
						new FileReader(myFile));
				String inputline;
				StringBuilder stringvalue = new StringBuilder();

				while ((inputline = bufferreader.readLine()) != null) {
					stringvalue.append(inputline);
				}
				bufferreader.close();
				if (stringvalue.length() > 0) {
					GsonBuilder gsonBuilder = new GsonBuilder();
					gsonBuilder.setDateFormat("M/d/yy hh:mm a");
					Gson gson = gsonBuilder.create();
					List<OptionModel> options = Arrays.asList(gson.fromJson(
							stringvalue.toString(), OptionModel[].class));
					flag = new LiveExamDao(thisActivity).update_option(options);
				} else {
					System.out.println("String read null value");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

		return flag;
	}

	/**
	 * Parses the imagepath list that saveLiveExamImageJsonUrl wrote into ImageModel objects and
	 * returns the result of saveLiveExamImage.
	 */
	public boolean downloadImageFromFile(String filename) {

		boolean flag = false;
		try {
			File myFile = new File(AppConstant.liveExamName + filename);

			if (myFile.exists()) {
				BufferedReader bufferreader = new BufferedReader(
						new FileReader(myFile));
				String inputline;
				StringBuilder stringvalue = new StringBuilder();
				while ((inputline = bufferreader.readLine()) != null) {
					stringvalue.append(inputline);
				}
				bufferreader.close();
				if (stringvalue.length() > 0) {
					GsonBuilder gsonBuilder = new GsonBuilder();
					gsonBuilder.setDateFormat("M/d/yy hh:mm a");
					Gson gson = gsonBuilder.create();
					List<ImageModel> images = Arrays.asList(gson.fromJson(
							stringvalue.toString(), ImageModel[].class));
					flag = new LiveExamDao(thisActivity).saveLiveExamImage(images);
				} else {
					System.out.println("String read null value");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		return flag;
	}

	/**
	 * Returns exam ids keyed by exam name. In offline mode, set by the static
	 * CardViewLiveEActivity.offlineExam, it reads the cached Allexam_list.cs instead of calling
	 * the service.
	 */
	public HashMap<String, Integer> getInfoBycolgId(String url) {

		HashMap<String, Integer> examIdsByName = new HashMap<String, Integer>();
		try {
			if (CardViewLiveEActivity.offlineExam) {
				examIdsByName = getOfflineInfoByColgId("Allexam_list.cs");
			} else {
				ServiceHandler sh = new ServiceHandler();
				JSONObject exJ = new JSONObject();
				exJ.put("college_id", "1");
				String jsonStr = sh.makeServiceCall(url, ServiceHandler.POST,
						exJ.toString(), null);
				if (jsonStr != null) {
					// The response is cached before parsing so that a later offline call can
					// rebuild the same map from this file. The write's result is ignored.
					file_write(AppConstant.liveExamName, "Allexam_list.cs",
							jsonStr);

					JSONArray examMainD = new JSONArray(jsonStr);
					for (int i = 0; i < examMainD.length(); i++) {
						JSONObject examDetails = examMainD.getJSONObject(i);
						String examName = examDetails.getString("exam_name");
						int examId = examDetails.getInt("exam_id");

						// If two entries share an exam name, the id of the later entry wins.
						examIdsByName.put(examName, examId);
					}
					GsonBuilder gsonBuilder = new GsonBuilder();
					gsonBuilder.setDateFormat("M/d/yy hh:mm a");
					Gson gson = gsonBuilder.create();
					List<ExamModel> exams = Arrays.asList(gson.fromJson(
							jsonStr, ExamModel[].class));
					// The same body is also parsed into ExamModel objects and inserted, so the map
					// and the database come from one response. The insert's result is ignored.
					new LiveExamDao(thisActivity).insertLiveExam_examdetails(exams);
				} else {

					Log.d("Live Exam details",
							"ALL empty exam_details datafrom webservice");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return examIdsByName;
	}

	/**
	 * Only the first candidate is sent. The raw response body becomes the status, and the method
	 * returns "false" when the response is null or anything throws, for example when an empty
	 * candiinfo list makes get(0) fail.
	 */
	public String checkValidationOfuser(String url,
			ArrayList<CandidateLiveExamModel> candiinfo) {

		String status = "false";

		try {

			CandidateLiveExamModel candi = candiinfo.get(0);
			JSONObject exJ = new JSONObject();
			exJ.put("exam_id", candi.getExam_id());
			exJ.put("name", candi.getName());
			exJ.put("roll_no", candi.getRoll_no());
			exJ.put("passkey", candi.getPasskey());
			ServiceHandler sh = new ServiceHandler();
			String jsonStr = sh.makeServiceCall(url, ServiceHandler.POST,
					exJ.toString(), null);
			if (jsonStr != null) {
				status = jsonStr;
			} else {
				Log.d("Live Exam checking", "Failed Exam");
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

		return status;
	}

	/**
	 * Bundles the stored answers and the result model for one exam id into a ResultWrapper,
	 * serializes it and sends it with PUT. It returns true only when the reply equals "true",
	 * ignoring case; any other reply, including null, gives false.
	 */
	public boolean sendingReviewData(Context con, String url) {
		CandidateLiveExamModel candi = new CandidateLiveExamModel();
		boolean flag = false;
		try {

			ResultWrapper resultWrapper = new ResultWrapper();
			resultWrapper.setUserAnswers(new LiveExamDao(con)
					.getReviewdata(candi.getExam_id()));
			resultWrapper.setResult(new LiveExamDao(con).setModel(candi
					.getExam_id()));

			// This is a plain Gson, not the date-formatted builder used elsewhere, so any Date
			// fields are written in Gson's default format.
			Gson gson = new Gson();
			String json = gson.toJson(resultWrapper);

			ServiceHandler sh = new ServiceHandler();
			String jsonStr = sh.makeServiceCall(url, ServiceHandler.PUT,
					json, null);

			if (jsonStr != null) {

				if (jsonStr.equalsIgnoreCase("true")) {
					System.out.println("SucessFully Imoprt data");
					flag = true;
				}
			} else {
				System.out.println("NO response data from review ");
			}

		} catch (Exception e) {

			e.printStackTrace();

		}

		return flag;
	}

	/**
	 * Offline counterpart of getInfoBycolgId: it builds the same name-to-id map from the cached
	 * file and repeats the ExamModel insert. A missing or empty file gives an empty map.
	 */
	public HashMap<String, Integer> getOfflineInfoByColgId(String filename) {
		HashMap<String, Integer> examIdsByName = new HashMap<String, Integer>();

		try {
			File myFile = new File(AppConstant.liveExamName + filename);
			if (myFile.exists()) {
				BufferedReader bufferreader = new BufferedReader(
						new FileReader(myFile));
				String inputline;
				StringBuilder stringvalue = new StringBuilder();
				while ((inputline = bufferreader.readLine()) != null) {
					stringvalue.append(inputline);
				}
				bufferreader.close();
				if (stringvalue.length() > 0) {
					JSONArray examMainD = new JSONArray(stringvalue.toString());

					for (int i = 0; i < examMainD.length(); i++) {
						JSONObject examDetails = examMainD.getJSONObject(i);
						String examName = examDetails.getString("exam_name");
						
						
						examIdsByName.put(examName,
								examDetails.getInt("exam_id"));
					}
					GsonBuilder gsonBuilder = new GsonBuilder();
					gsonBuilder.setDateFormat("M/d/yy hh:mm a");
					Gson gson = gsonBuilder.create();
					List<ExamModel> exams = Arrays.asList(gson.fromJson(
							stringvalue.toString(), ExamModel[].class));
					new LiveExamDao(thisActivity).insertLiveExam_examdetails(exams);

				} else {
					System.out.println("String read null value");
				}

			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		return examIdsByName;

	}

	/**
	 * A null response or a body that cannot be parsed throws after serverTime already holds a
	 * blank ServerTimeModel, so the caller gets that blank object. Only a failure in the request
	 * itself returns null.
	 */
	public ServerTimeModel getServerTime(String url) {

		ServerTimeModel serverTime = null;
		try {
			ServiceHandler sh = new ServiceHandler();
			String jsonStr = sh.makeServiceCall(url, ServiceHandler.GET);
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.setDateFormat("M/d/yy hh:mm a");
			Gson gson = gsonBuilder.create();

			serverTime = new ServerTimeModel();
			serverTime = gson.fromJson(jsonStr.toString(),
					ServerTimeModel.class);

		} catch (Exception e) {
			e.printStackTrace();

		}

		return serverTime;
	}

}
