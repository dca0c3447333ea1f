/*
 * Defines shared RenderKey constants for image rendering options, each created once from its
 * hyphenated string name.
 */
package app.html.config;

import app.render.RenderKey;

public abstract class ImageOptionKeys {
    public static final RenderKey imageDestination = new RenderKey("image-destination");
    public static final RenderKey imageReplacementTextIsLink = new RenderKey("image-replacement-text-is-link");
    public static final RenderKey imageSize = new RenderKey("image-size");
}
