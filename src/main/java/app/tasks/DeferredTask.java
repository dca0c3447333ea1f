/*
 * Runs a deferred job chosen by kind; only kind 1 exists, and it prepares an image for a script's
 * compress call and reports back through JS callbacks. The image comes from the subscribe
 * function's argument array as either a base64 string or a blob object. Each form is written to a
 * temp file, optionally compressed with an ImageCompressor, and the resulting file is handed to
 * the success callback. Every outcome is posted to the Handler held in the source's target rather
 * than invoked directly, and each failure point posts its own numeric error code.
 */
package app.tasks;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Base64;

import app.compress.CompressErrorRunnable;
import app.compress.CompressSubscribeFunction;
import app.compress.FileReadyRunnable;
import app.imaging.ImageCompressor;

import com.whl.quickjs.wrapper.JSFunction;
import com.whl.quickjs.wrapper.JSObject;

import ir.zennovik.appsansdk_script.jsClasses.compressor.CompressorJs;
import ir.zennovik.appsansdk_script.jsClasses.webapi.XMLHttpRequest.FormDataAppendSetFunction;
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.Blob;
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.BlobManager;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.jsoup.UnsupportedMimeTypeException;

/**
 * One-shot task whose meaning depends on kind; all inputs are fixed at construction and read only
 * inside run().
 */
public final class DeferredTask implements Runnable {

