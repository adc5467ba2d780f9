/*
 * Reports SMS as available exactly when the package manager declares the telephony feature;
 * MIDlet.ges8() must return a context.
 */
package unnamed;

import android.content.pm.PackageManager;

import javax.microedition.midlet.MIDlet;

public class SmsSupport {
    public static boolean isAvailable() {
        return MIDlet.ges8().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
