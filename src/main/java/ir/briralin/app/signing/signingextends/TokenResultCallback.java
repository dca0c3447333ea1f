/*
 * Turns the GenerateCallbackInfo reply into the hand-off back to the caller. The body is parsed
 * into a ResultClass, and a nonzero code shows the server's exception as a toast. Otherwise an
 * intent carrying token and tokenSignature is built and started as this activity finishes. Read or
 * parse errors, a missing key, and a callback URL without the action marker all end in the
 * receive-data error toast.
 */
package ir.briralin.app.signing.signingextends;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import net.obrevan.ekyc.App;
import net.obrevan.ekyc.EKYC_Application;
import net.obrevan.ekyc.R;
import net.obrevan.ekyc.ResponseUtils.ResultClass;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The GenerateCallbackInfo reply of DibaExtendedApp.signResultTosend: on code 0 the token and its
 * signature go back to the caller through the action named in the token's callback URL
 * (";action=X;category="), as an activity class of this app when X is one, else as an intent action.
 */
public final class TokenResultCallback implements Callback {

    public final Activity activity;

    public TokenResultCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        Log.i("ekyc-p", "signResultTosend : onResponse");
        try {
            String jsonBody = ((ResponseBody) response.body()).string();
            ResultClass token = new Gson().fromJson(jsonBody, ResultClass.class);
            // Only code 0 goes on; getResult is then expected to be a Gson map holding TokenValue
            // and TokenSignature.
            if (token.getRespnseCode() != 0) {
                DibaExtendedApp.showToast(String.valueOf(token.getException()), activity);
                return;
            }
            LinkedTreeMap result = (LinkedTreeMap) token.getResult();
            // Example: "x;action=a.b.Done;category=y" yields "a.b.Done". Without ";action=" the
            // index 1 throws, and the outer catch reports it.
            String action = App.resultOfSetToken.getCallbackURL()
                    .split(";action=")[1]
                    .split(";category=")[0];
            Intent intent;
            try {
                // The explicit form carries the TokenValue from this reply. The implicit form
                // below uses the application's stored token value instead.
                intent = new Intent(activity, Class.forName(action));
                intent.putExtra("token", result.get("TokenValue").toString());
            } catch (ClassNotFoundException e) {
                intent = new Intent(action);
                // Limiting the implicit intent to this app's package stops it from resolving to
                // another app's activity with the same action.
                intent.setPackage(activity.getPackageName());
                intent.putExtra("token", EKYC_Application.tokenValue);
            }
            // Both categories are added on either path, so an implicit action resolves only to a
            // filter that declares DEFAULT and BROWSABLE.
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.putExtra("tokenSignature", result.get("TokenSignature").toString());
            // finish only marks this activity to close, so startActivity still runs from it on the
            // next line.
            activity.finish();
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ekyc", "signResultTosend/call.toString = " + call.toString() + "\n\n"
                    + "Throwable = " + e.getMessage() + "\n\n"
                    + "Throwable.getStackTrace = " + Log.getStackTraceString(e) + "\n\n");
            DibaExtendedApp.showToast(R.string.error_in_recive_data, activity);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Log.e("ekyc", "signResultTosend//call.toString = " + call.toString() + "\n\n"
                + "Throwable = " + t.getMessage() + "\n\n");
        DibaExtendedApp.showToast(R.string.networkError, activity);
    }
}
