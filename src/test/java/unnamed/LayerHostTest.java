/*
 * Checks that getActiveItems drops inactive items and keeps the others in list order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

public class LayerHostTest {
    @Test
    public void handsOutOnlyActiveItemsInOrder() {
        LayerHost host = new LayerHost();
        Item first = new Item(true);
        Item last = new Item(true);
        host.items.addAll(List.of(new Item(false), first, new Item(false), last));
        // List equality compares element by element, and Item does not override equals. The
        // assertion therefore requires the very same objects, in the same order.
        assertEquals(List.of(first, last), host.getActiveItems());
    }
}
