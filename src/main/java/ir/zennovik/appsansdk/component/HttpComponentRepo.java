/*
 * Implements ComponentRepo's lookup with one blocking OkHttp GET per call, run on a new thread.
 * The RepoResponse callbacks therefore run on that thread, not the main one.
 */
package ir.zennovik.appsansdk.component;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Finds a component whose name is the address of its markup, as a font's name is its address in
 * FontManager: fetched off the main thread, a 404 is "not found".
 */
public class HttpComponentRepo extends ComponentRepo {
    /**
     * One client serves all lookups of this repo, so they share its connection pool.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public void find(String name, RepoResponse response) {
        new Thread(() -> {
            // try-with-resources closes the reply and its body on every path. A name that is not a
            // valid URL makes the builder throw IllegalArgumentException, which is reported as a
            // failure.
            try (Response reply = client.newCall(new Request.Builder().url(name).build()).execute()) {
                if (reply.code() == 404)
                    response.onNotFound(name);
                else if (!reply.isSuccessful())
                    response.onFailure(new IOException("HTTP " + reply.code()));
                else
                    response.onFound(name, reply.body().string());
            } catch (IOException | IllegalArgumentException e) {
                response.onFailure(e);
            }
        }).start();
    }
}
