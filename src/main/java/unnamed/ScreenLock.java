/*
 * setLocked only records the wanted state, and apply acts on it. apply creates the keyguard lock
 * through MIDlet.ges8() on first use and reuses that lock afterwards.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;

import javax.microedition.midlet.MIDlet;

// Enables the keyguard again when locked, disables it when not.
public class ScreenLock {
    private boolean locked;
    KeyguardManager.KeyguardLock keyguardLock;

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void apply() {
        if (keyguardLock == null) {
            // Created lazily, so MIDlet.ges8() must return a context by the time apply is first
            // called.
            keyguardLock = ((KeyguardManager) MIDlet.ges8().getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("MIDlet");
        }
        if (locked) {
            keyguardLock.reenableKeyguard();
        } else {
            keyguardLock.disableKeyguard();
        }
    }
}
