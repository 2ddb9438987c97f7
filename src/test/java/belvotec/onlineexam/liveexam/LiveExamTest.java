/*
 * Runs the live exam flow against a stub server: choosing online or offline mode, registering for
 * an exam, downloading and caching its questions, options and images, uploading the review data,
 * and reading the server time. Tests start the stub with path and body pairs, drive the
 * activities, call idle() so background work and its callbacks finish, and then check the started
 * activity, the last alert or toast, the files under AppConstant.liveExamName and the dao.
 */
package belvotec.onlineexam.liveexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import belvotec.onlineexam.helper.AppConstant;
import belvotec.onlineexam.helper.CandidateLiveExamModel;
import belvotec.onlineexam.helper.Downloder;
import belvotec.onlineexam.tet.TestListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import zennonex.maharashtra.tetexam.AppTestBase;
import zennonex.maharashtra.tetexam.R;

public class LiveExamTest extends AppTestBase {
    /**
     * Pairs of served path and body. The first six entries are the exam, question and option
     * lists; Arrays.copyOf(SERVER, 6) serves only those, leaving out exam 1's image list and its
     * picture.
     */
    private static final String[] SERVER = {
        "exams.json", "[{exam_id:1,exam_name:'Live One',exam_type:'Live Exam',imagepath:'/liveexam/img/1.json',passkey:'k1'},"
                + "{exam_id:2,exam_name:'Live Two',exam_type:'Live Exam',imagepath:'/liveexam/img/2.json',passkey:'k2'}]",
        "questions.json", "[{que_id:11,currect_ans:'2',marks:1,exam_id:1},{que_id:21,currect_ans:'1',marks:1,exam_id:2}]",
        "options.json", "[{que_id:11,option_no:1,option_text:'a'},{que_id:21,option_no:1,option_text:'b'}]",
        "files/liveexam/img/1.json", "[{imageName:'p1.png'}]",
        "files/liveexam/img/p1.png", "picture one"};
    private LiveExamRegistration registration;

    /**
     * Opens a new registration screen each time, selects the spinner entry whose label equals exam
     * (the last match if several), fills the three fields and taps download; the idle calls let
     * the exam list load before the selection and the download finish after the tap.
     */
    private void register(String exam, String name, String rollNo, String passkey) {
        registration = Robolectric.buildActivity(LiveExamRegistration.class).setup().get();
        idle();
        Spinner exams = (Spinner) registration.findViewById(R.id.sp1);
        for (int i = 0; i < exams.getCount(); i++) {
            if (exams.getItemAtPosition(i).equals(exam)) {
                exams.setSelection(i);
            }
        }
        idle();
        ((EditText) registration.findViewById(R.id.nameLiveEstudent)).setText(name);
        ((EditText) registration.findViewById(R.id.rollno)).setText(rollNo);
        ((EditText) registration.findViewById(R.id.passwordLive)).setText(passkey);
        registration.findViewById(R.id.butDownload).performClick();
        idle();
    }

    /**
     * Message of the most recent alert dialog, so each check sees only the last error.
     */
    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void liveExamChoiceSetsOnlineOrOfflineAndOpensRegistration() {
        ViewGroup choice = (ViewGroup) Robolectric.buildActivity(CardViewLiveEActivity.class).setup().get()
                .findViewById(android.R.id.content);
        // The content's first child holds the two mode buttons: index 0 is online, index 1
        // offline; either one opens the registration screen.
        ViewGroup buttons = (ViewGroup) choice.getChildAt(0);
        buttons.getChildAt(1).performClick();
        assertTrue(CardViewLiveEActivity.offlineExam);
        assertStarted(LiveExamRegistration.class);
        buttons.getChildAt(0).performClick();
        assertFalse(CardViewLiveEActivity.offlineExam);
        assertStarted(LiveExamRegistration.class);
    }

