/*
 * Retrofit callback holding the token and the activity to close. Retrofit calls onResponse for any
 * HTTP status, including error codes. Only a network or conversion failure skips setting the
 * result intent.
 */
package callbacks;

import android.app.Activity;
import android.content.Intent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The AbortToken reply of DibaExtendedApp.setAbortToken: whatever the server answers, the activity
 * closes; when it answered, the aborted token goes back to the caller as "tokenValue".
 */
public final class Asn1Type implements Callback {

    public final String tokenValue;
    public final Activity activity;

    public Asn1Type(String tokenValue, Activity activity) {
        this.tokenValue = tokenValue;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        Intent result = new Intent();
        result.putExtra("tokenValue", tokenValue);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // No result is set here, so the caller receives whatever result the activity had,
        // RESULT_CANCELED unless set earlier.
        activity.finish();
    }
}
