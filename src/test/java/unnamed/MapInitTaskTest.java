/*
 * Runs the map launcher under Robolectric and checks the 3D start-up task in three cases. With a
 * surface, it reaches the renderer; without one, a 2D map replaces it after a timeout; on
 * teardown, the interrupted wait leaves no position. The main looper is driven by hand because the
 * task thread posts its work back to it.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.*;
import android.os.Looper;
import android.view.SurfaceHolder;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

@RunWith(AppTestRunner.class)
public class MapInitTaskTest {
    ActivityController<MapMIDlet> controller;

    // starts the app with a saved map position, mode 3 and a GPS fix
    MapView startMap() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the values are stored before the activity reads them.
        app.getSharedPreferences("map", Context.MODE_PRIVATE).edit().putFloat("latitude", 48.1f)
                .putFloat("longitude", 11.5f).putInt("zoom", 12).putLong("mode", 3).commit();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.5);
        fix.setLongitude(13.4);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        controller = Robolectric.buildActivity(MapMIDlet.class).setup();
        // The cast fails the test if the container's first child is not the loaded map view.
        return (MapView) controller.get().container.getChildAt(0);
    }

    // runs the main looper until the condition holds, for up to the given seconds
    static void await(BooleanSupplier condition, int seconds) throws InterruptedException {
        // Runs seconds times 20 rounds of 50 ms; for example, 5 seconds give up to 100 rounds.
        // Idling the looper in each round runs whatever the task thread has posted, and the final
        // assertion fails the test if time runs out.
        for (int i = 0; i < seconds * 20 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @After
    public void stopApp() {
        // Skipped when a test has already destroyed the activity itself.
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void surfaceStartsThe3dMapAtTheSavedPosition() throws Exception {
        MapView map = startMap();
        // Calls the registered callbacks directly, because Robolectric creates no real surface.
        for (SurfaceHolder.Callback callback : shadowOf(map).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(map.getHolder());
        }
        await(() -> map.renderer.modeKey == 1002, 5);
        // The renderer must hold mode 3 from the preferences and the GPS coordinates. The view's
        // position must hold the saved latitude and zoom.
        assertEquals(3, map.renderer.mode);
        assertEquals(52.5f, map.renderer.latitude, 0);
        assertEquals(13.4f, map.renderer.longitude, 0);
        assertEquals(48.1f, map.position.latitude, 0);
        assertEquals(12, map.position.zoom);
    }

    @Test
    public void withoutSurfaceThe2dMapFollowsAfterTenSeconds() throws Exception {
        MapView map = startMap();
        // No surfaceCreated call is made, so the 3D map never becomes ready. The test waits up to
        // 15 seconds for the container's child to be replaced.
        await(() -> controller.get().container.getChildAt(0) != map, 15);
        MapView map2d = (MapView) controller.get().container.getChildAt(0);
        assertEquals(MapType.MAP_TYPE_2D, map2d.type);
        // The 2D view must receive the very same preferences object as the 3D view.
        assertSame(map.getSettings(), map2d.getSettings());
        assertSame(map2d, AppDisplay.current.currentScreen);
        // The timeout dialog is posted separately, so it gets one more second to appear.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 1);
        assertEquals(UiMessages.TIMEOUT_TITLE, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void failedWaitIsKeptAndNoPositionApplied() throws Exception {
        MapView map = startMap();
        MapTask task = MapManager.getInstance().task;
        // Destroying the activity must interrupt the waiting task. join waits for run to end, and
        // idle then runs the posted applyPosition.
        controller.pause().stop().destroy();
        task.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(task.error instanceof InterruptedException);
        assertNull(map.position);
    }
}
