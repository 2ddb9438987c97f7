package belvotec.onlineexam.helper;

import android.os.Environment;

/**
 * Returns the external storage root through Environment; callers add their own separator and
 * subpath.
 */
public class StorageUtils {
    /**
     * The root of the shared external storage, without a trailing slash.
     */
    public static String getpathCorrect() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
