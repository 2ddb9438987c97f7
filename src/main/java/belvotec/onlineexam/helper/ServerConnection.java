package belvotec.onlineexam.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Asks the system ConnectivityManager for the active network. A missing service and no active
 * network both give false, so callers get a plain yes or no without handling nulls.
 */
public class ServerConnection {
    /**
     * True when the system reports an active network that is connected.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
