/*
 * Copies image content into a new file in the app cache directory, taking it either from a Blob's
 * content URI or from a byte array, and rejects any MIME type that does not start with "image".
 * Both copies prefix the file name with the current millisecond count. registerConstructorFunction
 * defines a global script constructor ImageCompressor whose prototype gets a compress function: a
 * FormDataAppendSetFunction in mode 2, which pins its JSObject arguments and returns a promise
 * carrying a subscribe function.
 */
package ir.zennovik.appsansdk_script.jsClasses.compressor;

import android.content.ContentResolver;
import android.os.Handler;

import com.whl.quickjs.wrapper.JSObject;
import com.whl.quickjs.wrapper.QuickJSContext;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk_script.jsClasses.webapi.XMLHttpRequest.FormDataAppendSetFunction;
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.Blob;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.jsoup.UnsupportedMimeTypeException;

public class CompressorJs {
    private final QuickJSContext context;
    private final ZennovikSession session;

    /**
     * The MIME type is taken from the blob, then from the content resolver for the blob's URI,
     * then set to "plain/text". That last fallback fails the image check, so a blob with no known
     * type always throws UnsupportedMimeTypeException.
     */
    private static File createTempFile(Blob blob, ZennovikSession session) throws IOException {
        ContentResolver contentResolver = session.getContext().getContentResolver();
        String mimeType = blob.getType();
        if(mimeType == null || mimeType.isEmpty())mimeType = contentResolver.getType(blob.getUri());
        if (mimeType == null) {
            mimeType = "plain/text";
        }
        if (!mimeType.startsWith("image")) {
            throw new UnsupportedMimeTypeException("Unsupported mime type", mimeType, blob.getUri().toString());
        }
        String fileName = blob.getFileName();
        // Without a name on the blob, the name is looked up from the content resolver for the URI.
        if (fileName == null)
            fileName = ir.zennovik.appsansdk_script.jsClasses.webapi.file.File.getFileName(contentResolver, blob.getUri());
        // A millisecond count of 123 and the name a.png give 123_a.png. FileOutputStream truncates
        // any existing file with that name.
        fileName = System.currentTimeMillis() + "_" + fileName;
        File file = new File(session.getContext().getCacheDir(), fileName);
        InputStream inputStream = contentResolver
                .openInputStream(blob.getUri());
        OutputStream outputStream = new FileOutputStream(file);
        // The copy moves 1024 bytes at a time until read returns -1 at end of stream, and only the
        // counted bytes of each read are written.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }
        outputStream.close();
        inputStream.close();
        return file;
    }

    /**
     * Same checks as the Blob variant, but without a URI: a null type is rejected through the
     * "plain/text" fallback, a null name becomes "blob", the exception carries a null URL, and the
     * whole array is written in one call.
     */
    private static File createTempFile(byte[] buffer, String mimeType, String fileName, ZennovikSession session) throws IOException {
        if (mimeType == null) {
            mimeType = "plain/text";
        }
        if (!mimeType.startsWith("image")) {
            throw new UnsupportedMimeTypeException("Unsupported mime type", mimeType, null);
        }
        if (fileName == null)
            fileName = "blob";
        fileName = System.currentTimeMillis() + "_" + fileName;
        File file = new File(session.getContext().getCacheDir(), fileName);
        OutputStream outputStream = new FileOutputStream(file);
        outputStream.write(buffer);
        outputStream.close();
        return file;
    }

    public CompressorJs(QuickJSContext context, ZennovikSession session) {
        this.context = context;
        this.session = session;
    }

    public static File createTempFileFromBlob(Blob blob, ZennovikSession session) throws IOException {
        return createTempFile(blob, session);
    }

    public static File createTempFileFromBytes(byte[] bytes, String mimeType, String fileName, ZennovikSession session) throws IOException{
        return createTempFile(bytes, mimeType, fileName, session);
    }

    /**
     * Evaluating the definition creates a global ImageCompressor, so the next evaluate can fetch
     * it as a JSObject. A fresh prototype then makes compress available on every object made with
     * new ImageCompressor(). Mode 2 selects the compress branch of FormDataAppendSetFunction, with
     * the Handler as its target.
     */
    public static void registerConstructorFunction(QuickJSContext context, ZennovikSession session, Handler handler) {
        String constructorDefinition = "function ImageCompressor() {  }";
        context.evaluate(constructorDefinition);
        JSObject object = (JSObject) context.evaluate("ImageCompressor");
        JSObject prototype = context.createNewJSObject();
        object.setProperty("prototype", prototype);
        prototype.setProperty("compress", new FormDataAppendSetFunction(context, handler, session, 2));
    }

    public static String NAME = "Compressor";
}
