/*
 * Receives the result of the request started by MiniAppLauncher.launch. On success it stores the
 * offer's fields and the fetched body as one row through the DAO's insert statement, then checks
 * whether the body parses as a JSON object. If it does, the body goes to the SDK's update and the
 * emitter completes at once. Otherwise the body is rendered, given a host path, options and
 * environment variables, and a SessionLifeCycleListener of kind 1 completes the emitter when the
 * session is shown. On failure it logs the error, posts an ActionTask for the activity to the main
 * thread and passes the error to the emitter.
 */
package app.callbacks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.common.util.concurrent.FutureCallback;

import app.remote.AppConfig;
import app.dao.MiniAppDao;
import app.storage.DatabaseHolder;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikAppOptions;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.crm.intr.MiniAppVersion;
import ir.zennovik.crm.intr.Offer;

import java.util.Calendar;

import io.reactivex.rxjava3.core.CompletableEmitter;

import org.json.JSONException;
import org.json.JSONObject;

import statements.InsertMiniAppStatement;
import util.UrlEncoder;
import versions.VersionResolver;

/**
 * Download callback that persists the fetched index.xml into the local
 * database, then either passes it to the Zennovik SDK as an update (when it is
 * JSON) or renders it.
 */
public final class MiniAppLoadCallback implements FutureCallback {

    /**
     * Keys the SDK update and render calls; the stored row uses the offer's mini-app name instead.
     */
    public final String appName;
    public final Offer offer;
    public final CompletableEmitter callback;
    public final Activity activity;
    public final ZennovikAppOptions options;
    /**
     * Not final, because onSuccess fills in defaults when it is null.
     */
    public ZennovikAppOptions renderOptions;
    /**
     * Rewritten on every success with the outcome of the latest JSON check.
     */
    public boolean validJson;

    /**
     * The second parameter becomes renderOptions and the fourth becomes options.
     */
    public MiniAppLoadCallback(String appName, ZennovikAppOptions options, Offer offer,
                               ZennovikAppOptions options1, CompletableEmitter callback, Activity activity) {
        this.offer = offer;
        this.options = options1;
        this.callback = callback;
        this.activity = activity;
        this.appName = appName;
        this.renderOptions = options;
    }

    @Override
    public void onSuccess(Object object) {
        String body = (String) object;
        MiniAppDao dao = DatabaseHolder.get().miniAppDao();
        String miniAppName = offer.getMiniAppName();
        long id = offer.getId();
        String title = offer.getTitle();
        String imageUrl = offer.getImageUrl();
        // The stored version name comes from VersionResolver, not from the version launch used to
        // build the URL.
        String versionName = VersionResolver.resolve(offer).getVersion();
        String configs = offer.getConfigs();
        RoomDatabase database = (RoomDatabase) dao.database;
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement insertStatement = (InsertMiniAppStatement) dao.insertStatement;
        // Parameters 1 to 8 are bound as name, id, title, image URL, body, version name, the fixed
        // "none" and configs. Each nullable string binds NULL when it is null.
        SupportSQLiteStatement statement = insertStatement.acquire();
        if (miniAppName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, miniAppName);
        }
        statement.bindLong(2, id);
        if (title == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, title);
        }
        if (imageUrl == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, imageUrl);
        }
        if (body == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, body);
        }
        if (versionName == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, versionName);
        }
        statement.bindString(7, "none");
        if (configs == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, configs);
        }
        // The statement is released in finally so it goes back to the shared statement even if the
        // insert throws. That exception still propagates and skips everything below.
        database.beginTransaction();
        try {
            statement.executeInsert();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            insertStatement.release(statement);
        }

        // Only a JSON object counts as valid; a JSON array or markup throws here and goes to the
        // render path.
        try {
            new JSONObject(body);
            validJson = true;
        } catch (JSONException e) {
            validJson = false;
        }
        if (validJson) {
            // This path completes the emitter directly, with no session listener.
            Zennovik.getInstance().update(body, appName, null);
            callback.onComplete();
        } else {
            Log.d("render start time", "onSuccess: " + Calendar.getInstance().getTimeInMillis());

            // With no options given, a fresh instance with dev mode off is used.
            if (renderOptions == null) {
                renderOptions = new ZennovikAppOptions();
                renderOptions.setDevMode(false);
            }

            ir.zennovik.appsansdk.models.structure.MiniApp miniAppSdk = Zennovik.getInstance()
                    .render(body, appName, null, renderOptions);
            MiniAppVersion version = VersionResolver.resolve(offer);

            String versionLabel = version.getVersion();
            String pathSegment = version.getUrlToken().isEmpty() ? versionLabel : version.getUrlToken();

            String hostPath = AppConfig.baseUrl
                    + "/files/daldeNix/{miniAppName}/app/{version}/assets/"
                    .replace("{miniAppName}", UrlEncoder.encode(offer.getMiniAppName()))
                    .replace("{version}", pathSegment);
            miniAppSdk.setHostPath(hostPath);
            // Rendering used renderOptions, but the rendered mini-app is then given options, the
            // fourth constructor argument.
            miniAppSdk.setOptions(options);
            MiniAppLauncher.applyEnvironmentVariables(offer.getConfigs(), miniAppSdk);
            ZennovikSession session = miniAppSdk.getLastSession();
            if (session != null) {
                // Kind 1 makes the listener complete this callback's emitter on the first show.
                session.addLifeCycleListener(new SessionLifeCycleListener(1, this));
            }

        }
    }

    @Override
    public void onFailure(Throwable t) {
        Log.e("TAG", "onFailure: ", t);
        // The ActionTask with the activity runs on the main looper. The emitter error is sent
        // right after posting, without waiting for the task to run.
        new Handler(Looper.getMainLooper()).post(new ActionTask(1, activity));
        callback.onError(t);
    }

}
