/*
 * Robolectric tests of the launcher activity through AppTestRunner. They cover start-up with the
 * splash and the map, single-instance handling, the lifecycle hooks, the screen lock, the values
 * bibe returns for property names, screen geometry and rotation, activity results, link intents
 * and context menus. The tests share static state such as AppDisplay.current and the MIDlet
 * statics, so each one starts through start and relies on the After method to destroy whatever is
 * still running.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.*;
import android.os.*;
import android.telephony.TelephonyManager;
import android.view.*;
import android.widget.TextView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import javax.microedition.lcdui.ScreenReceiver;
import javax.microedition.midlet.MIDlet;

@RunWith(AppTestRunner.class)
public class MapMIDletTest {
    ActivityController<? extends MapMIDlet> controller;

    // starts the launcher activity that the manifest names, through its launcher intent
    MapMIDlet start() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage("unnamed.map");
        String name = pm.resolveActivity(launch, 0).activityInfo.name;
        // Resolving the launcher intent through the package manager checks that the manifest
        // declares a launcher activity. asSubclass fails the test if that activity is not a
        // MapMIDlet.
        controller = Robolectric.buildActivity(Class.forName(name).asSubclass(MapMIDlet.class), launch).setup();
        return controller.get();
    }

    @After
    public void finish() {
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * A debugging aid that prints the view tree to standard output, indented two spaces per level,
     * with the text of each TextView.
     */
    static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    @Test
    public void startShowsSplashAndMapContainer() throws Exception {
        MapMIDlet app = start();
        Dialog splash = ShadowDialog.getLatestDialog();
        print(app.getWindow().getDecorView(), "");
        print(splash.getWindow().getDecorView(), "");
        // The latest dialog must be the splash, and it must still be showing right after setup.
        assertTrue(splash instanceof SplashDialog && splash.isShowing());
        assertSame(app, MIDlet.ges8());
        assertNotNull(MIDlet.bibe);
        assertTrue(app.container.getChildAt(0) instanceof MapView);
        // The map view in the container must also be the screen the display singleton reports.
        assertSame(app.container.getChildAt(0), AppDisplay.current.currentScreen);
    }

    @Test
    public void secondInstanceFinishesBoth() throws Exception {
        MapMIDlet first = start();
        // A second activity is created while the first is running; the test expects both of them
        // to be finishing.
        MapMIDlet second = Robolectric.buildActivity(MapMIDlet.class).create().get();
        assertTrue(first.isFinishing() && second.isFinishing());
    }

    @Test
    public void finishingInstanceLeavesTheNextRunning() throws Exception {
        MapMIDlet first = start();
        ActivityController<? extends MapMIDlet> firstController = controller;
        // The first instance is only finishing, not destroyed, when the next one starts.
        // Destroying it afterwards must leave the statics pointing at the new instance and its
        // map.
        first.finish();
        MapMIDlet next = start();
        firstController.pause().stop().destroy();
        assertSame(next, MIDlet.ges8());
        assertSame(next.container.getChildAt(0), AppDisplay.current.currentScreen);
    }

    @Test
    public void lifeCycleLogsSavesAndTearsDown() throws Exception {
        MapMIDlet app = start();
        app.b_("hallo");
        ((MapView) app.container.getChildAt(0)).setPosition(new MapPosition(48.1f, 11.5f, 12));
        app.bibe("Bluetooth");
        controller.pause().stop();
        app.b_("gestoppt");
        // The log file must hold only the first line, hallo, even though a second line is passed
        // after stop.
        assertEquals("hallo\n", new String(Files.readAllBytes(new File(app.getFilesDir(), "messages.log").toPath())));
        // Pause and stop must have saved the position set above into the "map" preferences.
        assertEquals(48.1f, app.getSharedPreferences("map", Context.MODE_PRIVATE).getFloat("latitude", 0), 0);
        controller.destroy();
        // After destroy, the splash must be dismissed and the static instances cleared.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(MIDlet.ges8());
        assertNull(AppDisplay.current);
        assertNull(BluetoothManager.instance);
    }

    @Test
    public void pauseLocksOnlyWithScreenOff() throws Exception {
        MapMIDlet app = start();
        ScreenLock lock = ServiceRegistry.getInstance().getScreenLock();
        // Once the looper idles, the screen-off broadcast must have cleared the window's
        // keep-screen-on flag.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        controller.pause();
        // With the screen off, pausing must leave the keyguard enabled.
        assertTrue(shadowOf(lock.keyguardLock).isEnabled());
        // The keyguard is disabled by hand first, so the later pause can show that it stays
        // disabled while the screen is on.
        lock.setLocked(false);
        lock.apply();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        // The screen-on broadcast must reset the static flag and set the keep-screen-on flag
        // again.
        assertFalse(ScreenReceiver.screenOff);
        assertNotEquals(0, app.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        controller.resume().pause();
        assertFalse(shadowOf(lock.keyguardLock).isEnabled());
    }

    @Test
    public void deviceProperties() throws Exception {
        MapMIDlet app = start();
        // The device id is set on the shadow telephony manager before it is asked for.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("4711");
        assertEquals("48", app.bibe("minitemheight"));
        assertEquals("4711", app.bibe("DeviceID"));
        assertEquals("", app.bibe("Bluetooth"));
        assertNotNull(BluetoothManager.instance);
        // Robolectric starts with a connected mobile network, which gives "Mobile". Removing the
        // mobile info gives null, and a connected Wifi gives "Wifi".
        assertEquals("Mobile", app.bibe("Net"));
        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertNull(app.bibe("Net"));
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("Wifi", app.bibe("Net"));
        assertEquals("35", app.bibe("SdkVersion"));
        assertEquals(Build.MODEL, app.bibe("Model"));
        assertTrue(app.bibe("Platform").startsWith("SDK_35," + Build.MANUFACTURER + "," + Build.MODEL + ","));
        // "-1" without the telephony feature, null once the package manager reports the feature;
        // an unknown name also gives null.
        assertEquals("-1", app.bibe("SMS-Port"));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        assertNull(app.bibe("SMS-Port"));
        assertNull(app.bibe("Farbe"));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void screenGeometryAndRotation() throws Exception {
        MapMIDlet app = start();
        assertEquals(15, MIDlet.ges8(10));
        assertEquals(4, MIDlet.ges8(3));
        assertEquals(app.getWindowManager().getDefaultDisplay().getHeight(), MIDlet.j_());
        assertEquals(app.getWindowManager().getDefaultDisplay().getWidth(), MIDlet.k_());
        assertEquals(MIDlet.j_(), MIDlet.l_());
        assertEquals(0, MIDlet.xcl5());
        assertEquals(Configuration.ORIENTATION_PORTRAIT, app.a64());
        View map = app.container.getChildAt(0);
        // Changing the qualifiers alone must not relayout the map.
        RuntimeEnvironment.setQualifiers("+land");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(map.isLayoutRequested());
        // Only the configuration change delivered to the activity requests a layout and records
        // landscape. A second change with the same configuration must not request another layout.
        controller.configurationChange(app.getResources().getConfiguration());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, MIDlet.a64);
        assertTrue(map.isLayoutRequested());
        shadowOf(Looper.getMainLooper()).idle();
        controller.configurationChange(app.getResources().getConfiguration());
        assertFalse(map.isLayoutRequested());
    }

    @Test
    public void resultsReachListenerAndTracker() throws Exception {
        MapMIDlet app = start();
        List<Integer> calls = new ArrayList<>();
        // Of request codes 1 to 3, only 1 must reach the primary callback and only 3 the secondary
        // one, recorded as -3. Code 2 reaches neither, while the tracker still keeps the last
        // result.
        MIDlet.ges8(new ActivityResultListener() {
            public void onPrimaryResult(int requestCode, int resultCode, Intent data) {
                calls.add(requestCode);
            }

            public void onSecondaryResult(int requestCode, int resultCode, Intent data) {
                calls.add(-requestCode);
            }
        });
        Intent data = new Intent("ergebnis");
        for (int code = 1; code <= 3; code++) {
            Intent request = new Intent("anfrage" + code);
            app.startActivityForResult(request, code);
            // receiveResult delivers the result for the request that was just started.
            shadowOf(app).receiveResult(request, Activity.RESULT_OK, data);
        }
        assertEquals(List.of(1, -3), calls);
        assertEquals(3, ActivityTracker.lastRequestCode);
        assertSame(data, ActivityTracker.lastData);
    }

    @Test
    public void mediaScanSplashAndLinks() throws Exception {
        MapMIDlet app = start();
        MIDlet.c_("/sdcard/navbr/bild.jpg");
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains("/sdcard/navbr/bild.jpg"));

        Dialog splash = ShadowDialog.getLatestDialog();
        // The splash must still be showing at 1400 ms and be gone by 1500 ms, so its duration lies
        // between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertTrue(splash.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(splash.isShowing());

        app.a64("http://host/bild.png");
        assertEquals("image/*", shadowOf(app).getNextStartedActivity().getType());
        app.a64("market");
        assertEquals("market://details?id=APP_ID", shadowOf(app).getNextStartedActivity().getDataString());
        // An upper-case .JPG page must open as a plain view without a type.
        app.a64("http://host/seite.JPG");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertNull(page.getType());
        // A geo: link must start the named maps activity component.
        app.ch5e("geo:48.1,11.5");
        assertEquals("com.google.android.maps.MapsActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Records which view it was asked for, so the test can see where the menu call went.
     */
    static class MenuView extends View implements ContextMenuView {
        View asked;

        MenuView(Context context) {
            super(context);
        }

        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            asked = v;
        }
    }

    @Test
    public void contextMenuGoesToItsView() throws Exception {
        MapMIDlet app = start();
        MenuView view = new MenuView(app);
        // The first call passes a ContextMenuView and the second a plain view. After
        // MIDlet.ch5e(), the menu view must have been asked with itself as v, and the plain view
        // must cause no error.
        app.onCreateContextMenu(null, view, null);
        app.onCreateContextMenu(null, new View(app), null);
        MIDlet.ch5e();
        assertSame(view, view.asked);
    }
}
