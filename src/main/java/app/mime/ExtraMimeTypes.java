/*
 * Maps the extensions mkv and glb to their MIME types in an immutable map.
 */
package app.mime;

import com.facebook.common.internal.ImmutableMap;

import java.util.Map;

public abstract class ExtraMimeTypes {
    public static final Map<String, String> extensionToMimeType =
            ImmutableMap.of(
                    // MKV
                    "mkv", "video/x-matroska",
                    // GLB
                    "glb", "model/gltf-binary");
}
