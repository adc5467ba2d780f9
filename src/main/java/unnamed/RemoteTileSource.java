/*
 * Adds no behaviour of its own. It passes the tile source, decoder and HTTP engine to the
 * library's URL data source and gives the result the app's TileSource type, so OnlineTileSource
 * subclasses can return it.
 */
package unnamed;

import org.oscim.tiling.source.HttpEngine;
import org.oscim.tiling.source.ITileDecoder;
import org.oscim.tiling.source.UrlTileDataSource;
import org.oscim.tiling.source.UrlTileSource;

// Downloads each tile with the engine and decodes it with the decoder.
public class RemoteTileSource extends UrlTileDataSource implements TileSource {
    public RemoteTileSource(UrlTileSource source, ITileDecoder decoder, HttpEngine engine) {
        super(source, decoder, engine);
    }
}
