package unnamed;

import android.os.Handler;
import android.os.Looper;

// Waits for the 3D map off the main thread, then applies the position on it.
abstract class MapTask extends Thread {
    /**
     * Set on the task thread before the post and volatile, so the main thread sees it when
     * applyPosition runs; it stays null when the wait succeeds.
     */
    volatile Exception error;

    public abstract void waitFor3dInit() throws InterruptedException;

    public abstract void applyPosition();

    @Override
    public void run() {
        try {
            waitFor3dInit();
        } catch (Exception e) {
            error = e;
        }
        // Posted whether the wait succeeded, failed or was interrupted.
        new Handler(Looper.getMainLooper()).post(this::applyPosition);
    }
}
