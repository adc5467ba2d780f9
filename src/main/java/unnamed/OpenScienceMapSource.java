/*
 * Describes an OpenScienceMap tile server, using its public endpoint by default, and builds remote
 * tile sources that download tiles from the stored URL and parse them.
 */
package unnamed;

public class OpenScienceMapSource extends OnlineTileSource {
    private String tileServerUrl;

    public OpenScienceMapSource() {
        this("http://opensciencemap.org/tiles/vtm");
    }

    public OpenScienceMapSource(String tileServerUrl) {
        super(tileServerUrl, "");
        this.tileServerUrl = tileServerUrl;
    }

    @Override
    public TileSource createTileSource() {
        return new RemoteTileSource(this, new TileParser(), new HttpTileDownloader(tileServerUrl));
    }
}
