/*
 * A surface view for one map, built from the container's context and the given preferences. The
 * constructor reads the stored mode and the last known GPS location. The surface callbacks set
 * surfaceReady and, for a 3D map, create the renderer, so another thread can poll both.
 * savePosition writes the position from setPosition back to the same preferences under latitude,
 * longitude and zoom.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

public class MapView extends SurfaceView implements RotatableScreen, SurfaceHolder.Callback {
    final ViewGroup container;
    final MapType type;
    private final SharedPreferences settings;
    volatile boolean surfaceReady;
    volatile MapRenderer renderer;
    final Location location;
    final long modeValue;
    MapPosition position;

    MapView(ViewGroup container, SharedPreferences settings, MapType type) {
        super(container.getContext());
        this.container = container;
        this.settings = settings;
        this.type = type;
        // Defaults to 0 when no mode was ever saved.
        modeValue = settings.getLong("mode", 0);
        // getLastKnownLocation returns null when no GPS location is known, so location may be
        // null.
        location = ((LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE))
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        getHolder().addCallback(this);
    }

    public SharedPreferences getSettings() {
        return settings;
    }

    public MapPosition getSavedPosition() {
        // Only the presence of latitude is checked, so a missing longitude or zoom reads as 0.
        if (!settings.contains("latitude")) {
            return null;
        }
        return new MapPosition(settings.getFloat("latitude", 0), settings.getFloat("longitude", 0), settings.getInt("zoom", 0));
    }

    public void setPosition(MapPosition position) {
        this.position = position;
    }

    public void savePosition() {
        // Nothing is written until setPosition has been called. apply stores the values
        // asynchronously.
        if (position != null) {
            settings.edit().putFloat("latitude", position.latitude).putFloat("longitude", position.longitude)
                    .putInt("zoom", position.zoom).apply();
        }
    }

    @Override
    public void relayout() {
        requestLayout();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (type == MapType.MAP_TYPE_3D) {
            // The renderer is assigned before surfaceReady is set, and both fields are volatile. A
            // thread that sees surfaceReady true therefore also sees the renderer of a 3D map.
            renderer = new MapRenderer();
        }
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is reset; the renderer object stays in place after the surface is gone.
        surfaceReady = false;
    }
}
