/*
 * Each start command runs its own background fetch of the quotes JSON. A successful fetch is
 * parsed, written raw to the cache file and replaces every row of the notification table in one
 * transaction. The stored list is then read back through LiveExamDao. On the main thread, the
 * first stored entry is posted as a notification that opens NewsListView. stopSelf with that
 * start's id ends the service only when no later start is pending.
 */
package belvotec.onlineexam.tet;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;

import belvotec.onlineexam.helper.AppConstant;
import belvotec.onlineexam.helper.DatabaseHelper;
import belvotec.onlineexam.helper.Notification;
import belvotec.onlineexam.liveexam.LiveExamDao;
import belvotec.onlineexam.liveexam.LiveExamUtils;
import belvotec.onlineexam.liveexam.ServiceHandler;
import belvotec.onlineexam.livenotification.NewsListView;

import java.io.File;
import java.util.ArrayList;

import zennonex.maharashtra.tetexam.R;

/**
 * Fetches the daily quotes (a JSON list of notifications), caches them at
 * AppConstant.jsonDailyQuotes, stores them for the News/Notification list and posts the newest
 * in the status bar. A failed fetch stores and posts nothing.
 */
public class InspirationalQuoteService extends Service {
	/**
	 * A fixed id, so each new post replaces the previous quote notification instead of adding
	 * another.
	 */
	private static final int MY_NOTIFICATION_ID = 1;
	private static final String CHANNEL_ID = "daily_quotes";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new FetchQuotes(startId).execute();
		// If the process is killed, the service is not restarted until something starts it again.
		return START_NOT_STICKY;
	}

	private class FetchQuotes extends AsyncTask<Void, Void, Notification> {
		int startId;

		FetchQuotes(int startId) {
			this.startId = startId;
		}

		@Override
		protected Notification doInBackground(Void... args) {
			try {
				String json = new ServiceHandler().makeServiceCall(AppConstant.serverURLForQuotes,
						ServiceHandler.GET);
				// A failed fetch returns before any write, so the cache and table keep their
				// previous content.
				if (json == null) {
					return null;
				}
				// Parsing comes before the cache write, so malformed JSON throws here and nothing
				// is cached or stored.
				Notification[] quotes = new Gson().fromJson(json, Notification[].class);
				File cache = new File(AppConstant.jsonDailyQuotes);
				// The cache path is split into its folder with a trailing "/" and its file name,
				// the form file_write takes.
				new LiveExamUtils(InspirationalQuoteService.this).file_write(cache.getParent() + "/",
						cache.getName(), json);

				DatabaseHelper helper = new DatabaseHelper(InspirationalQuoteService.this);
				SQLiteDatabase db = helper.getWritableDatabase();
				db.beginTransaction();
				// Deletes all rows inside the same transaction as the inserts, so the list is
				// replaced as a whole.
				db.delete(DatabaseHelper.TABLE_NOTIFICATION, null, null);
				for (Notification n : quotes) {
					ContentValues cv = new ContentValues();
					cv.put("title", n.getTitle());
					cv.put("description", n.getDescription());
					cv.put("date", n.getDate());
					db.insert(DatabaseHelper.TABLE_NOTIFICATION, null, cv);
				}
				db.setTransactionSuccessful();
				db.endTransaction();
				helper.close();

				// Reads back through the DAO, so the entry posted is the first in date order, not
				// the first in the JSON.
				ArrayList<Notification> stored = new LiveExamDao(InspirationalQuoteService.this)
						.notificationPrintText();
				return stored.isEmpty() ? null : stored.get(0);
			} catch (Exception e) {
				Log.e("InspirationalQuote", "quotes not stored", e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(Notification newest) {
			if (newest != null) {
				NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				// Creating the channel on every post is harmless; creating an existing channel
				// again makes no new channel.
				manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Daily quotes",
						NotificationManager.IMPORTANCE_DEFAULT));
				// Android requires a mutability flag on a PendingIntent; tapping the notification
				// opens NewsListView.
				PendingIntent open = PendingIntent.getActivity(InspirationalQuoteService.this, 0,
						new Intent(InspirationalQuoteService.this, NewsListView.class),
						PendingIntent.FLAG_IMMUTABLE);
				manager.notify(MY_NOTIFICATION_ID, new android.app.Notification.Builder(
						InspirationalQuoteService.this, CHANNEL_ID)
						.setSmallIcon(R.drawable.bell)
						.setContentTitle(newest.getTitle())
						.setContentText(newest.getDescription())
						.setContentIntent(open)
						.setAutoCancel(true)
						.build());
			}
			// Runs on success and on failure alike, so every start ends with its own stop request.
			stopSelf(startId);
		}
	}
}
