/*
 * Receives the outcome of a refresh future. On success, the new access token goes to the SDK
 * singleton and to RunnableScheduler, and then both tokens are stored with the username this
 * callback was built with. On failure, the token in RunnableScheduler is emptied and a
 * ClearRunnable of kind 5 is posted to the main looper of the session's context.
 */
package app.auth;

import android.os.Handler;

import app.callbacks.TaggedHandler;
import app.login.handlers.RunnableScheduler;
import app.tasks.ClearRunnable;

import com.google.common.util.concurrent.FutureCallback;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.crm.intr.sso.LoginResponse;

/**
 * Result of the token refresh that SessionHttpListener asks for when a mini-app's request gets a
 * 401 (kind 17). The new tokens replace the stored ones and become the token of later requests; a
 * failed refresh drops the token and clears the web cookies, as a 401 without stored credentials
 * does.
 */
public final class SessionCallback implements FutureCallback {
    public final TaggedHandler storage;
    public final String username;
    public final ZennovikSession session;
    public final int kind;

    public SessionCallback(TaggedHandler storage, String username, ZennovikSession session, int kind) {
        this.storage = storage;
        this.username = username;
        this.session = session;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        // A result other than a LoginResponse throws ClassCastException here, before any token is
        // changed.
        LoginResponse response = (LoginResponse) result;
        Zennovik.getInstance().setToken(response.getAccessToken());
        RunnableScheduler.getInstance().accessToken = response.getAccessToken();
        // Persisting comes last, so the in-memory tokens are already updated even if this call
        // throws.
        storage.saveUserCredentials(response.getAccessToken(), response.getRefreshToken(), username);
    }

    @Override
    public void onFailure(Throwable t) {
        RunnableScheduler.getInstance().accessToken = "";
        // Only the cleanup is posted to the main thread; the token above is emptied at once, on
        // the callback's thread.
        new Handler(session.getContext().getMainLooper()).post(new ClearRunnable(5));
    }
}
