package retriever;

import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnSuccessListener;

import ir.briralin.app.activities.login.LoginOTPEntryViewHolder;

import sms.SmsReceiver;

/**
 * Once the SMS retriever has started (kind 12, LoginOTPEntryViewHolder), the OTP screen's receiver
 * is registered for the retrieved message; PayloadClickListener kind 13 unregisters it.
 */
public final class SmsRetrieverSuccessListener implements OnSuccessListener<Void> {
    public final LoginOTPEntryViewHolder holder;
    public final int kind;
    public final Context context;

    public SmsRetrieverSuccessListener(LoginOTPEntryViewHolder holder, int kind, Context context) {
        this.holder = holder;
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void onSuccess(Void unused) {
        SmsReceiver receiver = new SmsReceiver(holder);
        holder.smsRetriever = receiver;
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED);
    }
}