    @Test
    public void onlineRegistrationDownloadsStoresAndListsTheLiveExams() throws Exception {
        startStub(SERVER);
        // Stored name and passkey prefill the form, and opening the screen downloads the two-exam
        // list and caches it in Allexam_list.cs.
        app.getSharedPreferences(LiveExamRegistration.Tag_UserRoll, Context.MODE_PRIVATE).edit()
                .putString("rollno", "R7").putString("name", "Asha").putString("passkey", "k1").commit();
        registration = Robolectric.buildActivity(LiveExamRegistration.class).setup().get();
        idle();
        assertEquals("Asha", ((EditText) registration.findViewById(R.id.nameLiveEstudent)).getText().toString());
        assertEquals("k1", ((EditText) registration.findViewById(R.id.passwordLive)).getText().toString());
        assertEquals(2, ((Spinner) registration.findViewById(R.id.sp1)).getCount());
        assertTrue(new File(AppConstant.liveExamName + "Allexam_list.cs").exists());

        // Registering for exam 1 starts the test list, keeps both exams in elist, stores only exam
        // 1 in the database and fetches its picture into images/.
        register("Live One", "Asha", "R7", "k1");
        assertStarted(TestListActivity.class);
        assertEquals(2, AppConstant.elist.size());
        assertTrue(dao.checkExamIdExist(1));
        assertFalse(dao.checkExamIdExist(2));
        assertEquals("picture one", read(new File(AppConstant.liveExamName + "images/p1.png")));

        // a retry whose image list is gone is not taken for the earlier download
        stub.stop();
        // Same exams without the image list: the retry reports a corrupted download and opens
        // nothing.
        startStub(Arrays.copyOf(SERVER, 6));
        registration.findViewById(R.id.butDownload).performClick();
        idle();
        assertEquals("Download file corrupted..\nPlease redownload", alert());
        assertNull(nextStarted());
    }

    @Test
    public void registrationRefusesMissingFieldsNoNetworkWrongPasskeyAndNoServer() throws Exception {
        startStub(SERVER);
        // Checks in this order: an empty roll number, a passkey that belongs to another exam, no
        // server, then no network; none of them may store exam 2 or start an activity.
        register("Live Two", "Asha", "", "k2");
        assertEquals("Please Fill All Details", alert());
        register("Live Two", "Asha", "R7", "k1");
        assertEquals("Invalid passkey for Live Two", alert());
        stub.stop();
        // With the stub stopped the service call returns null, which the screen reports as no
        // response.
        assertNull(new ServiceHandler().makeServiceCall(LiveExamRegistration.baseUrl + "getExamDetails", ServiceHandler.POST, "{}", null));
        register("Live Two", "Asha", "R7", "k2");
        assertEquals("No Response From Server", alert());
        // Clearing the active network gives the internet message instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        register("Live Two", "Asha", "R7", "k2");
        assertEquals("Please Turn On Internet Connection", alert());
        assertNull(nextStarted());
        assertFalse(dao.checkExamIdExist(2));
    }

    @Test
    public void offlineRegistrationUsesTheCachedFiles() throws Exception {
        String cachedQuestions = "[{que_id:31,currect_ans:'1',marks:1,exam_id:3}]";
        folder(new File(AppConstant.liveExamName),
                "Allexam_list.cs", "[{exam_id:3,exam_name:'Cached Three',exam_type:'Live Exam'}]",
                "exam_question.cs", cachedQuestions);
        // Offline mode takes the exam list and questions from the cached .cs files written above,
        // so exam 3 ends with the one cached question.
        CardViewLiveEActivity.offlineExam = true;
        // the server still checks the passkey; its questions must not replace the cached ones
        startStub("exams.json", "[{exam_id:3,exam_name:'Cached Three',passkey:'k3'}]",
                "questions.json", "[{que_id:99,exam_id:3}]");
        register("Cached Three", "Asha", "R7", "k3");
        assertStarted(TestListActivity.class);
        assertEquals("Cached Three", AppConstant.elist.get(0).getExam_name());
        assertEquals(cachedQuestions, read(new File(AppConstant.liveExamName + "exam_question.cs")));
        assertEquals(1, dao.setModel(3).getTotal_questions());
    }

