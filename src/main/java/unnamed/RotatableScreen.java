/*
 * A screen that can redo its layout, for example after the orientation changes.
 */
package unnamed;

public interface RotatableScreen {
    void relayout();
}
