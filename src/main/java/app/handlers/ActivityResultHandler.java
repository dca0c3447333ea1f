/*
 * Call interceptor that passes a gRPC call's Status and Metadata on to one of two screens, chosen
 * by kind. Kind 0 casts the held activity to MainActivity and posts a DelayedTask with both values
 * on its UI thread. Any other kind casts it to LoginActivity and posts a DispatchTask only for
 * three status codes.
 */
package app.handlers;

import app.task2.DelayedTask;

import app.color.DispatchTask;

import io.grpc.Metadata;
import io.grpc.Status;

import app.remote.CallInterceptor;

import androidx.appcompat.app.AppCompatActivity;

import ir.briralin.app.activities.MainActivity;
import ir.briralin.app.activities.login.LoginActivity;

public final class ActivityResultHandler implements CallInterceptor {

    public final int kind;
    public final AppCompatActivity activityHandle;

    public ActivityResultHandler(AppCompatActivity activityHandle, int i) {
        this.kind = i;
        this.activityHandle = activityHandle;
    }

    @Override
    public final void intercept(Status request, Metadata response) {
        AppCompatActivity activityHandle = this.activityHandle;
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException if kind 0 was paired with an activity that is
                // not a MainActivity.
                MainActivity mainActivity = (MainActivity) activityHandle;
                int i = MainActivity.DEFAULT_FLAG;

                mainActivity.getClass();
                // No status code is filtered on this branch, so every call, including OK ones, is
                // handed to the DelayedTask.
                mainActivity.runOnUiThread(new DelayedTask(mainActivity, request, response, 17));
                return;

            default:
                LoginActivity loginActivity = (LoginActivity) activityHandle;
                int i2 = LoginActivity.DEFAULT_STATE;

                loginActivity.getClass();
                // As on the main screen, only UNAVAILABLE, ABORTED and DEADLINE_EXCEEDED warn.
                Status.Code code = request.getCode();
                // Any other code, OK included, posts nothing on the login screen.
                if (code == Status.Code.UNAVAILABLE || code == Status.Code.ABORTED || code == Status.Code.DEADLINE_EXCEEDED)
                    loginActivity.runOnUiThread(new DispatchTask(loginActivity, 25, response));
        }
    }
}
