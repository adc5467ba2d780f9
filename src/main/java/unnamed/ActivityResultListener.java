/*
 * Receives activity results on one of two callbacks, each given the request code, result code and
 * data intent.
 */
package unnamed;

import android.content.Intent;

public interface ActivityResultListener {
    void onPrimaryResult(int requestCode, int resultCode, Intent data);

    void onSecondaryResult(int requestCode, int resultCode, Intent data);
}
