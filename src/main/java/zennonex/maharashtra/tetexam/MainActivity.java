/*
 * Creates a bare frame with the frame_container id, puts a HomeFragment in it, and schedules a
 * repeating daily broadcast to AlarmReceiver. Results of a background task come back through
 * onTaskCompleted, which stores the exam list in AppConstant.elist and opens TestListActivity when
 * the list is non-empty.
 */
package zennonex.maharashtra.tetexam;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import belvotec.onlineexam.helper.AppConstant;
import belvotec.onlineexam.tet.AlarmReceiver;
import belvotec.onlineexam.tet.TaskListener;
import belvotec.onlineexam.tet.TestListActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The launcher: shows the home menu in frame_container and sets the daily alarm that fetches the
 * quotes.
 */
public class MainActivity extends Activity implements TaskListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.frame_container);
        setContentView(frame);
        // On recreation the fragment manager restores the fragment itself; replacing again here
        // would throw the restored one away for a new HomeFragment.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, new HomeFragment(this)).commit();
        }

        // Same request code and intent on every launch, so the matching PendingIntent is returned
        // and AlarmManager replaces the earlier alarm instead of adding another; the first run is
        // due at once, then about daily.
        PendingIntent alarm = PendingIntent.getBroadcast(this, 0,
                new Intent(this, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC,
                System.currentTimeMillis(), AlarmManager.INTERVAL_DAY, alarm);
    }

    public void onTaskCompleted(HashMap res) {
        try {
            // A missing flag unboxes null and throws; that, like a value of the wrong type, lands
            // in the catch below and is only logged.
            Boolean b = (Boolean) res.get("flag");
            if (b) {
                AppConstant.elist = (ArrayList) res.get("elist");
                if (AppConstant.elist.size() > 0) {
                    startActivity(new Intent(this, TestListActivity.class));
                } else {
                    Toast.makeText(this, "No Test Found", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("MainActivity", "Exception in ontask");
        }
    }
}
