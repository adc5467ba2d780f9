/*
 * A dialog handle that can be dismissed and hands out the underlying dialog object.
 */
package unnamed;

public interface AppDialog {
    void dismiss();

    Object getDialog();
}
