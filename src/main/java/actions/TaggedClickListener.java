/*
 * Acts as both the submit handler and the result callback of one form. onClick checks the inputs
 * and, only if every check passes, starts the code request with this object registered as its
 * callback, so each accepted click gets exactly one onSuccess or onFailure. The form is the shared
 * state: onSuccess reads the inputs again, so it reports their values at completion time. Both
 * callbacks post their UI work to the main looper because the direct executor runs them on
 * whichever thread completes the future.
 */
package actions;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.callbacks.DeviceSecurityUtils;
import app.dispatch2.NationalCodeForm;
import app.dispatch2.RegisterForm;
import app.remote.ApiClient;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;

import ir.zennovik.crm.intr.sso.LoginOtpRequest;
import ir.zennovik.crm.intr.sso.LoginOtpResponse;

import java.util.HashMap;

/**
 * Submit of the sign-up step (kind 11, LoginStepRunnable): the three fields are checked and their
 * errors shown from now on as the user types; with a valid national code, an 11-digit mobile
 * starting with "09" and a birth date, a code is requested for the national code and the step's
 * listener gets action "otp" with userName, phoneNumber and birthDate (digits only, yyyyMMdd).
 */
public final class TaggedClickListener implements View.OnClickListener, FutureCallback<LoginOtpResponse> {
    public final int kind;
    public final RegisterForm form;

    public TaggedClickListener(int kind, RegisterForm form) {
        this.kind = kind;
        this.form = form;
    }

    @Override
    public final void onClick(View view) {
        RegisterForm form = this.form;
        form.showErrors = true;
        form.validateFields();
        String nationalCode = form.firstInput.getText().toString();
        String mobile = form.secondInput.getText().toString();
        // An empty field stops here without a snackbar; only the two format checks below show a
        // message.
        if (nationalCode.isEmpty() || mobile.isEmpty() || form.thirdInput.getText().length() == 0) {
            return;
        }
        // The national code is checked before the mobile, so when both are wrong only the
        // national-code message appears.
        if (!NationalCodeForm.isValidNationalCode(null, nationalCode)) {
            DeviceSecurityUtils.showRtlSnackbar(form.view, "کد ملی وارد شده صحیح نیست.", 0).show();
            return;
        }
        // For example "09123456789" passes (11 characters, prefix 09), while "9123456789" (10
        // characters) or "00123456789" (wrong prefix) fail; only length and prefix are checked
        // here.
        if (mobile.length() != 11 || !mobile.startsWith("09")) {
            DeviceSecurityUtils.showRtlSnackbar(form.view, "شماره تلفن همراه وارد شده صحیح نیست.", 0).show();
            return;
        }
        // Progress mode is turned off again only inside the runnables posted by onSuccess and
        // onFailure.
        form.submitButton.setProgressMode(true);
        // Only the national code goes into the request; the mobile and birth date reach the
        // listener through the result map instead.
        Futures.addCallback(ApiClient.getInstance().userSsoService.loginOtp(LoginOtpRequest.newBuilder().setUsername(nationalCode).build()),
                this, MoreExecutors.directExecutor());
    }

    @Override
    public void onSuccess(LoginOtpResponse response) {
        RegisterForm form = this.form;
        // The response itself is never read; completing without error is what leads to the "otp"
        // result.
        HashMap map = new HashMap();
        map.put("action", "otp");
        map.put("userName", form.firstInput.getText().toString());
        map.put("phoneNumber", form.secondInput.getText().toString());
        map.put("birthDate", RegisterForm.joinBirthDate(form));
        new Handler(Looper.getMainLooper()).post(() -> {
            form.submitButton.setProgressMode(false);
            // Without a listener the spinner still stops, but the result map is dropped.
            if (form.listener != null) {
                form.listener.onResult(map);
            }
        });
    }

    @Override
    public void onFailure(Throwable t) {
        RegisterForm form = this.form;
        new Handler(Looper.getMainLooper()).post(() -> {
            form.submitButton.setProgressMode(false);
            // A null message falls back to the fixed generic text; otherwise the server's message
            // is passed through localizeErrorMessage first.
            String message = t.getMessage();
            DeviceSecurityUtils.showRtlSnackbar(form.view, message != null ? DeviceSecurityUtils.localizeErrorMessage(message) : "خطایی رخ داده است.", 0).show();
        });
    }
}
