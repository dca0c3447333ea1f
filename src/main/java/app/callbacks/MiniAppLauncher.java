/*
 * Starts a mini-app for an offer in one of two ways. launch reports the click, picks the offer's
 * "app" version (or else its "web" version) and builds that version's index.xml URL. It then hands
 * the URL and a MiniAppLoadCallback to a DispatchTask on a new thread, so the result comes back
 * later through that callback. renderInline instead renders a body the caller already holds and
 * sets it up at once, completing the caller's emitter through a SessionLifeCycleListener when the
 * session is first shown. Both paths build the same assets host path and copy environment
 * variables from the offer's configs through applyEnvironmentVariables.
 */
package app.callbacks;

import app.daldenix.ui.OfferActionHandler;

import app.color.DispatchTask;

import android.app.Activity;

import app.remote.AppConfig;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikAppOptions;
import ir.zennovik.appsansdk.elements.Variable;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.crm.intr.MiniApp;
import ir.zennovik.crm.intr.MiniAppVersion;
import ir.zennovik.crm.intr.Offer;

import io.reactivex.rxjava3.core.CompletableEmitter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import requests.RequestCallback;
import util.UrlEncoder;
import versions.VersionResolver;

/**
 * Entry point for launching a mini-app from an offer. Resolves the
 * download URL for the offer's version and starts downloading it.
 */
public abstract class MiniAppLauncher {

