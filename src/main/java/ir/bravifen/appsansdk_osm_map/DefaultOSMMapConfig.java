package ir.bravifen.appsansdk_osm_map;

/**
 * The configuration OSMMapConfig.DEFAULT is made of; it adds nothing to OSMMapConfig.
 */
public final class DefaultOSMMapConfig extends OSMMapConfig {
}
