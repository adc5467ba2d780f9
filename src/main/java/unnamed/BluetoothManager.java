/*
 * Holds the default Bluetooth adapter, which is null on devices without Bluetooth. Each
 * construction replaces the static instance, and release drops the adapter but leaves instance
 * set.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;

public class BluetoothManager {
    public static BluetoothManager instance;

    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    public BluetoothManager() {
        instance = this;
    }

    public void release() {
        adapter = null;
    }
}