    @Test
    public void downloadMainLiveExamOpensTheStartScreenOnlyOnceTheExamIsCached() throws Exception {
        // Without jsonimagepath.txt the download of exam 2 is treated as corrupted: a toast and no
        // next screen.
        startStub(Arrays.copyOf(SERVER, 6));
        new CandidateLiveExamModel().setExam_id(2);
        Robolectric.buildActivity(DownloadMainLiveExam.class).setup();
        idle();
        assertEquals("Download file corrupted..\nPlease redownload", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        stub.stop();
        // Adding the image list completes the download; the cached files then hold only exam 2's
        // questions and options, and each image name becomes a full URL, stored with escaped
        // slashes as JSON writes them.
        startStub(SERVER[0], SERVER[1], SERVER[2], SERVER[3], SERVER[4], SERVER[5],
                "files/AppGateway/compt/jsonupdate/jsonimagepath.txt", "[{imageName:'q.png'}]");
        Robolectric.buildActivity(DownloadMainLiveExam.class).setup();
        idle();
        assertStarted(LiveExamStartScreen.class);
        String dir = AppConstant.liveExamName;
        assertTrue(read(new File(dir + "exam_list.cs")).contains("Live Two"));
        assertTrue(read(new File(dir + "exam_question.cs")).contains("\"que_id\":21"));
        assertFalse(read(new File(dir + "exam_option.cs")).contains("\"que_id\":11"));
        assertEquals("[{\"imagepath\":\"http:\\/\\/exam-gateway.example\\/AppGateway\\/compt\\/jsonupdate\\/q.png\"}]",
                read(new File(dir + "exam_image.cs")));
    }

    @Test
    public void reviewDataGoesUpWithTheComputedResult() throws Exception {
        startStub(SERVER);
        // One question worth 3 marks with correct answer 2; the stored answer 2 yields correct 1
        // and obtained marks 3.0 in the upload.
        storeQuestions("[{que_id:11,currect_ans:'2',marks:3,exam_id:1}]");
        storeAnswer("R7", 1, 11, 2);
        new CandidateLiveExamModel().setExam_id(1);
        assertTrue(new LiveExamUtils(app).sendingReviewData(app, LiveExamRegistration.urlReview));
        String sent = stub.received.get(0);
        assertTrue(sent, sent.contains("\"correct\":1") && sent.contains("\"obtained_marks\":3.0")
                && sent.contains("\"userAnswers\":[{\"roll_no\":\"R7\",\"que_id\":11,\"user_answer\":2,\"exam_id\":1}]"));
    }

    @Test
    public void serverTimeAndQuestionImagesComeFromTheServer() throws Exception {
        startStub("files/q/5/51/a.png", "image a");
        long time = new LiveExamUtils(app).getServerTime(LiveExamRegistration.baseUrl + "getServerTime")
                .getServer_time().getTime();
        // The stub's time must be within two minutes (120000 ms) of the local clock.
        assertTrue(Math.abs(System.currentTimeMillis() - time) < 120000);

        File exam = new File(AppConstant.DB_PATH + "system_manthantet/5");
        new File(exam, "51").mkdirs();
        AppConstant.server_url = "http://exam-gateway.example/q/";
        HashMap<Integer, String[]> files = new HashMap<Integer, String[]>();
        files.put(51, new String[] { "a.png" });
        files.put(52, new String[] { "b.png" });
        // Only a.png is served, so question 51 gets its image while 52 leaves no folder behind.
        Downloder.download(5, files, new ArrayList<Integer>(Arrays.asList(51, 52)));
        assertEquals("image a", read(new File(exam, "51/a.png")));
        assertFalse(new File(exam, "52").exists());
    }
}
