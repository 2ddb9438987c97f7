/*
 * Tests MainActivity's expandable home menu. It checks the group labels and the first icon, and
 * what expanding Entrance Exam shows. It also checks what each group opens: nothing,
 * AboutActivity, NewsListView, an ACTION_VIEW intent or the MyStatActivity fragment. Finally it
 * checks that the menu is rebuilt after recreate and that, with no active network, taps only show
 * toasts.
 */
package zennonex.maharashtra.tetexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;

import belvotec.onlineexam.livenotification.NewsListView;
import belvotec.onlineexam.tet.AboutActivity;
import belvotec.onlineexam.tet.MyStatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeScreenTest extends AppTestBase {
    @Test
    public void homeMenuOpensEachEntry() {
        openHome();
        assertEquals("Entrance Exam\nNews/Notification\nMy Statistics\nOur Product\nAbout TET\nRate this App\n",
                texts(menu));
        ImageView firstIcon = (ImageView) menu.getChildAt(0).findViewById(R.id.img_main_menu);
        assertEquals(R.drawable.edit_note, shadowOf(firstIcon.getDrawable()).getCreatedFromResId());

        tapGroup(0);
        // Expanding adds three children after Entrance Exam. The later groups' flat positions
        // shift by three, which tapGroup accounts for.
        assertTrue(texts(menu).startsWith("Entrance Exam\nTopicwise Exam\nPractise Exam\nLive Exam\nNews"));

        // Our Product handles the tap but starts no activity.
        assertTrue(tapGroup(3));
        assertNull(nextStarted());
        tapGroup(4);
        Intent about = nextStarted();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        assertTrue(screen(Robolectric.buildActivity(AboutActivity.class, about).setup().get())
                .contains(home.getString(R.string.about_text)));
        tapGroup(1);
        assertStarted(NewsListView.class);
        tapGroup(5);
        // Only the action is checked, not the target of the intent.
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        tapGroup(2);
        assertTrue(home.getFragmentManager().findFragmentById(R.id.frame_container) instanceof MyStatActivity);
    }

    @Test
    public void homeMenuComesBackWhenTheScreenIsRecreated() {
        // recreate() destroys the activity and builds it again, so the menu must be filled again
        // on that path.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        idle();
        assertTrue(texts(again.findViewById(R.id.lvExp)).startsWith("Entrance Exam\nNews/Notification\n"));
    }

    @Test
    public void withoutNetworkNewsAndRatingOnlyAsk() {
        // With no active NetworkInfo, the app takes the device as offline. The two groups show
        // different messages.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openHome();
        tapGroup(1);
        assertEquals("Please turn on Network Connection", ShadowToast.getTextOfLatestToast());
        tapGroup(5);
        assertEquals("Please check your Internet connection", ShadowToast.getTextOfLatestToast());
        // Neither tap started an activity.
        assertNull(nextStarted());
    }
}
