/*
 * Fills a DisplayMetrics once, at construction, from the activity's default display; the metrics
 * are not updated after a rotation.
 */
package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DisplayHelper {
    public final DisplayMetrics metrics = new DisplayMetrics();

    public DisplayHelper(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }
}
