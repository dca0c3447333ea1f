/*
 * Implements the script-side FileReader, whose reads finish asynchronously by setting result and
 * calling onload. Each read method checks its arguments, finds the native Blob behind the given JS
 * object, and starts a new thread running a task built from this reader and that blob. The load
 * methods fill resultAsString or resultAsBytes, from the Uri when the blob has one and from the
 * in-memory parts otherwise, then post a follow-up to jsHandler. The deliver methods write result
 * onto the JS object and call onload. Those result fields are shared between the two steps, so a
 * read started before the previous one is delivered can overwrite them.
 */
package ir.zennovik.appsansdk_script.jsClasses.webapi.file;

import app.comments.TaskDispatcher;
import app.comments.BounceRunnable;

import app.task2.DelayedTask;

import dispatch.DispatchTask;

import app.script.bridge.ScriptFunctionAdapter;
import app.script.bridge.FileReaderFunction;

import android.os.Handler;
import android.util.Base64;

import com.whl.quickjs.wrapper.JSFunction;
import com.whl.quickjs.wrapper.JSObject;
import com.whl.quickjs.wrapper.QuickJSContext;
import com.whl.quickjs.wrapper.jsobjects.ArrayBuffer;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;

public class FileReader {
    /**
     * Handler the load methods post their follow-up to, so that step runs on the handler's thread
     * instead of the reader thread.
     */
    private Handler jsHandler;

    private static final String blobDefinition = "function FileReader() { return " +
            "__fileReader__();}";
    public static String NAME = "FileReader";


    /**
     * JS object returned to scripts. The deliver methods set its result and read its onload
     * property.
     */
    private JSObject fileReader;

    /**
     * contains the result of readAsText
     */
    private String resultAsString = null;

    /**
     * contains the result of readAsArrayBuffer, readAsDataURL,...
     */
    private byte[] resultAsBytes = null;

    public FileReader(JSObject fileReader, Handler jsHandler){
        this.fileReader = fileReader;
        this.jsHandler = jsHandler;
    }

    public static Object invokeReadAsText(FileReader fileReader, QuickJSContext ctx, ZennovikSession session, Object[] args) {
        return fileReader.runReadAsText(ctx, session, args);
    }

    public static Object createFileReaderObject(QuickJSContext ctx, Handler jsHandler, ZennovikSession session, Object[] args) {
        return buildFileReaderObject(ctx, jsHandler, session, args);
    }

    /**
     * Static wrappers that expose the private load and deliver steps to callers outside this
     * class.
     */
    public static void loadTextResult(FileReader fileReader, Blob blob, ZennovikSession session, String encoding) {
        fileReader.loadTextResult(blob, session, encoding);
    }

    public static void deliverTextResult(FileReader fileReader) {
        fileReader.deliverTextResult();
    }

    private Object runReadAsText(QuickJSContext ctx, ZennovikSession session, Object[] args) {
            readAsText(ctx, session, args);
            return null;
    }

    /**
     * hold() keeps the returned object referenced on the Java side while later reads write to it.
     * readAsDataUrl and readAsDataURL are both exposed, each with its own function index.
     */
    private static Object buildFileReaderObject(QuickJSContext ctx, Handler jsHandler, ZennovikSession session, Object[] args) {
        JSObject FileReaderObject = ctx.createNewJSObject();
        FileReaderObject.hold();
        FileReader fileReader = new FileReader(FileReaderObject, jsHandler);
        FileReaderObject.setProperty("readAsText", new FileReaderFunction(fileReader, ctx, session, 0));
        FileReaderObject.setProperty("readAsArrayBuffer", new FileReaderFunction(fileReader, ctx, session, 1));
        FileReaderObject.setProperty("readAsDataUrl", new FileReaderFunction(fileReader, ctx, session, 2));
        FileReaderObject.setProperty("readAsDataURL", new FileReaderFunction(fileReader, ctx, session, 3));
        return FileReaderObject;
    }