    /**
     * Parses configs as JSON and adds each entry of jsConfig.environmentVariables to the mini-app
     * as a public variable. If configs does not parse, or either nested object is missing, the
     * exception is swallowed and nothing is added. For example,
     * {"jsConfig":{"environmentVariables":{"A":"1"}}} adds the single variable A=1.
     */
    public static void applyEnvironmentVariables(String configs,
                                                 ir.zennovik.appsansdk.models.structure.MiniApp miniApp) {
        JSONObject environmentVariables = null;
        try {
            JSONObject config = new JSONObject(configs);
            environmentVariables = config
                    .getJSONObject("jsConfig")
                    .getJSONObject("environmentVariables");
        } catch (JSONException ignored) {
        }

        if (environmentVariables != null) {
            // names() gives null for an empty object, and the check below skips that case.
            JSONArray names = environmentVariables.names();
            if (names != null) {
                for (int i = 0; i < names.length(); i++) {
                    try {
                        String key = names.getString(i);
                        // A failure on one key is logged and the loop goes on, so the other keys
                        // are still added.
                        String value = environmentVariables.getString(key);
                        miniApp.addPublicVariable(new Variable(key, value));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Downloads and launches the mini-app for the given offer.
     *
     * @param offer    offer to launch
     * @param activity host activity (used for error presentation)
     * @param callback ready/error callbacks
     * @param options  SDK runtime options
     */
    public static void launch(
            Offer offer, Activity activity, CompletableEmitter callback, ZennovikAppOptions options) {

        // The click is reported before any version lookup, so it is sent even when no version is
        // found and the launch fails.
        AppConfig.getInstance().miniAppClicked(offer.getMiniAppName(),
                new RequestCallback());

        // launch passes the same options object twice, so it serves both as the render options and
        // as the options later set on the rendered mini-app.
        MiniAppLoadCallback miniAppLoadCallback = new MiniAppLoadCallback(offer.getMiniAppName(), options, offer, options, callback, activity);

        // Copies the offer's versions into a MiniApp so they can be searched by type, keeping
        // their original order.
        MiniApp.Builder builder = MiniApp.newBuilder()
                .setMiniAppName(offer.getMiniAppName())
                .setTitle(offer.getTitle());
        for (int i = 0; i < offer.getVersionsCount(); i++) {
            builder.addVersions(i, offer.getVersions(i));
        }
        MiniApp miniApp = builder.build();

        MiniAppVersion appVersion = null;
        // Each of the two loops keeps only the first version of its type, so later duplicates of
        // the same type are ignored.
        for (MiniAppVersion candidate : miniApp.getVersionsList()) {
            if (candidate.getType().equals("app")) {
                appVersion = candidate;
                break;
            }
        }
        MiniAppVersion webVersion = null;
        for (MiniAppVersion candidate : miniApp.getVersionsList()) {
            if (candidate.getType().equals("web")) {
                webVersion = candidate;
                break;
            }
        }
        // With neither type present the failure goes straight to the callback, which reports the
        // error to the emitter, and no request is made.
        if (appVersion == null && webVersion == null) {
            miniAppLoadCallback.onFailure(new NullPointerException("No version found"));
            return;
        }

        // The "app" build is preferred over the "web" build.
        MiniAppVersion selected;
        String type;
        if (appVersion != null) {
            selected = appVersion;
            type = "app";
        } else {
            selected = webVersion;
            type = "web";
        }

        String versionLabel = selected.getVersion();
        // An empty url token falls back to the version label. A version "2" with no token gives
        // the segment "2", while the token "abc" gives "abc".
        String pathSegment = selected.getUrlToken().isEmpty() ? versionLabel : selected.getUrlToken();
        // Only the mini-app name is URL-encoded; type and the path segment are inserted as they
        // are. The replacements apply to the template before it is appended to baseUrl. For
        // example, name "shop", type "app" and segment "2" give baseUrl +
        // "/files/daldeNix/shop/app/2/index.xml".
        String targetUrl = AppConfig.baseUrl
                + "/files/daldeNix/{miniAppName}/{type}/{version}/index.xml"
                .replace("{miniAppName}", UrlEncoder.encode(miniApp.getMiniAppName()))
                .replace("{type}", type)
                .replace("{version}", pathSegment);

        // The task runs on its own thread, so launch returns before any result;
        // miniAppLoadCallback is handed to the task to receive it.
        new Thread(new DispatchTask(targetUrl, 9, miniAppLoadCallback)).start();
    }

    /**
     * The OfferActionHandler is the Completable's subscribe source, so its work runs on each
     * subscription, not when this method returns.
     */
    public static io.reactivex.rxjava3.core.Completable createLaunchCompletable(Offer offer,
                                                      Activity activity, ZennovikAppOptions options) {
        OfferActionHandler action = new OfferActionHandler(offer, options, activity);
        return io.reactivex.rxjava3.core.Completable.create(action);
    }

    /**
     * Nothing is downloaded or stored here. The version comes from VersionResolver instead of the
     * app/web choice made in launch, and the host path always uses the "app" segment.
     */
    public static void renderInline(
            String body, Offer offer, CompletableEmitter callback, ZennovikAppOptions options) {

        AppConfig.getInstance().miniAppClicked(offer.getMiniAppName(),
                new RequestCallback());
        ir.zennovik.appsansdk.models.structure.MiniApp miniAppSdk = Zennovik.getInstance()
                .render(body, offer.getMiniAppName(), null, options);

        miniAppSdk.setTitle(offer.getTitle());

        MiniAppVersion version = VersionResolver.resolve(offer);

        String versionLabel = version.getVersion();
        String pathSegment = version.getUrlToken().isEmpty() ? versionLabel : version.getUrlToken();

        String hostPath = AppConfig.baseUrl
                + "/files/daldeNix/{miniAppName}/app/{version}/assets/"
                .replace("{miniAppName}", UrlEncoder.encode(offer.getMiniAppName()))
                .replace("{version}", pathSegment);
        miniAppSdk.setHostPath(hostPath);
        applyEnvironmentVariables(offer.getConfigs(), miniAppSdk);
        // When there is no session, no listener is added and nothing here completes callback.
        ZennovikSession session = miniAppSdk.getLastSession();
        if (session != null) {
            // Kind 0 completes the callback once, on the first show.
            session.addLifeCycleListener(new SessionLifeCycleListener(0, callback));
        }
    }
}
