/*
 * Empty constants holder; its private constructor keeps it from being created.
 */
package ir.bravifen.appsansdk_osm_map;

public final class ResourceConstants {
    private ResourceConstants() {
    }
}
