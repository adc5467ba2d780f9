/*
 * An immutable active flag, set at construction and read when items are filtered.
 */
package unnamed;

public class Item {
    private final boolean active;

    public Item(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
