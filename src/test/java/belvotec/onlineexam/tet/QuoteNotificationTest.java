/*
 * Checks the daily quote path: MainActivity schedules a daily alarm whose broadcast starts
 * InspirationalQuoteService, which fetches the quote list, caches it in
 * AppConstant.jsonDailyQuotes, stores it through the dao and posts one notification for the newest
 * quote; NewsListView then lists the stored entries.
 */
package belvotec.onlineexam.tet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import belvotec.onlineexam.helper.AppConstant;
import belvotec.onlineexam.helper.Notification;
import belvotec.onlineexam.livenotification.NewsListView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import zennonex.maharashtra.tetexam.AppTestBase;
import zennonex.maharashtra.tetexam.MainActivity;
import zennonex.maharashtra.tetexam.R;

public class QuoteNotificationTest extends AppTestBase {
    /**
     * Two quotes in file order, the later-dated one last; the service posts that one and stores it
     * first.
     */
    private static final String QUOTES = "[{title:'Older',description:'first words',date:'2026-12-01'},"
            + "{title:'Newest',description:'fresh words',date:'2026-12-15'}]";

    /**
     * Creates the service, delivers one start command, runs posted work and returns every
     * notification posted so far.
     */
    private List<android.app.Notification> runService() {
        Robolectric.buildService(InspirationalQuoteService.class).create().startCommand(0, 1);
        idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    @Test
    public void dailyAlarmReachesTheReceiverWhichStartsTheService() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm daily = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, daily.interval);
        // Sending the scheduled PendingIntent directly reaches AlarmReceiver, which must start the
        // quote service.
        daily.operation.send();
        idle();
        assertEquals(InspirationalQuoteService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void serviceCachesStoresAndPostsTheNewestQuote() throws Exception {
        startStub("files/AppGateway/compt/Cet/QuotesNewView.txt", QUOTES);
        List<android.app.Notification> posted = runService();
        assertEquals(1, posted.size());
        assertEquals("Newest", posted.get(0).extras.getString(android.app.Notification.EXTRA_TITLE));
        // The cache holds the fetched body exactly as served.
        assertEquals(QUOTES, read(new File(AppConstant.jsonDailyQuotes)));
        List<Notification> stored = dao.notificationPrintText();
        assertEquals("Newest", stored.get(0).getTitle());
        assertEquals("first words", stored.get(1).getDescription());
    }

    @Test
    public void failedFetchStoresAndPostsNothing() throws Exception {
        // A stub serving nothing makes the fetch fail, so no notification, stored row or cache
        // file may appear.
        startStub();
        assertTrue(runService().isEmpty());
        assertTrue(dao.notificationPrintText().isEmpty());
        assertFalse(new File(AppConstant.jsonDailyQuotes).exists());
    }

    @Test
    public void newsListShowsTheStoredEntriesAndSharesARow() throws Exception {
        startStub("files/AppGateway/compt/Cet/QuotesNewView.txt", QUOTES);
        runService();
        NewsListView news = Robolectric.buildActivity(NewsListView.class).setup().get();
        ListAdapter rows = ((ListView) news.findViewById(R.id.list1)).getAdapter();
        View first = rows.getView(0, null, null);
        View second = rows.getView(1, null, null);
        // A row shows title, description, date and a share button, newest first.
        assertEquals("Newest\nfresh words\n2026-12-15\nShare\n", texts(first));
        // Rows alternate between two background colours, starting with the first colour at
        // position 0.
        assertEquals(0xffbdc1ac, ((ColorDrawable) first.getBackground()).getColor());
        assertEquals(0xffe0e2d8, ((ColorDrawable) second.getBackground()).getColor());
        // Sharing row 1 sends the Older quote's title and description as a send intent.
        second.findViewById(R.id.share).performClick();
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("you selected Older", share.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("first words", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
