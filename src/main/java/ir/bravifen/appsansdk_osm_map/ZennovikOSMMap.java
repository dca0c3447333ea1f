/*
 * Lazily created singleton holding the OSMMapConfig that map elements read their tile source from;
 * it starts with OSMMapConfig.DEFAULT until setConfig replaces it.
 */
package ir.bravifen.appsansdk_osm_map;

public class ZennovikOSMMap {
    private static ZennovikOSMMap instance;
    private OSMMapConfig config = OSMMapConfig.DEFAULT;

    private ZennovikOSMMap() {
    }

    public static ZennovikOSMMap getInstance() {
        if (instance == null) instance = new ZennovikOSMMap();
        return instance;
    }

    public OSMMapConfig getConfig() {
        return config;
    }

    public void setConfig(OSMMapConfig config) {
        this.config = config;
    }
}
