/*
 * A singleton that swaps map views into a container and, for a 3D map, starts a MapInitTask. The
 * task field keeps the latest such task so that release can interrupt it.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class MapManager {
    private static final MapManager instance = new MapManager();

    MapTask task;

    public static MapManager getInstance() {
        return instance;
    }

    // puts a new map view of the type into the container, on the main thread
    public void loadMap(ViewGroup container, SharedPreferences settings, MapType type) {
        // Posted to the main looper, so callers on any thread can load a map. The view is built
        // and attached later, not before this method returns.
        new Handler(Looper.getMainLooper()).post(() -> {
            MapView mapView = new MapView(container, settings, type);
            // The old views are removed only after the new view is built, so if construction
            // throws, the container keeps what it showed.
            container.removeAllViews();
            container.addView(mapView);
            AppDisplay.current.currentScreen = mapView;
            if (type == MapType.MAP_TYPE_3D) {
                // Replaces any earlier task reference without stopping that task.
                task = new MapInitTask(mapView);
                task.start();
            }
        });
    }

    // stops a 3D start still waiting
    public void release() {
        if (task != null) {
            task.interrupt();
        }
    }
}