    /**
     * Selects the branch of run(); only the value 1 is handled.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Arguments are not stored in order: obj becomes fourth (the subscribe function), obj2 becomes
     * first (error callback), obj3 becomes second (success callback) and obj4 becomes third
     * (options map), matching the casts in run().
     */
    public DeferredTask(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.fourth = obj;
        this.first = obj2;
        this.second = obj3;
        this.third = obj4;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                // Arguments: the image (base64 string or blob) and optional compression options
                CompressSubscribeFunction subscribeFunction = (CompressSubscribeFunction) this.fourth;
                // state holds the script's call arguments and must be an Object[], or this cast
                // throws.
                Object[] stateArray = ((Object[]) subscribeFunction.state);
                int stateLength = stateArray.length;
                JSFunction errorCallback = (JSFunction) this.first;
                // Only one or two arguments are accepted; for example, zero or three arguments
                // post error code 0 and stop.
                if (stateLength < 1 || ((Object[]) subscribeFunction.state).length > 2) {
                    // Error runnables carry the source's context and the error callback and are
                    // posted to the Handler in the source's target, so delivery happens on that
                    // handler's thread.
                    FormDataAppendSetFunction formDataAppendSetFunction = (FormDataAppendSetFunction) subscribeFunction.source;
                    ((Handler) formDataAppendSetFunction.target).post(new CompressErrorRunnable(formDataAppendSetFunction.context, errorCallback, 0));
                    return;
                }
                Object firstArgument = stateArray[0];
                // A null image argument posts code 9.
                if (firstArgument == null) {
                    FormDataAppendSetFunction formDataAppendSetFunction = (FormDataAppendSetFunction) subscribeFunction.source;
                    ((Handler) formDataAppendSetFunction.target).post(new CompressErrorRunnable(formDataAppendSetFunction.context, errorCallback, 9));
                    return;
                }
                if (firstArgument instanceof String) {
                    File tempFile = null;
                    try {
                        // Flag 0 is Base64.DEFAULT; malformed input throws
                        // IllegalArgumentException, which is caught together with write failures
                        // and reported as code 10.
                        byte[] data = Base64.decode((String) firstArgument, 0);
                        FormDataAppendSetFunction formDataAppendSetFunction = (FormDataAppendSetFunction) subscribeFunction.source;
                        // The temp file is always labelled image/jpeg with base name blob,
                        // whatever the decoded bytes actually are.
                        tempFile = CompressorJs.createTempFileFromBytes(data, "image/jpeg", "blob", formDataAppendSetFunction.session);
                    } catch (IOException | IllegalArgumentException ioException) {
                        FormDataAppendSetFunction formDataAppendSetFunction = (FormDataAppendSetFunction) subscribeFunction.source;
                        ((Handler) formDataAppendSetFunction.target).post(new CompressErrorRunnable(formDataAppendSetFunction.context, errorCallback, 10));
                        return;
                    }
                    // With only the image argument, the decoded file is delivered uncompressed.
                    if (((Object[]) subscribeFunction.state).length == 1) {
                        JSFunction successCallback = (JSFunction) this.second;
                        if (successCallback != null) {
                            // The trailing int tags which success path produced the file: 4 raw
                            // base64, 0 compressed base64, 1 and 2 compressed blob, 3 raw
                            // in-memory blob.
                            FormDataAppendSetFunction formDataAppendSetFunction = (FormDataAppendSetFunction) subscribeFunction.source;
                            ((Handler) formDataAppendSetFunction.target).post(new FileReadyRunnable(successCallback, tempFile, formDataAppendSetFunction.context, formDataAppendSetFunction.session, 4));
                        }
                    } else {
                        JSFunction successCallback = (JSFunction) this.second;
                        // The compressor is built from the session's Android context; fields left
                        // unset keep the compressor's own defaults.
                        ImageCompressor compressor = new ImageCompressor(((FormDataAppendSetFunction) subscribeFunction.source).session.getContext());
                        Object optionsArgument = ((Object[]) subscribeFunction.state)[1];
                        // A second argument that is not an object, such as a number, leaves
                        // options null, so every default is kept.
                        JSObject options = optionsArgument instanceof JSObject ? (JSObject) optionsArgument : null;
                        if (options != null && options.getProperty("maxWidth") instanceof Number) {
                            // intValue truncates, so a maxWidth of 800.7 becomes 800; the same
                            // holds for maxHeight and quality.
                            compressor.maxWidth = ((Number) options.getProperty("maxWidth")).intValue();
                        }
                        if (options != null && options.getProperty("maxHeight") instanceof Number) {
                            compressor.maxHeight = ((Number) options.getProperty("maxHeight")).intValue();
                        }
                        if (options != null && options.getProperty("quality") instanceof Number) {
                            compressor.quality = ((Number) options.getProperty("quality")).intValue();
                        }
                        if (options != null && options.getProperty("compressFormat") instanceof String) {
                            String format = (String) options.getProperty("compressFormat");
                            // Matching is exact and case-sensitive: "jpeg" or any other string
                            // leaves the compressor's format unchanged.
                            if (format.equals("JPEG")) {
                                compressor.format = Bitmap.CompressFormat.JPEG;
                            } else if (format.equals("PNG")) {
                                compressor.format = Bitmap.CompressFormat.PNG;
                            } else if (format.equals("WEBP")) {
                                compressor.format = Bitmap.CompressFormat.WEBP;
                            }
                        }
                        File outputFile;
                        try {
                            // A compression IOException posts code 1, and the success callback
                            // then never fires.
                            outputFile = compressor.compress(tempFile);
                            if (successCallback != null) {
                                FormDataAppendSetFunction formDataAppendSetFunction = (FormDataAppendSetFunction) subscribeFunction.source;
                                ((Handler) formDataAppendSetFunction.target).post(new FileReadyRunnable(successCallback, outputFile, formDataAppendSetFunction.context, formDataAppendSetFunction.session, 0));
                            }
                        } catch (IOException ioException) {
                            ((Handler) ((FormDataAppendSetFunction) subscribeFunction.source).target).post(new CompressErrorRunnable(((FormDataAppendSetFunction) subscribeFunction.source).context, errorCallback, 1));
                        }
                    }
                } else if (firstArgument instanceof JSObject) {
                    // The blob is looked up by the JS object's pointer within this app's name; the
                    // lookup reports error 8 when no blob is found.
                    Blob blob = BlobManager.getInstance().findBlobByPointer(((FormDataAppendSetFunction) subscribeFunction.source).session.getApp().getAppName(), ((JSObject) firstArgument).getPointer());
                    if (blob == null) {
                        FormDataAppendSetFunction formDataAppendSetFunction = (FormDataAppendSetFunction) subscribeFunction.source;
                        ((Handler) formDataAppendSetFunction.target).post(new CompressErrorRunnable(formDataAppendSetFunction.context, errorCallback, 8));
                        return;
                    }
                    // Blobs with a URI are copied to a temp file; an unsupported MIME type posts
                    // code 2 and other I/O failures post code 3.
                    if (blob.getUri() != null) {
                        File tempFile;
                        try {
                            tempFile = CompressorJs.createTempFileFromBlob(blob, ((FormDataAppendSetFunction) subscribeFunction.source).session);
                        } catch (UnsupportedMimeTypeException mimeException) {
                            FormDataAppendSetFunction formDataAppendSetFunction = (FormDataAppendSetFunction) subscribeFunction.source;
                            ((Handler) formDataAppendSetFunction.target).post(new CompressErrorRunnable(formDataAppendSetFunction.context, errorCallback, 2));
                            return;
                        } catch (IOException ioException) {
                            FormDataAppendSetFunction formDataAppendSetFunction = (FormDataAppendSetFunction) subscribeFunction.source;
                            ((Handler) formDataAppendSetFunction.target).post(new CompressErrorRunnable(formDataAppendSetFunction.context, errorCallback, 3));
                            return;
                        }
                        File compressedFile = null;
                        try {
                            // The blob's file is always compressed once with default settings
                            // first; a failure here posts code 4 before the argument count is
                            // checked.
                            compressedFile = new ImageCompressor(((FormDataAppendSetFunction) subscribeFunction.source).session.getContext()).compress(tempFile);
                        } catch (IOException ioException) {
                            FormDataAppendSetFunction formDataAppendSetFunction = (FormDataAppendSetFunction) subscribeFunction.source;
                            ((Handler) formDataAppendSetFunction.target).post(new CompressErrorRunnable(formDataAppendSetFunction.context, errorCallback, 4));
                            return;
                        }
                        // With one argument, the default-compressed file is the result.
                        if (((Object[]) subscribeFunction.state).length == 1) {
                            JSFunction successCallback = (JSFunction) this.second;
                            if (successCallback != null) {
                                FormDataAppendSetFunction formDataAppendSetFunction = (FormDataAppendSetFunction) subscribeFunction.source;
                                ((Handler) formDataAppendSetFunction.target).post(new FileReadyRunnable(successCallback, compressedFile, formDataAppendSetFunction.context, formDataAppendSetFunction.session, 1));
                            }
                        } else {
                            JSFunction successCallback = (JSFunction) this.second;
                            ImageCompressor compressor = new ImageCompressor(((FormDataAppendSetFunction) subscribeFunction.source).session.getContext());
                            // On this path the options come from the map held in third, not from
                            // the script's second argument; each present value must be an Integer
                            // (a String for compressFormat) or the cast throws ClassCastException.
                            Map map = (Map) this.third;
                            if (map.containsKey("maxWidth")) {
                                compressor.maxWidth = (Integer) map.get("maxWidth");
                            }
                            if (map.containsKey("maxHeight")) {
                                compressor.maxHeight = (Integer) map.get("maxHeight");
                            }
                            if (map.containsKey("quality")) {
                                compressor.quality = (Integer) map.get("quality");
                            }
                            if (map.containsKey("compressFormat")) {
                                String format = (String) map.get("compressFormat");
                                if (format.equals("JPEG")) {
                                    compressor.format = Bitmap.CompressFormat.JPEG;
                                } else if (format.equals("PNG")) {
                                    compressor.format = Bitmap.CompressFormat.PNG;
                                } else if (format.equals("WEBP")) {
                                    compressor.format = Bitmap.CompressFormat.WEBP;
                                }
                            }
                            File outputFile = null;
                            try {
                                // This compression reads tempFile, the uncompressed copy, so the
                                // options apply to the original blob data; a failure posts code 5.
                                outputFile = compressor.compress(tempFile);
                                if (successCallback != null) {
                                    FormDataAppendSetFunction formDataAppendSetFunction = (FormDataAppendSetFunction) subscribeFunction.source;
                                    ((Handler) formDataAppendSetFunction.target).post(new FileReadyRunnable(successCallback, outputFile, formDataAppendSetFunction.context, formDataAppendSetFunction.session, 2));
                                }
                            } catch (IOException ioException) {
                                FormDataAppendSetFunction formDataAppendSetFunction = (FormDataAppendSetFunction) subscribeFunction.source;
                                ((Handler) formDataAppendSetFunction.target).post(new CompressErrorRunnable(formDataAppendSetFunction.context, errorCallback, 5));
                            }
                        }
                    } else {
                        // Blob without a URI: its bytes are held in memory
                        String type = blob.getType();
                        if (type == null) {
                            // A missing type defaults to plain/text, which then fails the image
                            // check below and posts code 6.
                            type = "plain/text";
                        }
                        // Any type beginning with image passes, for example image/png or
                        // image/webp.
                        if (!type.startsWith("image")) {
                            FormDataAppendSetFunction formDataAppendSetFunction = (FormDataAppendSetFunction) subscribeFunction.source;
                            ((Handler) formDataAppendSetFunction.target).post(new CompressErrorRunnable(formDataAppendSetFunction.context, errorCallback, 6));
                        } else {
                            byte[] data = blob.getDataAsByteArray();
                            String fileName = blob.getFileName();
                            // Unnamed blobs get the base name blob for their temp file.
                            String defaultFileName = fileName != null ? fileName : "blob";
                            JSFunction successCallback = (JSFunction) this.second;
                            File tempFile = null;
                            try {
                                FormDataAppendSetFunction formDataAppendSetFunction = (FormDataAppendSetFunction) subscribeFunction.source;
                                // In-memory image blobs are written under their own type and name
                                // and delivered without compression, whatever the argument count;
                                // a write failure posts code 7.
                                tempFile = CompressorJs.createTempFileFromBytes(data, type, defaultFileName, formDataAppendSetFunction.session);
                            } catch (IOException ioException) {
                                FormDataAppendSetFunction formDataAppendSetFunction = (FormDataAppendSetFunction) subscribeFunction.source;
                                ((Handler) formDataAppendSetFunction.target).post(new CompressErrorRunnable(formDataAppendSetFunction.context, errorCallback, 7));
                                return;
                            }
                            if (successCallback != null) {
                                FormDataAppendSetFunction formDataAppendSetFunction = (FormDataAppendSetFunction) subscribeFunction.source;
                                ((Handler) formDataAppendSetFunction.target).post(new FileReadyRunnable(successCallback, tempFile, formDataAppendSetFunction.context, formDataAppendSetFunction.session, 3));
                            }
                        }
                    }
                } else {
                    // A first argument that is neither a string nor an object, such as a number,
                    // posts code 8, the same code as an unknown blob.
                    FormDataAppendSetFunction formDataAppendSetFunction = (FormDataAppendSetFunction) subscribeFunction.source;
                    ((Handler) formDataAppendSetFunction.target).post(new CompressErrorRunnable(formDataAppendSetFunction.context, errorCallback, 8));
                }
                // Only kind 1 has a case; any other kind skips the switch and run() does nothing.
                return;
        }
    }
}
