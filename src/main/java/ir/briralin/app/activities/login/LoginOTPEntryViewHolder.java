/*
 * Builds the one-time-code screen for both login and registration. The constructor inflates the
 * layout, starts SMS retrieval, wires the pin input, submit button and terms link, and starts a
 * three-minute countdown. startCountdown keeps the send time in shared preferences, so reopening
 * the screen for the same user within three minutes resumes the earlier countdown.
 * updateCountdownText turns the start time into an mm:ss label. OtpSubmitListener reads pinView
 * and submitButton from this holder when the button is clicked.
 */
package ir.briralin.app.activities.login;

import sms.SmsReceiver;

import timers.CountdownTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.comments.PayloadClickListener;

import app.dispatch2.BaseView;
import app.dispatch2.RulesSpan;

import app.login.handlers.CompatHolder;

import app.daldenix.ui.PlayerEventHandler;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import ir.briralin.app.ui.views.ButtonView;

import java.util.Calendar;
import java.util.Timer;

import androidx.appcompat.app.AppCompatActivity;

public final class LoginOTPEntryViewHolder extends BaseView {
    /**
     * Chooses the header and small link texts, and decides in OtpSubmitListener whether the code
     * is sent as a register or a login request.
     */
    enum Mode {
        LOGIN, REGISTER
    }

    public final AppCompatActivity activity;
    public final ImageView iconView;
    public final String userName;
    public final TextView resendText;
    public final CircularProgressIndicator progressIndicator;
    public final TextView timerText;
    /**
     * Replaced on every startCountdown call; the previous timer is cancelled first so only one
     * tick task runs.
     */
    public Timer countdownTimer;
    /**
     * Time the code counts as sent, either restored from preferences or set to now.
     */
    public Calendar otpTime;
    public SmsReceiver smsRetriever;
    public final LinearLayoutCompat resendLayout;
    public final CompatHolder pinListener = new CompatHolder(13, this);
    public final MyPinView pinView;
    public final ButtonView submitButton;

    public LoginOTPEntryViewHolder(Context context, String userName, String phoneNumber, String birthDate, Mode mode) {
        super(context, 2131558443);
        // The context must be an AppCompatActivity; any other Context fails this cast with
        // ClassCastException.
        this.activity = (AppCompatActivity) context;
        this.userName = userName;
        SmsRetrieverClient client = SmsRetriever.getClient(context);
        // PlayerEventHandler runs only if starting the SMS retriever succeeds.
        client.startSmsRetriever().addOnSuccessListener(new PlayerEventHandler(this, 12, context));
        ButtonView callIcon = view.findViewById(2131361923);
        callIcon.setOnClickListener(new PayloadClickListener(this, 13, context));
        submitButton = view.findViewById(2131361964);
        pinView = view.findViewById(2131362527);
        timerText = view.findViewById(2131362816);
        resendLayout = view.findViewById(2131362355);
        progressIndicator = view.findViewById(2131362517);
        iconView = view.findViewById(2131362306);
        resendText = view.findViewById(2131362806);
        // Submit starts disabled, and OtpSubmitListener ignores clicks until it is enabled.
        submitButton.setEnabled(false);
        TextView headerText = view.findViewById(2131362831);
        if (mode == Mode.LOGIN) {
            headerText.setText("\u0648\u0631\u0648\u062f \u0628\u0647 \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc");
        } else {
            headerText.setText("\u0627\u06cc\u062c\u0627\u062f \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc");
        }
        // Shows the full 03:00 before the first tick, which comes one second after startCountdown
        // schedules it.
        updateCountdownText(null);
        startCountdown();
        pinView.requestFocus();
        // 8 is View.GONE, so the layout is hidden at first. Its click listener carries userName.
        resendLayout.setVisibility(8);
        resendLayout.setOnClickListener(new PayloadClickListener(this, 14, userName));
        TextView termsText = view.findViewById(2131362771);
        pinView.setTextColor(Color.parseColor("#474747"));
        pinView.setListener(pinListener);
        RulesSpan termsSpan = new RulesSpan(this, 0);
        SpannableString spannable = new SpannableString("\u0628\u0627 \u0648\u0631\u0648\u062f \u06cc\u0627 \u062b\u0628\u062a \u0646\u0627\u0645\u060c \u0642\u0648\u0627\u0646\u06cc\u0646 \u0648 \u0634\u0631\u0627\u06cc\u0637 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0631\u0627 \u0645\u06cc\u200c\u067e\u0630\u06cc\u0631\u06cc\u062f.");
        // The span covers characters 20 to 34 of the terms text. LinkMovementMethod, set below,
        // lets clicks on it reach RulesSpan, so these offsets must move if the text changes.
        spannable.setSpan(termsSpan, 20, 34, 33);
        termsText.setText(spannable);
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        // This main-looper handler is handed through OtpSubmitListener to the request callbacks.
        Handler handler = new Handler(Looper.getMainLooper());
        submitButton.setOnClickListener(new OtpSubmitListener(this, mode, phoneNumber, userName, birthDate, handler, context));
        TextView smallLinkText = view.findViewById(2131362786);
        if (mode == Mode.LOGIN) {
            smallLinkText.setText(2132017483);
        } else {
            smallLinkText.setText(2132017484);
        }
    }

