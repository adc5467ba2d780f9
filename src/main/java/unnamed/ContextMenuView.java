/*
 * A single callback with the same parameters as Android's context menu creation.
 */
package unnamed;

import android.view.ContextMenu;
import android.view.View;

// A view that builds its own context menu.
public interface ContextMenuView {
    void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo);
}