    /**
     * Starts reading the contents of the specified blob, once finished, the result attribute contains an ArrayBuffer
     * representing the file's data.
     */
    public void readAsArrayBuffer(QuickJSContext ctx, ZennovikSession session, Object[] args){
        // Takes exactly one argument, a Blob or File object.
        if (args.length != 1)
            ctx.throwJSException("Invalid number of arguments in FileReader.readAsArrayBuffer");
        if (!(args[0] instanceof JSObject))
            ctx.throwJSException("Invalid argument type in FileReader.readAsArrayBuffer");
        JSObject blob = (JSObject) args[0];
        // The lookup uses the JS object's pointer within the calling app. A blob from another app,
        // or an unregistered object, ends in "Blob not found".
        Blob blobObject = BlobManager.getInstance().findBlobByPointer(session.getApp().getAppName(), blob.getPointer());
        if (blobObject == null) {
            ctx.throwJSException("Blob not found");
            return;
        }
        // Each call starts its own thread, and nothing here waits for it to finish.
        Thread reader = new Thread(new DispatchTask(
                this,
                blobObject,
                session,
                ctx,
                2)
        );
        reader.start();
    }

    public static void loadArrayBufferResult(FileReader fileReader, Blob blob, ZennovikSession session, QuickJSContext ctx) {
        fileReader.loadArrayBufferResult(blob, session, ctx);
    }

    public static void deliverArrayBufferResult(FileReader fileReader, QuickJSContext ctx) {
        fileReader.deliverArrayBufferResult(ctx);
    }

    public static Object invokeReadAsDataUrl(FileReader fileReader, QuickJSContext ctx, ZennovikSession session, Object[] args) {
        return fileReader.runReadAsDataUrl(ctx, session, args);
    }

    public static Object invokeReadAsArrayBuffer(FileReader fileReader, QuickJSContext ctx, ZennovikSession session, Object[] args) {
        return fileReader.runReadAsArrayBuffer(ctx, session, args);
    }

    public static Object invokeReadAsDataUrlAlias(FileReader fileReader, QuickJSContext ctx, ZennovikSession session, Object[] args) {
        return fileReader.runReadAsDataUrlAlias(ctx, session, args);
    }

    /**
     * Starts reading the contents of the specified blob, once finished, the result attribute contains a data: URL
     * representing the file's data.
     */
    public void readAsDataURL(QuickJSContext ctx, ZennovikSession session, Object[] args){
        // Takes one or two arguments: a blob object and, optionally, a string.
        if (args.length < 1 || args.length > 2)
            ctx.throwJSException("Invalid number of arguments in FileReader.readAsDataURL");
        if (!(args[0] instanceof JSObject))
            ctx.throwJSException("Invalid argument type in FileReader.readAsDataURL");
        if (args.length == 2 && !(args[1] instanceof String))
            ctx.throwJSException("Invalid argument type in FileReader.readAsDataURL");
        JSObject blob = (JSObject) args[0];
        String encoding = (args.length == 2) ? (String) args[1] : null;
        Blob blobObject = BlobManager.getInstance().findBlobByPointer(session.getApp().getAppName(), blob.getPointer());
        if (blobObject == null) {
            ctx.throwJSException("Blob not found");
            return;
        }
        Thread reader = new Thread(new DelayedTask(
                this,
                blobObject,
                session,
                3
                )
        );
        reader.start();
    }

    private Object runReadAsDataUrl(QuickJSContext ctx, ZennovikSession session, Object[] args) {
        readAsDataURL(ctx, session, args);
        return null;
    }

    private Object runReadAsArrayBuffer(QuickJSContext ctx, ZennovikSession session, Object[] args) {
        readAsArrayBuffer(ctx, session, args);
        return null;
    }

    private Object runReadAsDataUrlAlias(QuickJSContext ctx, ZennovikSession session, Object[] args) {
        readAsDataURL(ctx, session, args);
        return null;
    }

