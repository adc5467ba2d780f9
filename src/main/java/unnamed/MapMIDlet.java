/*
 * Ties the map to the MIDlet hooks. kfmz creates the display singleton and the container and shows
 * dialog 0, and h1xp loads the 3D map once. rwij saves the map position, and ges8(boolean)
 * releases the map manager.
 */
package unnamed;

import android.widget.FrameLayout;

import javax.microedition.midlet.MIDlet;

// The launcher activity: a map container with the splash over it, the 3D map loaded on the first start.
public class MapMIDlet extends MIDlet {
    FrameLayout container;
    private boolean mapLoaded;

    @Override
    public void kfmz() {
        // Must come before loadMap, because loadMap's posted code writes
        // AppDisplay.current.currentScreen.
        AppDisplay.getInstance(this);
        container = new FrameLayout(this);
        setContentView(container);
        showDialog(0);
    }

    @Override
    public void h1xp() {
        // The flag stops a repeated h1xp call from loading a second map over the first.
        if (!mapLoaded) {
            mapLoaded = true;
            MapManager.getInstance().loadMap(container, getSharedPreferences("map", MODE_PRIVATE), MapType.MAP_TYPE_3D);
        }
    }

    @Override
    public void rwij() {
        if (AppDisplay.current.currentScreen instanceof MapView) {
            ((MapView) AppDisplay.current.currentScreen).savePosition();
        }
    }

    @Override
    public void ges8(boolean unconditional) {
        MapManager.getInstance().release();
    }
}
