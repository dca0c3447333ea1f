/*
 * Runs a login of several steps on one screen, where a single input field takes in turn the phone
 * number, a verification code, a password or a new password, as named by step. Setup themes the
 * layout the same way as the phone-entry screen and adds a forgot-password link, a keyboard editor
 * action and a submit button, each handled by a listener given this activity. submitStep reads
 * step and sends the field's text to the login RPC through ApiClient, to AppConfig.approveLogin,
 * or to the changePassword RPC. Callbacks built with this activity receive each answer.
 */
package ir.zennovik.appsansdk_ui;

import app.comments.BounceRunnable;

import app.parcel.ActionClickListener;
import app.parcel.EditorActionListener;

import app.login.ui.ThemeColors;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import app.remote.AppConfig;

import app.login.handlers.CompatHolder;
import app.login.handlers.MultiCallback2;
import app.login.handlers.TaskCallback;
import app.login.handlers.ResultDispatcher;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.protobuf.Empty;

import app.remote.ApiClient;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.UnAuthException;
import ir.zennovik.crm.intr.ChangePasswordRequest;
import ir.zennovik.crm.intr.LoginRequest;
import ir.zennovik.crm.intr.LoginResponse;

public class LoginActivity extends AppCompatActivity {

    public static final int INITIAL_STATE = 0;

    public Toolbar toolbar;
    public EditText phoneInput;
    public Button submitButton;
    public TextView forgotView;
    public TextView titleView;

    /**
     * Holds "phone", "code", "password" or "new password", and submitStep does nothing for any
     * other value; this class never changes it after initialisation.
     */
    public String step = "phone";
    /**
     * Sent with the code, password and new-password requests; this class never assigns it, so it
     * stays null until other code sets it.
     */
    public String tempToken = null;
    /**
     * When true, the phone step skips validation and sends the stored phoneNo instead of reading
     * the field.
     */
    public boolean forgotten = false;
    /**
     * Sent in the login request; filled from the field during the phone step unless forgotten is
     * set.
     */
    public String phoneNo = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);

        toolbar = findViewById(R.id.toolbar);
        ImageView backButton = findViewById(R.id.back_icon);
        phoneInput = findViewById(R.id.phone_input);
        titleView = findViewById(R.id.title);
        submitButton = findViewById(R.id.continue_button);
        forgotView = findViewById(R.id.forgot_password_text);

        // Set only here, so the digit keyboard stays in force for every later step unless other
        // code changes it.
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        ((ImageView) findViewById(2131362301)).setImageDrawable(ResourcesCompat.getDrawable(getResources() , ThemeColors.getInstance().logoResource , null));

        ((GradientDrawable)findViewById(R.id.phone_switch_container).getBackground()).setColors(new int[]{
                ThemeColors.getInstance().primaryColor,
                ThemeColors.getInstance().accentColor
        });

        toolbar.setLayoutDirection(Toolbar.LAYOUT_DIRECTION_RTL);
        titleView.setTextColor(ThemeColors.getInstance().onPrimaryColor);

        // This listener is the app.comments ActionClickListener, a different class from the
        // app.parcel one used for the submit button.
        forgotView.setOnClickListener(new app.comments.ActionClickListener(11, this));

        phoneInput.setOnEditorActionListener(new EditorActionListener(this, 1));

        submitButton.setOnClickListener(new ActionClickListener(9, this));

    }

    /**
     * For "code" the text goes to approveLogin as the second argument with an empty password. For
     * "password" it goes as the third argument with an empty code. In both cases tempToken is sent
     * as the first argument.
     */
    public final void submitStep(){
        if(step.equals("phone")){
            // phone
            if(!forgotten){

                String phone  = phoneInput.getText().toString();

                // Accepts only 11 characters starting with 09: 09123456789 passes, while
                // 9123456789 (10 characters) or 08123456789 is rejected.
                if(TextUtils.isEmpty(phone) || phone.length() != 11 || !phone.startsWith("09")) {


                    // Rejected input posts a BounceRunnable to the UI thread and returns before
                    // any SDK setup or network call.
                    runOnUiThread(new BounceRunnable(20, this));
                    return;
                }
            }

            try {
                // Sets up the Zennovik SDK with the AppConfig plugin before the login call; an
                // UnAuthException is only printed, so the request below is still sent.
                Zennovik.with(this, "APP_ID").withPlugin(AppConfig.getInstance());
            } catch (UnAuthException e) {
                e.printStackTrace();
            }

            // With forgotten set, phoneNo keeps its earlier value, which is the empty string if it
            // was never filled.
            if(!forgotten){
                phoneNo = phoneInput.getText().toString();
            }

            // first login step; the callback handles the server's answer
            CompatHolder loginCallback = new CompatHolder(5, this);
            ListenableFuture<LoginResponse> future = ApiClient.getInstance().userService
                    .login(LoginRequest.newBuilder().setPhoneNo(phoneNo).setForgotten(forgotten).build());
            // With the direct executor the callback runs on whatever thread completes the future,
            // not necessarily the UI thread.
            Futures.addCallback(future, loginCallback, MoreExecutors.directExecutor());

        }else if(step.equals("code")){
            // login second phase

            AppConfig.getInstance().approveLogin(tempToken, phoneInput.getText().toString(), "", new MultiCallback2(3, this));
        }else if(step.equals("password")){
            // login second phase

            AppConfig.getInstance().approveLogin(tempToken, "", phoneInput.getText().toString() , new TaskCallback(5, this));
        }
        else if(step.equals("new password")){

            // The new password is sent with an empty old password and the current tempToken, and
            // this ResultDispatcher receives the Empty reply or the failure.
            ResultDispatcher passwordCallback = new ResultDispatcher(5, this);
            ListenableFuture<Empty> future = ApiClient.getInstance().userService
                    .changePassword(ChangePasswordRequest.newBuilder().setOldPassword("").setNewPassword(phoneInput.getText().toString())
                    .setTempToken(tempToken).build());
            Futures.addCallback(future, passwordCallback, MoreExecutors.directExecutor());
        }
    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // As on the phone-entry screen, the caller gets RESULT_CANCELED with an empty, non-null
        // Intent.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }
}
