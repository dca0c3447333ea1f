/*
 * OkHttp request body that streams the content behind an Android URI, opening it through a
 * ContentResolver only when OkHttp writes the body. contentLength is not overridden, so OkHttp's
 * default of -1 leaves the length unknown.
 */
package ir.zennovik.appsansdk_script.jsClasses.webapi.XMLHttpRequest;

import okio.BufferedSink;
import okio.Okio;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class URIRequestBody extends RequestBody {
    private final MediaType contentType;
    private final Uri uri;
    private final ContentResolver contentResolver;
    public URIRequestBody(MediaType contentType, ContentResolver contentResolver, Uri uri) {
        // A null URI is rejected here, when the body is built, rather than later while the request
        // is being sent.
        if (uri == null) {
            throw new NullPointerException("uri == null");
        }
        this.contentType = contentType;
        this.contentResolver = contentResolver;
        this.uri = uri;
    }
    public static URIRequestBody create(MediaType contentType, ContentResolver resolver, Uri uri) {
        return new URIRequestBody(contentType, resolver, uri);
    }
    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public void writeTo(BufferedSink sink) {
        try {
            // The stream is opened again on each writeTo, so every write reads the content afresh
            // from the provider.
            InputStream inputStream = contentResolver.openInputStream(uri);
            sink.writeAll(Okio.source(inputStream));
        } catch (Throwable e) {
            // Any failure, including a checked IOException from opening or copying, leaves writeTo
            // unchanged even though the signature declares no checked exception; the throw keyword
            // only satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the unchecked cast lets a checked
        // exception leave without being declared.
        throw (T) thrown;
    }
}
