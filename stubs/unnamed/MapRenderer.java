// Stand-in for the native 3D map renderer, which is not rebuilt: it is ready once made and keeps what it is given.
package unnamed;

public class MapRenderer {
    public volatile boolean initialized = true;
    public float latitude;
    public float longitude;
    public int modeKey;
    public int mode;

    public void nativeSetLocationLatLon(float latitude, float longitude, int accuracy, int bearing, int speed, int time) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void nativeSetMode(int key, int value) {
        modeKey = key;
        mode = value;
    }
}
