/*
 * Immutable latitude, longitude and zoom, held as floats and an int, the same types MapView uses
 * to save them in preferences.
 */
package unnamed;

public class MapPosition {
    public final float latitude;
    public final float longitude;
    public final int zoom;

    public MapPosition(float latitude, float longitude, int zoom) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoom = zoom;
    }
}
