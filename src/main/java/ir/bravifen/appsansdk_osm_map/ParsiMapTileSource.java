package ir.bravifen.appsansdk_osm_map;

import app.remote.AppConfig;

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.util.MapTileIndex;

/**
 * Tile source that builds requests as base URL / x / y / zoom plus the file ending.
 */
public class ParsiMapTileSource extends OnlineTileSourceBase {

    public ParsiMapTileSource() {
        // Zoom range 0 to 18 with 256-pixel tiles; the fifth argument is the file ending appended
        // to every tile URL. The server is the app's HTTP server (AppConfig.baseUrl) when
        // one is set.
        super(
            "ParsiMap",
            0,
            18,
            256,
            "/YOUR_PARSIMAP_API_KEY",
            new String[] { (AppConfig.baseUrl.isEmpty() ? "https://pm2.parsimap.com" : AppConfig.baseUrl) + "/comapi.svc/tile/parsimap" }
        );
    }

    @Override
    public String getTileURLString(long pMapTileIndex) {
        // The order is x/y/zoom rather than zoom/x/y; for example, tile x=5, y=3, z=4 gives
        // ".../5/3/4" followed by the ending.
        return getBaseUrl()
            + "/"
            + MapTileIndex.getX(pMapTileIndex)
            + "/"
            + MapTileIndex.getY(pMapTileIndex)
            + "/"
            + MapTileIndex.getZoom(pMapTileIndex)
            + mImageFilenameEnding;
    }

}
