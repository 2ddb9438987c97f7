/*
 * Holds app-wide mutable state as public static fields: server and contact settings, file
 * locations on storage, the current exam or study selection, the user's answers and computed
 * marks, and tips and news lists. There is no instance state. Any class reads and writes these
 * fields directly, so a value set by one screen is what the next screen sees. Fields with
 * initializers are set once when the class loads, in the order they are declared.
 */
package belvotec.onlineexam.helper;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppConstant {

	/**
	 * Downloder appends the exam id directly to this value with no separator in between, so any
	 * separator has to be part of the value itself.
	 */
	public static String server_url;

	public static String contact1;
	public static String contact2;
	public static String contact3;
	public static String tip_date;
	public static String news_date;
	/**
	 * tiplist and newslist have no initializer and stay null until assigned, unlike elist and
	 * updatelist, which start as empty lists.
	 */
	public static ArrayList<TipModel> tiplist;
	public static ArrayList<NewsModel> newslist;
	public static String key = "KEY_PLACEHOLDER_";
	public static boolean flag_n = false;
	public static String question_key = "QUESTION_KEY_PLACEHOLDER";
    public static Object obj;
	/**
	 * DB_PATH is computed from storage once, when the class loads, and every path below is built
	 * by concatenating it. Static initializers run in declaration order, so it must stay declared
	 * above those paths.
	 */
	public static String DB_PATH = StorageUtils.getpathCorrect() + "/";
	public static String DB_NAME = "tet.sqlite";

	@SuppressLint("SdCardPath")
	public static String file = DB_PATH + "Android/data/system_manthantet/m.cs";

	public static String file_name = DB_PATH
			+ "Android/data/system_manthantet/.iitCET.cs";
	public static String version_file_name = DB_PATH
			+ "Android/data/system_manthantet/.iitCET_version.txt";
	/**
	 * MY_PATH joins that folder with DB_NAME, so renaming DB_NAME also changes this path.
	 */
	public static String MY_PATH = DB_PATH + "Android/data/system_manthantet/"
			+ DB_NAME;

	public static String Server_Phone_No;

	public static String Server_SMS_Receiver;
	public static String server_mail = "contact@vendor.example";

	public static String App_type = new String();

	public static int back_count = 0;
    public static long TIMEOUT = 5000;
	public static int total_questions = 0;
	public static float exam_time = 0;
	public static String selected_chapter;
	public static String study_chapter;
	public static String study_subject;
	public static String selected_exam;
	public static String selected_subject = "";
	public static String selected_exam1 = "";
	public static String selected_test;
	public static int selected_test_Id;
	public static float negative_marks = 0;
	public static boolean r_flag = true;
	/**
	 * student starts as an empty StudentModel rather than null, so fields can be set on it without
	 * creating one first.
	 */
	public static StudentModel student = new StudentModel();
	public static ArrayList<ExamModel> elist = new ArrayList<ExamModel>();
	public static ArrayList<ExamModel> updatelist = new ArrayList<ExamModel>();
	public static boolean insertion_flag = false;
	public static boolean copy_flag = false;
	public static boolean back_flag = false;
	public static int last_exam_id = 0;
	public static int qcount = 0;
	public static String image_dir;
	public static ArrayList<Integer> user_ans = new ArrayList<Integer>();
	/**
	 * correct_ans is a raw ArrayList, so its elements come back as Object and need a cast, unlike
	 * user_ans.
	 */
	public static ArrayList correct_ans = new ArrayList();
	public static ArrayList<String> sublist = new ArrayList<String>();
	// for sub_exam_list_map key = subname and array list= exam list for that sub
	public static HashMap<String, ArrayList<ChapterModel>> sub_exam_list_map = new HashMap<String, ArrayList<ChapterModel>>();
	public static float totalMarks = 0;
	public static float obtainedMarks = 0;
	public static float marks_percentage = 0;
	public static ArrayList<String> adlist = new ArrayList<String>();
	public static boolean resultview = false;
	public static long daytime = 0;
	/**
	 * qlist and perQuestionMark have no initializer and stay null until assigned.
	 */
	public static List<Integer> qlist;
	public static String attended_string = new String();
	public static String answered_string = new String();
	public static int solved_question = 0;
	public static boolean	data_check_flag=false;
	public static String notification;
	/**
	 * mapuserans and mapcorrectans are keyed by Integer with raw ArrayList values. mapMarks holds
	 * a Float for each Integer key.
	 */
	public static HashMap<Integer, ArrayList> mapuserans = new HashMap<Integer, ArrayList>();
	public static HashMap<Integer, ArrayList> mapcorrectans = new HashMap<Integer, ArrayList>();
	public static HashMap<Integer, Float> mapMarks = new HashMap<Integer, Float>();
	public static List<Integer> perQuestionMark;
	public static String jsonDailyQuotes = DB_PATH
			+ "Android/data/system_manthantet/DailyQuote.cs";

	public static String news_data = DB_PATH
			+ "Android/data/system_manthantet/NewsOpni.html";
	/**
	 * Both the quotes URL and the news URL use plain http.
	 */
	public static String serverURLForQuotes = "http://vendor.example/AppGateway/compt/Cet/QuotesNewView.txt";
	public static String serverURLForNews = "http://vendor.example/AppGateway/compt/Cet/CetNews.html";
	public static boolean pingConnection = true;

    /**
     * This is a folder path ending in a slash, under android_Langbaseconfig rather than the
     * system_manthantet folder used by the other paths.
     */
    public static String liveExamName = DB_PATH
            + "android_Langbaseconfig/LiveExam/";
}
