package unnamed;

import org.oscim.tiling.source.oscimap4.TileDecoder;

// Decodes oscimap4 vector tiles.
public class TileParser extends TileDecoder {
}
