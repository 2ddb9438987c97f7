/*
 * Gives every Robolectric test of the app the same clean start and a set of shared helpers. Before
 * each test it removes the database file and the live-exam cache folder and resets static exam
 * state. It also swaps the AsyncTask executor so that background work runs inline, and leaves the
 * HTTP proxy pointing at a closed loopback port. Helpers write data folders, seed rows through
 * LiveExamDao or DatabaseHelper, launch MainActivity, tap its expandable menu and gather on-screen
 * texts. Anything that posts to the main looper is followed by idle(), so posted results land
 * before the test asserts.
 */
package zennonex.maharashtra.tetexam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;

import belvotec.onlineexam.helper.AppConstant;
import belvotec.onlineexam.helper.DatabaseHelper;
import belvotec.onlineexam.helper.ExamModel;
import belvotec.onlineexam.helper.QuestionModel;
import belvotec.onlineexam.liveexam.CardViewLiveEActivity;
import belvotec.onlineexam.liveexam.LiveExamDao;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.LiveExamServiceStub;

/** Fresh database and cache folder for each test; AsyncTask work runs at once, its result on idle(). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * JUnit makes a new folder for each test and removes it afterwards. The data folders for the
     * local server are created inside it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected Application app;
    protected LiveExamDao dao;
    /**
     * Set only by startStub and stopped by stopStub. It stays null in tests that never start a
     * server.
     */
    protected LiveExamServiceStub stub;
    /**
     * Both this field and menu stay null until openHome runs, so tapGroup and tapChild need
     * openHome first.
     */
    protected MainActivity home;
    protected ExpandableListView menu;

    @Before
    public void freshApp() throws Exception {
        // No call may leave the machine: until a test starts its own server, the proxy names a
        // closed port on 127.0.0.1.
        LiveExamServiceStub.start(tmp.newFolder()).stop();
        app = RuntimeEnvironment.getApplication();
        dao = new LiveExamDao(app);
        // Replacing the executor makes doInBackground run inside execute() on the calling thread.
        // onPostExecute is still posted to the main looper. It is set here, before any activity is
        // built, so every task a test starts uses it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The database sits at a fixed path, not in a per-test sandbox. Without this, rows stored
        // by an earlier test in the same JVM would show up in this one.
        SQLiteDatabase.deleteDatabase(new File(AppConstant.MY_PATH));
        delete(new File(AppConstant.liveExamName));
        // Static fields keep their values from one test to the next within a JVM, so these are
        // reset by hand.
        AppConstant.elist = new ArrayList<ExamModel>();
        CardViewLiveEActivity.offlineExam = false;
    }

    @After
    public void stopStub() {
        if (stub != null) {
            stub.stop();
        }
    }

    /**
     * Deletes depth first, because File.delete fails on a directory that still has entries. For a
     * plain file or a missing path, listFiles gives null, so only the final delete runs, and its
     * result is ignored.
     */
    private static void delete(File f) {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        f.delete();
    }

    /** Starts the stand-in server on a folder of (relative path, content) pairs. */
    protected void startStub(String... pathAndContent) throws Exception {
        // Each call takes a new temporary folder. The proxy properties then name this server's
        // port until it is stopped.
        stub = LiveExamServiceStub.start(folder(tmp.newFolder(), pathAndContent));
    }

    /**
     * Walks the varargs as (path, content) pairs. For example, ("files/img/q1.png", "picture")
     * creates dir/files/img and writes a five-byte file there. An existing file is overwritten,
     * and an odd-length argument list throws on i + 1. The method returns dir so that startStub
     * can nest the call.
     */
    protected static File folder(File dir, String... pathAndContent) throws Exception {
        for (int i = 0; i < pathAndContent.length; i += 2) {
            File f = new File(dir, pathAndContent[i]);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), pathAndContent[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        return dir;
    }

    protected static String read(File f) throws Exception {
        // Decodes as UTF-8 to match how folder writes its files.
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    protected static void idle() {
        // Runs every task queued on the main looper, such as posted AsyncTask results and work
        // posted by clicks or layout.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Intent nextStarted() {
        // Each call removes one intent from the shadow's queue and gives null when none is left,
        // so a test must read the intents in the order the activities were started.
        return shadowOf(app).getNextStartedActivity();
    }

    protected void assertStarted(Class<?> activity) {
        Intent next = nextStarted();
        // A null intent is compared as null rather than dereferenced, so the failure message says
        // nothing was started instead of throwing a NullPointerException.
        assertEquals(activity.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /** Every visible text under the view, one a line. */
    protected static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // A Button is a TextView, so button labels are collected too. Only each view's own
        // visibility is checked, so children of an invisible group are still walked. Example: a
        // row holding "Result day" and "Results on Friday" gives "Result day\nResults on
        // Friday\n".
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The texts of the activity's content, below the action bar. */
    protected static String screen(Activity activity) {
        // Idles first so that lists filled by posted work are on screen before the texts are read.
        idle();
        return texts(activity.findViewById(android.R.id.content));
    }

    /** The home menu as the manifest's launcher starts it. */
    protected void openHome() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails the test if the manifest's launcher entry names any activity other than
        // MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible.
        home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        menu = (ExpandableListView) home.findViewById(R.id.lvExp);
    }

    protected boolean tapGroup(int group) {
        // The flat position counts the children of groups expanded above this one. For example,
        // once group 0 is open with three children, group 1 sits at flat position 4. The group
        // index is passed as the id, and the return value tells whether a listener handled the
        // click.
        int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        boolean consumed = menu.performItemClick(null, flat, group);
        idle();
        return consumed;
    }

    protected void tapChild(int group, int child) {
        // The child is only in the flat list while its group is expanded, which is why tests tap
        // the group first.
        menu.performItemClick(null, menu.getFlatListPosition(
                ExpandableListView.getPackedPositionForChild(group, child)), child);
        idle();
    }

    protected void storeExams(String json) {
        // Gson's fromJson reads leniently, so the tests' unquoted names and single-quoted strings
        // parse. Fields missing from the JSON keep the model's defaults.
        dao.insertLiveExam_examdetails(Arrays.asList(new Gson().fromJson(json, ExamModel[].class)));
    }

    protected void storeQuestions(String json) {
        dao.Update_Question(Arrays.asList(new Gson().fromJson(json, QuestionModel[].class)));
    }

    protected void storeAnswer(String rollNo, int examId, int queId, int answer) {
        // Writes straight into TABLE_PAUSED by column name, bypassing the dao. Each call opens and
        // closes its own helper, so no handle is left open between calls.
        DatabaseHelper helper = new DatabaseHelper(app);
        ContentValues cv = new ContentValues();
        cv.put("roll_no", rollNo);
        cv.put("exam_id", examId);
        cv.put("que_id", queId);
        cv.put("user_answer", answer);
        helper.getWritableDatabase().insert(DatabaseHelper.TABLE_PAUSED, null, cv);
        helper.close();
    }
}
