/*
 * Process-wide holder of the default display, the screen size class and the view currently shown.
 * The first getInstance call sets the context, and later calls return that same instance whatever
 * context they pass.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

// The display of the running MIDlet and the screen it currently shows.
public class AppDisplay {
    /**
     * Public and static, so it is null until the first getInstance call.
     */
    public static AppDisplay current;

    public final Display display;
    public final int screenSize;
    public View currentScreen;
    public boolean stopped;
    private final Context context;

    private AppDisplay(Context context) {
        this.context = context;
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Only the size bits of the layout are kept, so the value is one of the SCREENLAYOUT_SIZE
        // constants, for example SCREENLAYOUT_SIZE_NORMAL.
        screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    public static AppDisplay getInstance(Context context) {
        if (current == null) {
            current = new AppDisplay(context);
        }
        return current;
    }

    public void exit(int status) {
        currentScreen = null;
        // Finishes only an activity context that is not already finishing, so a repeated exit does
        // not call finish again.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            ((Activity) context).finish();
        }
    }
}
