/*
 * Checks that the map source fetches vector tiles over HTTP from a local TileServer and passes
 * what it decodes to a sink. Each query appends one line per element (type and tags) and then one
 * line with the result name to the shared received list, in call order. The test reads that list
 * afterwards, and the server is stopped after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.oscim.backend.canvas.Bitmap;
import org.oscim.core.MapElement;
import org.oscim.layers.tile.MapTile;
import org.oscim.tiling.ITileDataSink;
import org.oscim.tiling.QueryResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OpenScienceMapSourceTest {
    // serves src/test/resources/tiles, which holds tile 14/8800/5373 with one point
    TileServer server = new TileServer(new File("src/test/resources/tiles"));
    List<String> received = new ArrayList<>();

    /**
     * Declares Exception because the TileServer field initializer can throw IOException, and Java
     * requires the constructor to declare it.
     */
    public OpenScienceMapSourceTest() throws Exception {
    }

    @After
    public void stopServer() {
        server.stop();
    }

    void query(int x, int y, int zoom) {
        // Asserting right after the calls only works if the sink has been called by the time query
        // returns.
        new OpenScienceMapSource(server.getUrl()).createTileSource().query(new MapTile(x, y, zoom), new ITileDataSink() {
            public void process(MapElement element) {
                received.add(element.type + " " + element.tags);
            }

            // Bitmaps are not recorded, so they add nothing to received.size().
            public void setTileImage(Bitmap bitmap) {
            }

            public void completed(QueryResult result) {
                received.add(result.name());
            }
        });
    }

    @Test
    public void downloadsAndDecodesTiles() {
        query(8800, 5373, 14);
        query(8801, 5373, 14);
        // Three entries: the one point from tile 8800 plus SUCCESS. Tile 8801 has no file, so the
        // server answers 404, which gives FAILED and no elements.
        assertEquals(3, received.size());
        assertEquals("POINT", received.get(0).split(" ")[0]);
        assertEquals(List.of("SUCCESS", "FAILED"), received.subList(1, 3));
    }
}