    /**
     * Restores or records the OTP send time under "otpSentTime" and "otpSentTo" in the "briralin"
     * preferences, then restarts the one-second tick.
     */
    public final void startCountdown() {
        SharedPreferences prefs = activity.getSharedPreferences("briralin", 0);
        long savedTime = prefs.getLong("otpSentTime", 0L);
        String savedPhone = prefs.getString("otpSentTo", null);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // keep the earlier send time if a code was sent to the same user within the last three minutes
        if ((savedTime + 180000L >= currentTime) && savedPhone.equals(userName)) {
            Calendar calendar = Calendar.getInstance();
            this.otpTime = calendar;
            calendar.setTimeInMillis(savedTime);
        } else {
            // Otherwise the current time becomes the send time and is stored with the user name,
            // starting a new three-minute window.
            this.otpTime = Calendar.getInstance();
            prefs.edit().putLong("otpSentTime", this.otpTime.getTimeInMillis()).putString("otpSentTo", userName).apply();
        }
        if (otpTime == null) {
            this.otpTime = Calendar.getInstance();
            prefs.edit().putLong("otpSentTime", this.otpTime.getTimeInMillis()).putString("otpSentTo", userName).apply();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new Timer();
        // CountdownTask first runs after one second and then every second on the Timer's own
        // thread.
        countdownTimer.scheduleAtFixedRate(new CountdownTask(1, this), 1000L, 1000L);
    }

    public final void updateCountdownText(Calendar startTime) {
        // A null start time shows the full three minutes.
        if (startTime == null) {
            timerText.setText("03:00");
        } else {
            Calendar now = Calendar.getInstance();
            // Example: 50 seconds elapsed leaves 130, giving minutes 2 and seconds "10", shown as
            // 02:10. 175 seconds elapsed leaves 5, and the seconds are padded to show 00:05.
            long elapsedSeconds = (now.getTimeInMillis() - startTime.getTimeInMillis()) / 1000;
            long remainingSeconds = 180 - elapsedSeconds;
            long minutes = remainingSeconds / 60;
            String seconds = String.valueOf(remainingSeconds % 60);
            if (seconds.length() == 1) {
                seconds = "0" + seconds;
            }
            // At zero or fewer remaining seconds the label is cleared. A single 0 is prefixed to
            // the minutes because they stay at most 3 while the start time is not in the future.
            timerText.setText(remainingSeconds > 0 ? ("0" + minutes + ":" + seconds) : "");
        }
    }

}
