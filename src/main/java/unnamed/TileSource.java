/*
 * A marker interface that gives this app's tile data sources the library's ITileDataSource type.
 */
package unnamed;

import org.oscim.tiling.ITileDataSource;

public interface TileSource extends ITileDataSource {
}
