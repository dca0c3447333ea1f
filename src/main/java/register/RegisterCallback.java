/*
 * Completes the OTP registration request. On success the access and refresh tokens are saved with
 * userName, and a map holding the access token under "token" is posted to the OTP screen's
 * listener. On failure the Throwable is posted as DispatchTask kind 27. All four public fields
 * must be set before the future completes, because both paths read handler and onSuccess also
 * reads holder and userName.
 */
package register;

import android.content.Context;
import android.os.Handler;

import app.callbacks.TaggedHandler;
import app.color.DispatchTask;

import com.google.common.util.concurrent.FutureCallback;

import ir.briralin.app.activities.login.LoginOTPEntryViewHolder;
import ir.zennovik.crm.intr.sso.RegisterResponse;

import java.util.HashMap;

/**
 * Callback of the OTP registration (OtpSubmitListener, REGISTER mode). As for a login
 * (callbacks.LoginCallback), the tokens are stored and the OTP screen's listener gets the token;
 * a failure goes to DispatchTask kind 27 on handler.
 */
public final class RegisterCallback implements FutureCallback<RegisterResponse> {
    public LoginOTPEntryViewHolder holder;
    public Handler handler;
    public String userName;
    public Context context;

    @Override
    public void onSuccess(RegisterResponse response) {
        // Credentials are saved before the listener is told, so the screen that reacts to the
        // token finds them already stored.
        TaggedHandler.getInstance().saveUserCredentials(response.getAccessToken(), response.getRefreshToken(), userName);
        HashMap map = new HashMap();
        map.put("token", response.getAccessToken());
        // A local copy is captured, so the posted lambda uses the holder set at success time, even
        // if the field changes before the post runs.
        LoginOTPEntryViewHolder holder = this.holder;
        handler.post(() -> holder.listener.onResult(map));
    }

    @Override
    public void onFailure(Throwable t) {
        handler.post(new DispatchTask(this, 27, t));
    }
}
