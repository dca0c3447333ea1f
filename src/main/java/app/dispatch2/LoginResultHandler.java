/*
 * Completes a successful login step and registers the device for push messages. onResult stores
 * the token entry of the result map in the Zennovik SDK, sets RESULT_OK and finishes the activity.
 * Kind 0 also asks FirebaseMessaging for a device token, and the new handler's onComplete sends
 * that token to the SSO service's appRegister call. Other kinds skip push registration.
 */
package app.dispatch2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.protobuf.Empty;

import app.login.handlers.ResultDispatcher;
import app.remote.ApiClient;
import app.remote.AppConfig;

import gateway.SsoGateway;
import services.ViewRef;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.crm.intr.sso.AppRegisterRequest;
import ir.briralin.app.activities.login.LoginActivity;

import java.util.HashMap;

public final class LoginResultHandler implements StepResultCallback, OnCompleteListener  {

    public final int kind;
    public final LoginActivity activity;

    public LoginResultHandler(LoginActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        final LoginActivity activity = this.activity;
        int state = LoginActivity.DEFAULT_STATE;
        activity.getClass();
        // Only a successful token task leads to registration; a failed one ends here with no retry
        // and no message.
        if (task.isSuccessful()) {
            ResultDispatcher dispatcher = AppConfig.getInstance().miniAppService;
            String token = (String) task.getResult();
            ViewRef viewRef = new ViewRef();
            ((SsoGateway) dispatcher.pool).getClass();
            ApiClient client = ApiClient.getInstance();
            final ListenableFuture<Empty> task2 = ApiClient.getInstance().userSsoService.appRegister(AppRegisterRequest.newBuilder().setAppToken(token).build());
            client.getClass();
            // ViewRef receives the appRegister outcome on whichever thread completes the future,
            // since directExecutor adds no thread hop.
            Futures.addCallback(task2, viewRef, MoreExecutors.directExecutor());

        }
    }

    /**
     * The token value is cast to String, so a non-String entry throws ClassCastException before
     * the activity finishes.
     */
    @Override
    public final void onResult(HashMap hashMap) {
        LoginActivity activity = this.activity;
        switch (kind) {
            case 0:
                int state = LoginActivity.DEFAULT_STATE;
                activity.getClass();
                Zennovik.getInstance().setToken((String) hashMap.get("token"));
                FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                Task tokenTask;
                tokenTask = messaging.getToken();
                // onComplete does not look at kind; this new handler's only job is to receive the
                // token task.
                tokenTask.addOnCompleteListener(new LoginResultHandler(activity, 1));
                // -1 is Activity.RESULT_OK. Finishing right after queuing the token request means
                // registration completes after the activity has begun closing, through the
                // listener that still holds it.
                activity.setResult(-1);
                activity.finish();
                break;
            default:
                int defaultState = LoginActivity.DEFAULT_STATE;
                activity.getClass();
                Zennovik.getInstance().setToken((String) hashMap.get("token"));
                activity.setResult(-1);
                activity.finish();
                break;
        }
    }
}
