/*
 * Filters items down to the active ones, for use wherever a Predicate of items is expected.
 */
package unnamed;

import java.util.function.Predicate;

class ItemFilter implements Predicate<Item> {
    final LayerHost layerHost;

    ItemFilter(LayerHost layerHost) {
        this.layerHost = layerHost;
    }

    @Override
    public boolean test(Item item) {
        return item.isActive();
    }
}