    /**
     * Builds a base64 data URL from the Uri contents or the in-memory bytes. A text/plain blob
     * holding "hi" gives data:text/plain;base64,aGk=, and an empty type gives data:;base64,...
     * Base64.DEFAULT wraps long output and ends it with a line break.
     */
    private void loadDataUrlResult(Blob blob, ZennovikSession session) {
        if (blob == null)
            return;
        try {
            this.resultAsBytes = null;
            if (blob.getUri() != null)
                this.resultAsBytes = BlobManager.getInstance().readFileAsBytes(session, blob.getUri());
            else
                this.resultAsBytes = blob.getDataAsByteArray();
            // If reading the Uri failed, resultAsBytes is null and encoding throws. The catch
            // below then runs, so nothing is posted.
            String encoded = Base64.encodeToString(this.resultAsBytes, Base64.DEFAULT);
            String dataUrl = "data:" + blob.getType() + ";base64," + encoded;
            this.jsHandler.post(new TaskDispatcher(this, 18,dataUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * result is set before onload runs, so the callback can read it. A missing onload is skipped,
     * and onload is called with no arguments.
     */
    private void deliverDataUrlResult(String dataUrl) {
        this.fileReader.setProperty("result", dataUrl);
        JSFunction onloadCallback = (JSFunction) this.fileReader.getProperty("onload");
        if (onloadCallback != null)
            onloadCallback.call();
    }

    public static void loadDataUrlResult(FileReader fileReader, Blob blob, ZennovikSession session) {
        fileReader.loadDataUrlResult(blob, session);
    }

    public static void deliverDataUrlResult(FileReader fileReader, String dataUrl) {
        fileReader.deliverDataUrlResult(dataUrl);
    }


    /**
     * Starts reading the contents of the specified blob, once finished, the result attribute contains the content of
     * the file as a text string.
     */
    public void readAsText(QuickJSContext ctx, ZennovikSession session, Object[] args){
        if (args.length < 1 || args.length > 2)
            ctx.throwJSException("Invalid number of arguments in FileReader.readAsText");
        if (!(args[0] instanceof JSObject))
            ctx.throwJSException("Invalid argument type in FileReader.readAsText");
        if (args.length == 2 && !(args[1] instanceof String))
            ctx.throwJSException("Invalid argument type in FileReader.readAsText");
        JSObject blob = (JSObject) args[0];
        // Defaults to utf-8. The name is later handed to String, so an unsupported name makes the
        // load fail.
        String encoding = (args.length == 2) ? (String) args[1] : "utf-8";
        Blob blobObject = BlobManager.getInstance().findBlobByPointer(session.getApp().getAppName(), blob.getPointer());
        if (blobObject == null) {
            ctx.throwJSException("Blob not found");
            return;
        }
        Thread reader = new Thread(new DispatchTask(
                this,
                blobObject,
                session,
                encoding,
                1
                )
        );
        reader.start();
    }

    /**
     * Copies resultAsBytes into a new JS ArrayBuffer, so this must follow loadArrayBufferResult
     * for the same read.
     */
    private void deliverArrayBufferResult(QuickJSContext ctx){
        ArrayBuffer result = ctx.createNewByteArray(this.resultAsBytes);
        this.fileReader.setProperty("result", result);
        // call the onload callback
        JSFunction onloadCallback = (JSFunction) this.fileReader.getProperty("onload");
        if (onloadCallback != null)
            onloadCallback.call();
    }

    /**
     * Chooses the source the same way as loadDataUrlResult, and passes the context on in the
     * posted task.
     */
    private void loadArrayBufferResult(Blob blob, ZennovikSession session, QuickJSContext ctx) {
        if (blob == null)
            return;
        try {
            this.resultAsBytes = null;
            if (blob.getUri() != null)
                this.resultAsBytes = BlobManager.getInstance().readFileAsBytes(session, blob.getUri());
            else
                this.resultAsBytes = blob.getDataAsByteArray();
            this.jsHandler.post(new TaskDispatcher(this, 17,ctx));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deliverTextResult(){
        this.fileReader.setProperty("result", this.resultAsString);
        // call the onload callback
        JSFunction onloadCallback = (JSFunction) this.fileReader.getProperty("onload");
        if (onloadCallback != null)
            onloadCallback.call();
    }

    /**
     * When the Uri read or decoding fails, readFileAsString returns null, and a task is still
     * posted with a null text. An unsupported encoding on in-memory data throws here instead, and
     * nothing is posted.
     */
    private void loadTextResult(Blob blob, ZennovikSession session, String encoding) {
        if (blob == null)
            return;
        try {
            this.resultAsBytes = null;
            if (blob.getUri() != null)
                this.resultAsString = BlobManager.getInstance().readFileAsString(session, blob.getUri(), encoding);
            else
                this.resultAsString = new String(blob.getDataAsByteArray(), encoding);
            this.jsHandler.post(new BounceRunnable(16,this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A JS constructor that returns an object yields that object, so new FileReader() in scripts
     * gives whatever __fileReader__ builds.
     */
    public static void registerConstructorFunction(QuickJSContext ctx, ZennovikSession session, Handler jsHandler) {
        // the JS FileReader constructor forwards to the native __fileReader__ function
        ctx.getGlobalObject().setProperty("__fileReader__", new ScriptFunctionAdapter(ctx, jsHandler, session, 0));
        ctx.evaluate(blobDefinition);
    }
}
