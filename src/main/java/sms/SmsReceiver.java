/*
 * Filters broadcasts down to a successful SMS-retriever result that carries message text, then
 * extracts the code and hands it to the OTP screen. Each check returns silently on another action,
 * missing extras, a non-success status such as a timeout, or a null message, so none of these
 * touches the screen. The holder given at construction is the screen that receives the code.
 */
package sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.color.DispatchTask;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import ir.briralin.app.activities.login.LoginOTPEntryViewHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pinview.PinInputView;

/**
 * Receives the SMS that the SMS retriever caught for the OTP screen: the code in it (the first run
 * of as many digits as the PIN has) is filled in and submitted (DispatchTask kind 26).
 */
public final class SmsReceiver extends BroadcastReceiver {
    public final LoginOTPEntryViewHolder holder;

    public SmsReceiver(LoginOTPEntryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS) {
            return;
        }
        String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        if (message == null) {
            return;
        }
        // The lookbehind and lookahead reject a digit run longer than PIN_COUNT. With a count of
        // 6, "code 1234567" gives no match, while "code 123456." gives 123456.
        Matcher matcher = Pattern.compile("(?<!\\d)\\d{" + PinInputView.PIN_COUNT + "}(?!\\d)").matcher(message);
        if (matcher.find()) {
            // Only the first match is used, and the task is run directly on the receiving thread
            // rather than posted.
            new DispatchTask(holder, 26, matcher.group()).run();
        }
    }
}
