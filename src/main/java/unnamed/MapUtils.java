/*
 * Shows a one-button alert from any thread by posting its construction to the main looper.
 * MIDlet.ges8() is read when the post runs, not when showMessage is called.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import javax.microedition.midlet.MIDlet;

public class MapUtils {
    // shows a message dialog on the main thread
    public static void showMessage(String title, String text) {
        new Handler(Looper.getMainLooper()).post(() -> new AlertDialog.Builder(MIDlet.ges8())
                .setTitle(title).setMessage(text).setPositiveButton("OK", null).show());
    }
}
