/*
 * Broadcast receiver that starts InspirationalQuoteService for each broadcast it receives, without
 * reading anything from the incoming intent.
 */
package belvotec.onlineexam.tet;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    private static final int MY_NOTIFICATION_ID = 1;
    Notification mBuilder;
    Intent in;
    PendingIntent pendingIntent;
    @Override
    public void onReceive(Context context, Intent intent) {
        // This explicit intent names the service class, so only that service is started.
        Intent in = new Intent(context, InspirationalQuoteService.class);
        context.startService(in);
    }


}
