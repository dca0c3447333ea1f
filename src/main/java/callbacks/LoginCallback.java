/*
 * One class serves three future callbacks, told apart by kind and by which constructor filled
 * target and payload. Each branch casts them to the types its constructor stored, so a kind paired
 * with the wrong constructor fails with ClassCastException. Only the OTP constructor sets handler,
 * and the default branches post through it. Kind 11 posts its UI work to the main looper itself.
 * Kind 15 works with storage on whatever thread completes the future.
 */
package callbacks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.callbacks.TaggedHandler;
import app.color.DispatchTask;

import androidx.security.crypto.EncryptedSharedPreferences;

import com.google.common.util.concurrent.FutureCallback;

import ir.briralin.app.activities.login.LoginOTPEntryViewHolder;
import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.elements.Button;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.crm.intr.sso.LoginResponse;

import java.util.HashMap;

import widget.ProgressButton;

/**
 * Callback of the calls that hand out or use a login; kind picks the branch:
 * 11 an interaction request (AppConfig.sendInteraction): the button's loading state ends and the
 * result goes on to the action's callback; 15 a session refresh (RefreshSessionRunnable): the new
 * tokens are stored and the action is done; 0 the OTP login (OtpSubmitListener): the tokens are
 * stored and the OTP screen's listener gets the token, a failure goes to DispatchTask kind 28.
 */
public final class LoginCallback implements FutureCallback {
    public final int kind;
    public final Object target;
    public final Object payload;
    /**
     * Null unless the OTP constructor was used; both default branches post through it.
     */
    public Handler handler;

    /**
     * The flag only tells this constructor apart; it is not kept.
     */
    public LoginCallback(int kind, FutureCallback callback, Element element, boolean unused) {
        this.kind = kind;
        this.target = callback;
        this.payload = element;
    }

    public LoginCallback(ExtendedRunnable action, int kind, TaggedHandler storage) {
        this.kind = kind;
        this.target = action;
        this.payload = storage;
    }

    /**
     * context is not stored, and kind is always 0 here, which selects the default branches.
     */
    public LoginCallback(LoginOTPEntryViewHolder holder, Handler handler, String userName, Context context) {
        this.kind = 0;
        this.target = holder;
        this.payload = userName;
        this.handler = handler;
    }

    private void endLoading() {
        // Only a Button element whose view is a ProgressButton has its loading state ended; any
        // other payload skips this.
        if (payload instanceof Button && ((Button) payload).getView() instanceof ProgressButton) {
            ProgressButton button = (ProgressButton) ((Button) payload).getView();
            // Posted because the future may complete off the main thread, and the button must be
            // changed and redrawn on it.
            new Handler(Looper.getMainLooper()).post(() -> {
                button.loading = false;
                button.invalidate();
            });
        }
    }

    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            // The loading state is cleared before the action's own callback hears the result.
            case 11:
                endLoading();
                ((FutureCallback) target).onSuccess(result);
                break;
            case 15: {
                LoginResponse response = (LoginResponse) result;
                TaggedHandler storage = (TaggedHandler) payload;
                // The username is read from the preferences before saving, so the refresh stores
                // the same user name alongside the new tokens; it is null if none was stored.
                String username = ((EncryptedSharedPreferences) storage.payload).getString("username", null);
                // The SDK receives the new access token before the credentials are persisted.
                Zennovik.getInstance().setToken(response.getAccessToken());
                storage.saveUserCredentials(response.getAccessToken(), response.getRefreshToken(), username);
                ((ExtendedRunnable) target).done();
                break;
            }
            default: {
                LoginResponse response = (LoginResponse) result;
                // Uses the shared TaggedHandler instance rather than a stored one; payload is the
                // user name given to the OTP constructor.
                TaggedHandler.getInstance().saveUserCredentials(response.getAccessToken(), response.getRefreshToken(), (String) payload);
                LoginOTPEntryViewHolder holder = (LoginOTPEntryViewHolder) target;
                HashMap map = new HashMap();
                map.put("token", response.getAccessToken());
                // The listener runs on the given handler's thread and receives only the access
                // token.
                handler.post(() -> holder.listener.onResult(map));
                break;
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        switch (kind) {
            case 11:
                endLoading();
                ((FutureCallback) target).onFailure(t);
                break;
            case 15:
                // A failed refresh still calls done, so the action completes and keeps the old
                // tokens.
                t.printStackTrace();
                ((ExtendedRunnable) target).done();
                break;
            default:
                // DispatchTask kind 28 ends the progress and shows the error, or for a wrong code
                // offers the resend and resets the pins.
                handler.post(new DispatchTask(this, 28, t));
                break;
        }
    }
}
