/*
 * Holds a raw image buffer with its dimensions and crop offsets, and rejects data too short for
 * the stated resolution.
 */
package app.geometry;

import android.graphics.Rect;

import app.image.RawImage;

public final class ImageBuffer
{
    public final RawImage data;
    public final int cropLeft, cropTop;
    public Rect rect;
    public boolean cropped;

    /**
     * cropTop comes before cropLeft in the parameter list, the reverse of the field order.
     */
    public ImageBuffer(byte[] data, int width, int height, int cropTop, int cropLeft)
    {
        this.data = new RawImage(data, width, height);
        this.cropLeft = cropLeft;
        this.cropTop = cropTop;

        // For example, 4x3 needs at least 12 bytes, and extra bytes are accepted. The RawImage
        // above is already built when this throws.
        if ((width * height) > data.length)
            throw new IllegalArgumentException("Image data does not match the resolution. " + width + 'x' + height + " > " + data.length);
    }
}
