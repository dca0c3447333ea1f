/*
 * Holds the osmdroid tile source that each new map view uses; the shared DEFAULT instance is set
 * to osmdroid's default tile source when the class loads.
 */
package ir.bravifen.appsansdk_osm_map;

import org.osmdroid.tileprovider.tilesource.ITileSource;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;

public class OSMMapConfig {
    public static final OSMMapConfig DEFAULT = new DefaultOSMMapConfig();

    static {
        DEFAULT.setTileSource(TileSourceFactory.DEFAULT_TILE_SOURCE);
    }

    private ITileSource tileSource;

    public ITileSource getTileSource() {
        return tileSource;
    }

    public void setTileSource(ITileSource tileSource) {
        this.tileSource = tileSource;
    }
}
