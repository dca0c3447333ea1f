/*
 * compress reads the image size without decoding pixels, then decodes at a power-of-two reduction,
 * scales down exactly to fit, and writes the result to cache/images, recycling each bitmap. The
 * four public fields are read on every call, so a change applies to the next compress. Any earlier
 * output file of the same name is overwritten.
 */
package app.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks an image file to fit within maxWidth x maxHeight (keeping its aspect ratio, never
 * enlarging it) and writes it in format at quality into the app's cache, under the source file's
 * name. The script's Compressor sets the four fields from its options.
 */
public final class ImageCompressor {
    public int maxWidth = 612;
    public int maxHeight = 816;
    public Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public int quality = 80;
    private final File directory;

    public ImageCompressor(Context context) {
        this.directory = new File(context.getCacheDir(), "images");
    }

    public File compress(File file) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // No pixels are allocated on this pass; only outWidth and outHeight are filled, and they
        // stay non-positive when the file cannot be read as an image.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not a decodable image: " + file.getName());
        }
        // Decode at the largest power-of-two reduction that still covers the target size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubling stops before either side would fall below the target: for a 3000x4000 file and
        // 612x816, 3000/4=750 and 4000/4=1000 still cover it, but 3000/8=375 does not, so
        // inSampleSize ends at 4.
        while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("Not a decodable image: " + file.getName());
        }
        // In that example the 750x1000 bitmap gets scale min(612/750, 816/1000)=0.816 and becomes
        // 612x816, while a smaller image keeps scale 1 and is not enlarged.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap can return the same bitmap, so the old one is recycled only when
            // a new one was made.
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        File output = new File(directory, file.getName());
        try (FileOutputStream out = new FileOutputStream(output)) {
            if (!bitmap.compress(format, quality, out)) {
                throw new IOException("Cannot write " + output.getName());
            }
        } finally {
            bitmap.recycle();
        }
        return output;
    }
}
