package unnamed;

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
