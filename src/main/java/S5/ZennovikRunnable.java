package S5;

import ir.bravifen.appsansdk_osm_map.OSMMapConfig;

/**
 * The configuration OSMMapConfig.DEFAULT is made of; it adds nothing to OSMMapConfig.
 */
public final class ZennovikRunnable extends OSMMapConfig {
}
