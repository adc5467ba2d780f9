/*
 * Static registry of live activities plus the most recent activity result. Each register call must
 * be paired with an unregister call, or the list keeps activities that have already finished.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

// Keeps the live activities and the last activity result.
public class ActivityTracker {
    /**
     * A plain list: registering the same activity twice adds it twice, and remove drops only the
     * first equal entry.
     */
    public static final List<Activity> activities = new ArrayList<>();
    public static int lastRequestCode;
    public static int lastResultCode;
    public static Intent lastData;

    public static void register(Activity activity) {
        activities.add(activity);
    }

    public static void unregister(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Each call overwrites all three fields, so only the latest result is kept, and its data
     * intent may be null.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        lastRequestCode = requestCode;
        lastResultCode = resultCode;
        lastData = data;
    }
}
