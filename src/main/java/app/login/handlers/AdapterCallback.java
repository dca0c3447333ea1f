/*
 * A ValueCallback whose onValueSelected casts owner to RequestClickListener and writes the value
 * into its editText. Its command methods build an InteractionRequest and hand the reply future to
 * the caller's callback. The role depends on which constructor ran: the no-argument form leaves
 * owner null, so onValueSelected must not be called on that instance.
 */
package app.login.handlers;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;

import app.propertyui.RequestClickListener;
import app.propertyui.ValueCallback;
import app.remote.ApiClient;

import ir.zennovik.engine.intr.Environment;
import ir.zennovik.engine.intr.InteractionRequest;
import ir.zennovik.engine.intr.RequestType;

import media.AudioSinkHolder;

import org.json.JSONObject;

/**
 * Shared by unrelated uses; the constructor picks the role. With no argument it is AppConfig's
 * storage manager, which sends command requests to the engine's interaction service. With an
 * owner it is a listener: of a property sheet opened by a RequestClickListener (the chosen value
 * goes into that listener's text field) or of a trending list's adapter.
 */
public final class AdapterCallback implements ValueCallback {
    public static AdapterCallback instance;
    public Object viewRef;
    public final Object owner;

    public AdapterCallback() {
        this.owner = null;
    }

    public AdapterCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onValueSelected(String params) {
        ((RequestClickListener) owner).editText.setText(params);
    }

    /**
     * Sends a REQUEST_COMMAND interaction: the key names the command, data carries its inputs as
     * JSON. The track code is sent empty and the qualifier is the current one.
     */
    public void sendCommandRequest(String appName, String requestKey, String data, Environment environment, FutureCallback callback) {
        InteractionRequest.Builder builder = InteractionRequest.newBuilder();
        builder.setMiniAppName(appName);
        builder.setRequestKey(requestKey);
        builder.setData(data);
        builder.setTrackCode("");
        builder.setEnvironmentValue(environment.getNumber());
        builder.setTypeValue(RequestType.REQUEST_COMMAND.getNumber());
        // The qualifier is the current AudioSinkHolder's json, turned into a string at send time,
        // so later changes to it do not reach a request that is already built.
        builder.setQualifier(((JSONObject) AudioSinkHolder.current().json).toString());
        // directExecutor runs the callback on the thread that completes the gRPC future, not
        // necessarily the main thread, so any UI work inside it must be posted.
        Futures.addCallback(ApiClient.getInstance().stub.interaction(builder.build()), callback, MoreExecutors.directExecutor());
    }

    /**
     * Opens a mini-app: a command with an empty key whose data is the app's input map.
     */
    public void sendRequest(String appName, String data, Environment environment, FutureCallback callback) {
        // This is the command path with an empty key; nothing else differs.
        sendCommandRequest(appName, "", data, environment, callback);
    }
}
