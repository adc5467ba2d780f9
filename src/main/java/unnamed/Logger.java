/*
 * Writes warnings and errors to the Android log under one fixed tag.
 */
package unnamed;

import android.util.Log;

public class Logger {
    private static final String TAG = "MIDlet";

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
