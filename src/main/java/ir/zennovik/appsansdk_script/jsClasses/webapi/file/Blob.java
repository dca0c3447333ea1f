/*
 * Backs the script-side Blob constructor with a native object that holds the blob's bytes.
 * registerConstructorFunction defines a JS Blob function that forwards to the native __blob__
 * function. createBlobJsObject checks the arguments, builds a plain JS object carrying type and
 * size, and creates a Blob keyed by that object's pointer. Registering it in BlobManager under the
 * app name is what later lets File, FileReader and nested blob parts find the native data from a
 * JS object. A Blob made for a picked file has no parts but a Uri, and readers use the Uri instead
 * of the parts.
 */
package ir.zennovik.appsansdk_script.jsClasses.webapi.file;

import functions.FormDataConstructorFunction;

import android.net.Uri;

import com.whl.quickjs.wrapper.JSArray;
import com.whl.quickjs.wrapper.JSObject;
import com.whl.quickjs.wrapper.QuickJSContext;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Blob {
    /**
     * Pointer of the JS object handed to scripts. BlobManager.findBlobByPointer matches on it, so
     * it must equal that object's getPointer().
     */
    private long pointer;
    public static String NAME = "Blob";

    private Uri uri = null;

    /**
     * the fileName for File
     * if is not a file, always null
     */
    private String fileName = null;

    private String type;

    private static final String blobDefinition = "function Blob(blobParts, options) { return " +
            "__blob__(blobParts, options);}";


    public void destroy(){

    }

    private String appName;

    public static Object invokeBlobConstructor(QuickJSContext ctx, ZennovikSession session, Object[] args) {
        return constructBlob(ctx, session, args);
    }

    /**
     * Parts kept in insertion order, one array per string part. Parts taken from another blob are
     * the same array references as in that blob, not copies.
     */
    private List<Byte[]> data;

    public List<Byte[]> getData() {
        return data;
    }

    /**
     * Flattens all parts in two passes: first the lengths are summed, then each part is copied in
     * order. Parts of 3 and 2 bytes give a 5-byte array, with the second part at offsets 3 and 4.
     * Null data gives an empty array.
     */
    public byte[] getDataAsByteArray() {
        List<Byte[]> data = getData();
        if (data == null)
            return new byte[]{};
        int i = 0;
        for (Byte[] ba : data)
            i += ba.length;
        byte[] bytes = new byte[i];
        // i is the write offset into the flat result
        i = 0;
        for (Byte[] ba : data)
            for (int n = 0; n < ba.length; n++) {
                bytes[i] = ba[n];
                i++;
            }
        return bytes;
    }

    public Blob(JSArray jsBlobParts, String type, String fileName, long pointer, ZennovikSession session) {
        this.pointer = pointer;
        this.type = type;
        data = new ArrayList<>();
        this.appName = session.getApp().getAppName();
        for (int i = 0; i < jsBlobParts.length(); i++) {
            Object jsBlobPart = jsBlobParts.get(i);
            // Strings are stored as UTF-8, so "hé" becomes 3 bytes.
            if (jsBlobPart instanceof String) {
                String str = (String) jsBlobPart;
                byte[] raw = str.getBytes(StandardCharsets.UTF_8);
                Byte[] bytes = new Byte[raw.length];
                for (int j = 0; j < raw.length; j++) {
                    bytes[j] = raw[j];
                }
                data.add(bytes);
            } else if (jsBlobPart instanceof JSObject) {
                JSObject jsObject = (JSObject) jsBlobPart;
                Blob blob = BlobManager.getInstance().findBlobByPointer(session.getApp().getAppName(), jsObject.getPointer());
                if (blob != null) {
                    data.addAll(blob.getData());
                }
            }
        }
    }

    public static JSObject createBlobJsObject(QuickJSContext ctx, ZennovikSession session, Object[] args) {
        BlobManager.getInstance().registerApp(session.getApp());
        JSObject jsObject = ctx.createNewJSObject();
        String type = "";
        if (args.length < 1 || args.length > 2) {
            ctx.throwJSException("Invalid number of arguments in Blob constructor");
        }
        if (!(args[0] instanceof JSArray)) {
            ctx.throwJSException("Invalid argument type in Blob constructor");
        }
        if (args.length == 2 && args[1] != null && !(args[1] instanceof JSObject)) {
            ctx.throwJSException("Invalid argument type in Blob constructor");
        }
        // options.type is taken only when it is a string; otherwise the type stays the empty
        // string.
        if (args.length == 2 && args[1] != null) {
            JSObject jsBlobOptions = (JSObject) args[1];
            Object jsType = jsBlobOptions.getProperty("type");
            if (jsType != null && jsType instanceof String) {
                type = (String) jsBlobOptions.getProperty("type");
            }
        }
        jsObject.setProperty("type", type);
        // The Blob is built after the JS object exists because its lookup key is that object's
        // pointer. size is the total byte count of all parts.
        Blob blob = new Blob((JSArray) args[0], type, null, jsObject.getPointer(), session);
        jsObject.setProperty("size", blob.getDataAsByteArray().length);
        BlobManager.getInstance().registerBlob(session.getApp().getAppName(), blob);
        return jsObject;
    }

    public String getType() {
        return type;
    }

    public long getPointer() {
        return pointer;
    }


    private static Object constructBlob(QuickJSContext ctx, ZennovikSession session, Object[] args) {
        return createBlobJsObject(ctx, session, args);
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * A JS constructor that returns an object yields that object, so new Blob(...) gives whatever
     * __blob__ returns.
     */
    public static void registerConstructorFunction(QuickJSContext ctx, ZennovikSession session) {
        // the JS Blob constructor forwards to the native __blob__ function
        ctx.getGlobalObject().setProperty("__blob__", new FormDataConstructorFunction(ctx, session, 1));
        ctx.evaluate(blobDefinition);
    }
}
