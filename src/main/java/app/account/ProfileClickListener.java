/*
 * Handles clicks on EditProfileFragment's controls, with each path working through the shared
 * owner fragment. Refresh sends an updateProfile request with an empty protobuf message and hands
 * the result to a RunnableScheduler bound to the fragment. The phone change starts
 * ChangePhoneActivity through the fragment's phoneLauncher, and settings starts SettingsActivity
 * directly. Logout posts LogoutRunnable action 0, which asks for confirmation before anything is
 * cleared.
 */
package app.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.login.handlers.ResultDispatcher;
import app.login.handlers.RunnableScheduler;
import app.remote.ApiClient;
import app.remote.AppConfig;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.protobuf.Empty;

import gateway.SsoGateway;

import ir.briralin.app.activities.changePhone.ChangePhoneActivity;
import ir.briralin.app.activities.settings.SettingsActivity;

/**
 * One click handler is shared by the four profile controls, and the int passed in picks the
 * branch. 0 is refresh, 1 is the phone change, 3 opens the settings and any other value is logout.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final int action;
    public final EditProfileFragment owner;

    public ProfileClickListener(EditProfileFragment fragment, int action) {
        this.action = action;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0:
                EditProfileFragment fragment = this.owner;
                fragment.getClass();
                // Asks the server to fetch the profile data again
                ResultDispatcher handler = AppConfig.getInstance().miniAppService;
                // The scheduler gets tag 3 and the fragment, so its result handling can reach this
                // screen.
                RunnableScheduler callback = new RunnableScheduler(3, fragment);
                ((SsoGateway) handler.pool).getClass();
                ApiClient client = ApiClient.getInstance();
                ListenableFuture<Empty> future = ApiClient.getInstance().userSsoService.updateProfile(Empty.getDefaultInstance().toBuilder().build());
                client.getClass();
                // With directExecutor the callback runs on the thread that completes the future.
                Futures.addCallback(future, callback, MoreExecutors.directExecutor());
                return;
            case 1:
                EditProfileFragment phoneOwner = this.owner;
                phoneOwner.getClass();
                Intent intent = new Intent(phoneOwner.getActivity(), ChangePhoneActivity.class);
                // phoneLauncher is assigned in onCreateView, so this path needs the view to have
                // been created first.
                phoneOwner.phoneLauncher.launch(intent);
                return;
            case 3:
                this.owner.startActivity(new Intent(this.owner.getActivity(), SettingsActivity.class));
                return;
            default:
                EditProfileFragment logoutOwner = this.owner;
                logoutOwner.getClass();
                (new Handler(Looper.getMainLooper())).post(new LogoutRunnable(logoutOwner, 0));
        }
    }
}
