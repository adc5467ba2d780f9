/*
 * Keeps a mutable list of items and returns a new list of those that pass ItemFilter, which is
 * given this host, in their original order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class LayerHost {
    public final List<Item> items = new ArrayList<>();

    public List<Item> getActiveItems() {
        return items.stream().filter(new ItemFilter(this)).collect(Collectors.toList());
    }
}
