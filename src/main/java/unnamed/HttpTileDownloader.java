/*
 * Implements the map library's HTTP engine with one HttpURLConnection per request: sendRequest
 * opens it, read fetches the body, and close or requestCompleted disconnects it. The calls must
 * come in that order, and each sendRequest replaces the connection field.
 */
package unnamed;

import org.oscim.core.Tile;
import org.oscim.tiling.source.HttpEngine;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Downloads <url>/<zoom>/<x>/<y>.vtm over HTTP.
public class HttpTileDownloader implements HttpEngine {
    private final String url;
    private HttpURLConnection connection;

    public HttpTileDownloader(String url) {
        this.url = url;
    }

    @Override
    public void sendRequest(Tile tile) throws IOException {
        connection = (HttpURLConnection) new URL(url + "/" + tile.zoomLevel + "/" + tile.tileX + "/" + tile.tileY + ".vtm").openConnection();
    }

    @Override
    public InputStream read() throws IOException {
        // The request is actually sent here, and an error response status raises an IOException.
        return connection.getInputStream();
    }

    @Override
    public void setCache(OutputStream os) {
    }

    @Override
    public boolean requestCompleted(boolean success) {
        close();
        return true;
    }

    @Override
    public void close() {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
