/*
 * Runs MapMIDlet under Robolectric and sends it SMS_RECEIVED broadcasts. It checks that NMS
 * messages are saved as text files on a storage root and announced with a toast, and that plain
 * texts are ignored. NmsMessage.nmsRoot is static and survives between tests, so it is cleared
 * before each activity start. The root helper fakes storage volumes, and the age of each volume's
 * navlog.txt decides which root the test expects to be chosen.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.*;
import android.os.storage.StorageManager;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.HexFormat;

@RunWith(AppTestRunner.class)
public class PushRegistryTest {
    // GSM SMS-DELIVER PDUs from +4917012345: "t=Ziel Bahnhof" and "Hallo"
    static final String NMS_PDU = "00040A9194711032540000622151210000000EF49E365D66838461B41BFD3603";
    static final String TEXT_PDU = "00040A91947110325400006221512100000005C8309BFD06";

    ActivityController<MapMIDlet> controller;
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startApp() {
        NmsMessage.nmsRoot = null;
        controller = Robolectric.buildActivity(MapMIDlet.class).setup();
    }

    @After
    public void stopApp() {
        // Takes the activity back through pause, stop and destroy so the next test builds a fresh
        // one.
        controller.pause().stop().destroy();
    }

    void receive(String pdu) {
        byte[] bytes = HexFormat.of().parseHex(pdu);
        // The "pdus" extra holds an Object[] of raw PDU byte arrays, the same shape the platform's
        // SMS broadcast uses.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{bytes}));
        // Robolectric queues the broadcast on the paused main looper, and idling runs it so the
        // receiver has finished before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // a storage root with a navbr folder, with a navlog.txt of the given age unless it is 0
    File root(String name, long modified) throws Exception {
        // Roots are siblings of the primary external storage directory. Passing that directory's
        // own name returns it, and it is not registered a second time as a volume.
        File root = new File(Environment.getExternalStorageDirectory().getParentFile(), name);
        new File(root, "navbr").mkdirs();
        if (modified > 0) {
            new File(root, "navbr/navlog.txt").createNewFile();
            // Only the order of the times matters: 2_000_000 is newer than 1_000_000.
            new File(root, "navbr/navlog.txt").setLastModified(modified);
        }
        if (!root.equals(Environment.getExternalStorageDirectory())) {
            shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(
                    new StorageVolumeBuilder(name, root, name, UserHandle.CURRENT, Environment.MEDIA_MOUNTED).build());
        }
        return root;
    }

    @Test
    public void nmsSmsIsStoredInTheNmsFolder() throws Exception {
        File sdcard = root(Environment.getExternalStorageDirectory().getName(), 0);
        receive(TEXT_PDU);
        // A plain text must neither choose a root nor show a toast.
        assertNull(NmsMessage.nmsRoot);
        assertNull(ShadowToast.getLatestToast());
        receive(NMS_PDU);
        File[] stored = new File(sdcard, "navbr/nms").listFiles();
        assertEquals(1, stored.length);
        // The stored file holds the sender, a newline, then the message text.
        assertEquals("+4917012345\nZiel Bahnhof", new String(Files.readAllBytes(stored[0].toPath())));
        assertEquals("NMS von +4917012345", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nmsFolderChoice() throws Exception {
        File newest = root(Environment.getExternalStorageDirectory().getName(), 2_000_000);
        File withoutLog = root("karte", 0);
        root("alt", 1_000_000);
        receive(NMS_PDU);
        // The root with the newest log wins over the older "alt" and over "karte", which has no
        // log. It is stored as "file:/" followed by the path.
        assertEquals("file:/" + newest + "/navbr/nms", NmsMessage.nmsRoot);
        assertEquals(1, new File(newest, "navbr/nms").list().length);

        NmsMessage.nmsRoot = null;
        // A root saved under nmsRoot in ServicePrefsFile overrides the choice by log age. commit
        // writes synchronously, so the value is set before the next receive.
        app.getSharedPreferences("ServicePrefsFile", Context.MODE_PRIVATE).edit()
                .putString("nmsRoot", "file:/" + withoutLog).commit();
        receive(NMS_PDU);
        // Here the message is stored directly in the chosen root. The filter skips the navbr
        // folder that also sits there.
        assertEquals(1, withoutLog.list((dir, name) -> name.endsWith(".txt")).length);
    }
}
