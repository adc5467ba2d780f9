/*
 * Collects absolute storage root paths into a Vector and returns the Vector's Enumeration. The
 * storage manager is asked only when MIDlet.ges8() returns a context; otherwise the list holds the
 * primary external storage alone.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

public class FileRoots {
    // the primary external storage, then the other mounted storage volumes while the app runs
    public static Enumeration<String> listRoots() {
        Vector<String> roots = new Vector<>();
        roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        if (MIDlet.ges8() != null) {
            StorageManager storage = (StorageManager) MIDlet.ges8().getSystemService(Context.STORAGE_SERVICE);
            for (StorageVolume volume : storage.getStorageVolumes()) {
                // getDirectory returns null for a volume that is not mounted, and such a volume is
                // skipped. The contains check keeps the primary storage from being listed twice
                // when it also shows up among the volumes.
                File dir = volume.getDirectory();
                if (dir != null && !roots.contains(dir.getAbsolutePath())) {
                    roots.add(dir.getAbsolutePath());
                }
            }
        }
        return roots.elements();
    }
}
