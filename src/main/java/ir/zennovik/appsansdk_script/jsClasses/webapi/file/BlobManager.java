/*
 * Keeps, per mini-app name, the native Blob objects behind script-side Blob and File objects, and
 * reads the bytes of files that a Blob points to. Callers register the app before registering its
 * blobs. registerApp hooks the app's destroy event, so the app's blobs are released along with the
 * app. Lookups go from a JS object pointer to the native Blob by scanning that app's list. The
 * file readers log a warning and return null on any failure instead of throwing.
 */
package ir.zennovik.appsansdk_script.jsClasses.webapi.file;

import android.content.ContentResolver;
import android.net.Uri;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.models.structure.MiniApp;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps track of the Blob and File objects created by each mini-app
 * and reads the files they point to.
 */
public class BlobManager {
    private List<MiniApp> apps;
    private Map<String, List<Blob>> appBlobs;

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static BlobManager instance;

    public static BlobManager getInstance(){
        if (instance == null)
            instance = new BlobManager();

        return instance;
    }

    private BlobManager(){
        apps = new ArrayList<>();
        appBlobs = new HashMap<>();
    }

    /**
     * Calls destroy on each blob, then drops the app's list and forgets the app. Because the app
     * is forgotten, a later registerApp adds a fresh destroy listener.
     */
    private void releaseAppBlobs(MiniApp app){
        List<Blob> blobList = appBlobs.get(app.getAppName());
        if (blobList != null){
            Iterator<Blob> iterator = blobList.iterator();
            while (iterator.hasNext()){
                Blob b = iterator.next();
                b.destroy();
                iterator.remove();
            }
        }
        appBlobs.remove(app.getAppName());
        apps.remove(app);
    }

    /**
     * Returns the first blob of that app whose pointer matches. Returns null when the app has no
     * list or nothing matches. The cost grows with the number of blobs the app has created.
     */
    public Blob findBlobByPointer(String appName, long pointer){
        List<Blob> blobs = appBlobs.get(appName);
        if (blobs == null)
            return null;
        for (Blob blob: blobs){
            if (blob.getPointer() == pointer)
                return blob;
        }

        return null;
    }

    public byte[] readFileAsBytes(ZennovikSession session, Uri uri){
        ContentResolver contentResolver = session.getApp().getContext().getContentResolver();
        String scheme = uri.getScheme();
        // content URIs are streamed through the ContentResolver in 1024-byte chunks, because their
        // size is not known in advance.
        if (scheme != null && scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            try (InputStream in = contentResolver.openInputStream(uri)) {
                try (ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream()) {
                    // openInputStream can return null, and that case is reported as a failed read.
                    if (in == null) return null;
                    int bufferSize = 1024;
                    byte[] buffer = new byte[bufferSize];

                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        byteBuffer.write(buffer, 0, len);
                    }
                    return byteBuffer.toByteArray();
                }
            } catch (Exception e) {
                ZennovikLogManager.getInstance()
                        .addWarning("Error reading file: " + e.getMessage());
                e.printStackTrace();
                return null;
            }
        } else {
            // Every other scheme, including a URI with no scheme, is read as a local path. The
            // buffer is sized from the file length and filled with a single readFully.
            try {
                if(uri.getPath() == null){
                    return null;
                }
                java.io.File upload = new java.io.File(uri.getPath());
                byte[] bytes = new byte[(int) upload.length()];
                DataInputStream dataInputStream =
                        new DataInputStream(
                                new BufferedInputStream(
                                        new FileInputStream(upload)
                                )
                        );
                dataInputStream.readFully(bytes);
                dataInputStream.close();
                return bytes;
            }catch (Exception e){
                ZennovikLogManager.getInstance()
                        .addWarning("Error reading file: " + e.getMessage());
                e.printStackTrace();
                return null;
            }
               }
    }

    /**
     * Returns null if the read fails or if String does not support the encoding name.
     */
    public String readFileAsString(ZennovikSession session, Uri uri, String encoding) {
        byte[] bytes = readFileAsBytes(session, uri);
        String str;
        if (bytes == null) return null;
        try {
            str = new String(bytes, encoding); // Convert bytes to string using the given encoding
        } catch (Exception e) {
            ZennovikLogManager.getInstance()
                    .addWarning("Error reading file: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
        return str;
    }


    public static void handleMiniApp(BlobManager manager, MiniApp app) {
        manager.releaseAppBlobs(app);
    }

    /**
     * The contains check keeps one destroy listener per app, however many blobs the app creates.
     */
    public void registerApp(MiniApp app){
        if (!apps.contains(app)) {
            apps.add(app);
            app.addOnDestroyListener(() -> releaseAppBlobs(app));
        }
    }

    /**
     * Creates the app's list on first use. A blob registered twice is listed twice.
     */
    public void registerBlob(String appName, Blob blob){
        List<Blob> blobs = appBlobs.get(appName);
        if (blobs == null){
            blobs = new ArrayList<>();
            appBlobs.put(appName,blobs);
        }

        blobs.add(blob);
    }

    /**
     * Removes by identity, because Blob does not override equals. An unknown app name is ignored.
     */
    public void removeBlob(String appName, Blob blob){
        List<Blob> blobs = appBlobs.get(appName);
        if (blobs != null) blobs.remove(blob);
    }


}
