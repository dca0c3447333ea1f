/*
 * Adds the script-side File constructor on top of Blob and builds File objects for files on the
 * device. constructFile reshapes (data, name, options) into Blob's (data, options) and lets Blob
 * create and register the object. It then stores the name on the registered Blob and copies a
 * numeric lastModified onto the JS object. fromUri creates an empty File through the script's own
 * constructor and attaches the Uri, so readers fetch the file contents rather than in-memory
 * parts.
 */
package ir.zennovik.appsansdk_script.jsClasses.webapi.file;

import functions.FormDataConstructorFunction;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.whl.quickjs.wrapper.JSArray;
import com.whl.quickjs.wrapper.JSObject;
import com.whl.quickjs.wrapper.QuickJSContext;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import org.json.JSONObject;

public class File extends Blob{
    private static final String fileDefenition = "function File(data, name, options) { return __file__(data, name, options);}";

    public static String NAME = "File";

    public static Object invokeFileConstructor(QuickJSContext ctx, ZennovikSession session, Object[] args) {
        return constructFile(ctx, session, args);
    }

    public static String fileJsObjectCreator(String uri, String name){
        // JSONObject.quote produces a quoted, escaped string literal that is also valid JS.
        // String.valueOf turns a null uri into the text null.
        return "new File({"+"uri: "+JSONObject.quote(String.valueOf(uri))+"});";
    }

    public static JSObject fromUri(Uri uri, QuickJSContext ctx, ZennovikSession session){
        ContentResolver contentResolver = session.getApp().getContext().getContentResolver();
        String path = getFileName(contentResolver, uri);
        // The extension and MIME type come from the URI text: ".../photo.jpg" gives image/jpeg.
        // When no type is found, the options object is left empty.
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String mimeType = null;
        if (extension != null)
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // Evaluating new File(...) goes through the registered __file__ function, so the Blob is
        // already in BlobManager when the lookup below runs.
        JSObject file = (JSObject) ctx.evaluate(
                "new File([], " + JSONObject.quote(String.valueOf(path)) + ","+
                        ((mimeType != null)? " {type: " + JSONObject.quote(mimeType) + "});": " {});")
        );
        // The File has no parts of its own; the Uri is what makes reads come from the file.
        BlobManager.getInstance().findBlobByPointer(session.getApp().getAppName(),file.getPointer()).setUri(uri);
        return file;
    }

    /**
     * Get the value of the DISPLAY_NAME field for a content URI, or the name of the path otherwise.
     * For content URIs, null if no name is found.
     *
     * @param resolver  the resolver
     * @param uri       the file's uri
     */
    public static String getFileName(ContentResolver resolver, Uri uri) {
        String result = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {

                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(0);
                }
            }
        } else {
            // Other schemes use the last path segment, so /sdcard/docs/a.txt gives a.txt.
            String path = uri.getPath();
            result = new java.io.File(path).getName();
        }
        return result;
    }


    public File(JSArray jsBlobParts, String text){
        super(jsBlobParts, text, null, 0, null);
    }


    private static Object constructFile(QuickJSContext ctx, ZennovikSession session, Object[] args) {
        // The array always has two slots. With no options argument the second slot stays null,
        // which createBlobJsObject accepts.
        Object[] blobPartsAndOptions = new Object[2];
        blobPartsAndOptions[0] = args[0];
        if (args.length < 2 || args.length > 3){
            ctx.throwJSException("Invalid number of arguments in File constructor");
        }
        if (args.length == 3)
            blobPartsAndOptions[1] = args[2];
        if (!(args[1] instanceof String))
            ctx.throwJSException("Invalid argument type in File constructor");
        JSObject file = Blob.createBlobJsObject(ctx, session, blobPartsAndOptions);
        JSObject options = (args.length == 3 && args[2] instanceof JSObject) ? (JSObject) args[2] : null;
        // The name is stored only on the native Blob; this code gives the JS object no name
        // property.
        BlobManager.getInstance().findBlobByPointer(session.getApp().getAppName(), file.getPointer()).setFileName((String) args[1]);
        // lastModified is copied, as a long, only when it is a number.
        if (options != null && options.getProperty("lastModified") instanceof Number)
            file.setProperty("lastModified",((Number) options.getProperty("lastModified")).longValue());
        return file;
    }

    public static void registerConstructorFunction(QuickJSContext ctx, ZennovikSession session) {
        // the JS File constructor forwards to the native __file__ function
        ctx.getGlobalObject().setProperty("__file__", new FormDataConstructorFunction(ctx, session, 2));
        ctx.evaluate(fileDefenition);
    }

}
