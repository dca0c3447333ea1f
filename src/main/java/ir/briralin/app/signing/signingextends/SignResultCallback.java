/*
 * Handles the reply to the VerifyToken request. The JSON body is parsed into a ResultClass, and
 * its code and message are handed to DibaExtendedApp.signResultTosend, which issues the next
 * request. Any failure to read or parse the body ends in an error toast instead.
 */
package ir.briralin.app.signing.signingextends;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;

import net.obrevan.ekyc.R;
import net.obrevan.ekyc.ResponseUtils.ResultClass;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The VerifyToken reply of DibaExtendedApp.createResultAndsend: its code and message go on to the
 * GenerateCallbackInfo request.
 */
public final class SignResultCallback implements Callback {

    /**
     * The activity whose context shows the toasts and is passed on to signResultTosend.
     */
    public final Activity activity;

    public SignResultCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        Log.i("ekyc-p", "createResultAndsend : onResponse");
        try {
            // The body can be read only once. A null body throws here and lands in the catch
            // below, which shows the receive-data error.
            String jsonBody = ((ResponseBody) response.body()).string();
            ResultClass result = new Gson().fromJson(jsonBody, ResultClass.class);
            // No code check happens here; both values are passed on as they are, even for a
            // nonzero code.
            DibaExtendedApp.signResultTosend(result.getRespnseCode(), result.getRespnseMessage(), activity);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ekyc", "createResultAndsend/call.toString = " + call.toString() + "\n\n"
                    + "Throwable = " + e.getMessage() + "\n\n"
                    + "Throwable.getStackTrace = " + Log.getStackTraceString(e) + "\n\n");
            DibaExtendedApp.showToast(R.string.error_in_recive_data, activity);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Log.e("ekyc", "createResultAndsend//call.toString = " + call.toString() + "\n\n"
                + "Throwable = " + t.getMessage() + "\n\n");
        // A transport failure, where no reply arrived at all, gets the network error rather than
        // the receive-data error.
        DibaExtendedApp.showToast(R.string.networkError, activity);
    }
}
