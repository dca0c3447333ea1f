/*
 * Sends the entered code when the submit button is clicked. Register mode builds a RegisterRequest
 * and any other mode builds a LoginRequest. Each request gets a callback holding the holder, the
 * main-thread handler, the user name and the context. With directExecutor, the callback runs on
 * whichever thread completes the future.
 */
package ir.briralin.app.activities.login;

import pinview.PinInputView;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import register.RegisterCallback;

import app.remote.ApiClient;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import ir.zennovik.crm.intr.sso.LoginRequest;
import ir.zennovik.crm.intr.sso.LoginResponse;
import ir.zennovik.crm.intr.sso.RegisterRequest;
import ir.zennovik.crm.intr.sso.RegisterResponse;
import ir.briralin.app.ui.views.ButtonView;

import callbacks.LoginCallback;

public final class OtpSubmitListener implements View.OnClickListener {
    public final LoginOTPEntryViewHolder holder;
    public final LoginOTPEntryViewHolder.Mode mode;
    public final String userName;
    public final String phone;
    public final String birthDate;
    public final Handler handler;
    public final Context context;

    /**
     * phone comes before userName in the parameters, the reverse of the field order;
     * LoginOTPEntryViewHolder passes its phone number first.
     */
    public OtpSubmitListener(LoginOTPEntryViewHolder holder, LoginOTPEntryViewHolder.Mode mode, String phone, String userName, String birthDate, Handler handler, Context context) {
        this.holder = holder;
        this.mode = mode;
        this.phone = phone;
        this.userName = userName;
        this.birthDate = birthDate;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        ButtonView button = holder.submitButton;
        // Clicks are ignored while the button is disabled. Progress mode is switched on before the
        // request is made.
        if (button.isEnabled()) {
            button.setProgressMode(true);
            PinInputView pinView = holder.pinView;
            if (mode == LoginOTPEntryViewHolder.Mode.REGISTER) {
                String value = pinView.getValue();
                RegisterCallback handler1 = new RegisterCallback();
                handler1.holder = holder;
                handler1.handler = handler;
                handler1.userName = userName;
                handler1.context = context;
                // Register sends the code with phone as the mobile and userName as both nation
                // code and username. First name, last name and email are empty, and birthDate
                // comes from the holder's constructor.
                ListenableFuture<RegisterResponse> future = ApiClient.getInstance().userSsoService
                        .register(RegisterRequest.newBuilder().setOtp(value).setFirstName("").setLastName("")
                        .setMobile(phone).setNationCode(userName).setUsername(userName).setEmail("").setBirthDate(birthDate).build());
                Futures.addCallback(future, handler1, MoreExecutors.directExecutor());
            } else {
                String value = pinView.getValue();
                LoginCallback dismissHandler = new LoginCallback(holder, handler, userName, context);
                ListenableFuture<LoginResponse> future = ApiClient.getInstance().userSsoService
                        .login(LoginRequest.newBuilder().setUsername(userName).setOtp(value).build());
                Futures.addCallback(future, dismissHandler, MoreExecutors.directExecutor());
            }
        }
    }
}
