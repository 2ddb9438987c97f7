/*
 * Drives the exam lists from stored data through to the screen. Exams seeded through the dao
 * appear in TestListActivity, grouped by exam type, after tapping home menu children, and an empty
 * store shows a toast instead. LiveExamStartScreen imports the .cs cache files and downloads
 * images through the proxied local server before opening the live list. Further tests check
 * InsertQuestion's sample exam, the counts behind My Statistics, and deleting paused answers for
 * one exam only.
 */
package zennonex.maharashtra.tetexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.DatabaseUtils;

import belvotec.onlineexam.helper.AppConstant;
import belvotec.onlineexam.helper.DatabaseHelper;
import belvotec.onlineexam.helper.ResultModel;
import belvotec.onlineexam.liveexam.InsertQuestion;
import belvotec.onlineexam.liveexam.LiveExamStartScreen;
import belvotec.onlineexam.tet.TestListActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ExamListTest extends AppTestBase {
    private String testList() {
        // Takes the next started intent, so it must be called once after each tap that opens a
        // list. Building the activity with that intent lets it show the list the tap asked for.
        Intent next = nextStarted();
        assertEquals(TestListActivity.class.getName(), next.getComponent().getClassName());
        return screen(Robolectric.buildActivity(TestListActivity.class, next).setup().get());
    }

    @Test
    public void topicwiseAndPracticeListTheStoredExamsOfTheirKind() {
        storeExams("[{exam_id:1,exam_name:'Topic A',exam_type:'Topicwise Exam'},"
                + "{exam_id:2,exam_name:'Topic B',exam_type:'Topicwise Exam'},"
                + "{exam_id:3,exam_name:'Practice A',exam_type:'Practice Exam'}]");
        openHome();
        tapGroup(0);
        // In the expanded Entrance Exam group, child 0 is Topicwise Exam and child 1 is Practise
        // Exam.
        tapChild(0, 0);
        assertEquals("Topic A\nTopic B\n", testList());
        tapChild(0, 1);
        assertEquals("Practice A\n", testList());
    }

    @Test
    public void noStoredExamShowsNoTestFound() {
        openHome();
        tapGroup(0);
        tapChild(0, 0);
        assertEquals("No Test Found", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void startScreenImportsTheCachedFilesAndOpensTheLiveList() throws Exception {
        // The image entry's URL has the path /img/q1.png. With the proxy set, that request reaches
        // the local server, which serves files/img/q1.png. The download therefore writes "picture"
        // to images/q1.png in the cache folder.
        startStub("files/img/q1.png", "picture");
        folder(new File(AppConstant.liveExamName),
                "exam_list.cs", "[{exam_id:7,exam_name:'Live Seven',exam_type:'Live Exam'}]",
                "exam_question.cs", "[{que_id:71,currect_ans:'1',marks:2,exam_id:7}]",
                "exam_option.cs", "[{que_id:71,option_no:1,option_text:'yes'},{que_id:71,option_no:2,option_text:'no'}]",
                "exam_image.cs", "[{imagepath:'http://exam-gateway.example/img/q1.png'}]");
        LiveExamStartScreen start = Robolectric.buildActivity(LiveExamStartScreen.class).setup().get();
        // Because the executor is inline, the import runs during the click, and idle() then
        // delivers its posted results.
        start.findViewById(R.id.checkandinsertdata).performClick();
        idle();
        assertTrue(dao.checkExamIdExist(7));
        DatabaseHelper helper = new DatabaseHelper(app);
        // The two options both belong to question 71, so two rows are expected.
        assertEquals(2, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), DatabaseHelper.TABLE_OPTION));
        helper.close();
        assertEquals("picture", read(new File(AppConstant.liveExamName + "images/q1.png")));

        start.findViewById(R.id.liveexamstart).performClick();
        idle();
        assertEquals("Live Seven\n", testList());
    }

    @Test
    public void insertQuestionStoresTheSample() {
        // Only the click is needed. The sample it stores is exam 55, whose total marks come to 5.
        Robolectric.buildActivity(InsertQuestion.class).setup().get()
                .findViewById(R.id.buttoninsertque).performClick();
        idle();
        assertTrue(dao.checkExamIdExist(55));
        assertEquals(5f, dao.setModel(55).getTotal_marks(), 0);
    }

    @Test
    public void myStatisticsShowsEachResultCountingWrongAndUnansweredQuestions() {
        storeExams("[{exam_id:1,exam_name:'Paper 1',exam_type:'Live Exam'},{exam_id:2,exam_name:'Paper 2'}]");
        // Exam 1 has four questions with marks 2, 1, 1 and 1, for 5.0 in total.
        storeQuestions("[{que_id:11,currect_ans:'2',marks:2,exam_id:1},{que_id:12,currect_ans:'1',marks:1,exam_id:1},"
                + "{que_id:13,currect_ans:'3',marks:1,exam_id:1},{que_id:14,currect_ans:'4',marks:1,exam_id:1},"
                + "{que_id:21,currect_ans:'1',marks:1,exam_id:2}]");
        // Question 11 is answered 2, which is correct and earns 2 marks. Question 12 is answered
        // 3, which is wrong. The stored 0 for question 13 does not count as attempted, and
        // question 14 has no row at all. That gives 2 attempted, 1 correct and marks 2.0 of 5.0.
        storeAnswer("R1", 1, 11, 2);
        storeAnswer("R1", 1, 12, 3);
        storeAnswer("R1", 1, 13, 0);
        ResultModel result = dao.setModel(1);
        assertEquals(4, result.getTotal_questions());
        assertEquals(2, result.getAttempted());
        assertEquals(1, result.getCorrect());

        openHome();
        // Group 2, My Statistics, has no children. Tapping it fills frame_container, where only
        // Paper 1 is listed.
        tapGroup(2);
        assertEquals("My Statistics\nPaper 1: 1 of 4 correct, 2 attempted, marks 2.0 of 5.0\n",
                texts(home.findViewById(R.id.frame_container)));
    }

    @Test
    public void deletingPausedAnswersKeepsOtherExams() {
        storeAnswer("R1", 1, 11, 2);
        storeAnswer("R1", 2, 21, 1);
        // Only the rows for exam 1 are removed, and exam 2's single paused answer stays.
        new DatabaseHelper(app).delteExamForPausedTable(1);
        assertTrue(dao.getReviewdata(1).isEmpty());
        assertEquals(1, dao.getReviewdata(2).size());
        assertFalse(dao.checkExamIdExist(1));
    }
}
