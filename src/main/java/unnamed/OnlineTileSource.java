/*
 * Bridges the map library's URL tile source to this app's TileSource. Each getDataSource call
 * returns whatever createTileSource returns at that moment; nothing is kept here.
 */
package unnamed;

import org.oscim.tiling.ITileDataSource;
import org.oscim.tiling.source.UrlTileSource;

// A tile source on a tile server; its data source is the subclass's createTileSource().
public abstract class OnlineTileSource extends UrlTileSource {
    protected OnlineTileSource(String url, String tilePath) {
        super(url, tilePath);
    }

    public abstract TileSource createTileSource();

    @Override
    public ITileDataSource getDataSource() {
        return createTileSource();
    }
}
