/*
 * A thin wrapper over Intent.getDataString; the intent passed in must not be null.
 */
package unnamed;

import android.content.Intent;

public class IntentUtils {
    // the data URI the app was launched with, or null
    public static String getLaunchData(Intent intent) {
        return intent.getDataString();
    }
}
