/*
 * Keeps the platform MimeTypeMap singleton together with two immutable maps that translate between
 * the HEIF/HEIC image MIME types and their extensions.
 */
package app.mime;

import android.webkit.MimeTypeMap;

import com.facebook.common.internal.ImmutableMap;

import java.util.Map;

public abstract class ImageMimeTypes {
    public static final MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();

    public static final Map<String, String> mimeToExtension =
            ImmutableMap.of(
                    "image/heif",
                    "heif",
                    "image/heic",
                    "heic");

    /**
     * Inverse of mimeToExtension, so an entry added to one map belongs in both.
     */
    public static final Map<String, String> extensionToMime =
            ImmutableMap.of(
                    "heif",
                    "image/heif",
                    "heic",
                    "image/heic");
}
