/*
 * Handles the reply to the token-setting request. The body is parsed with Gson into a ResultClass.
 * A zero response code stores the mapped result in App.resultOfSetToken, and any other code shows
 * the server's ErrorMessage in a toast. Parse, cast and mapping failures are logged under "ekyc"
 * and end in a generic receive-error toast, and a transport failure shows a network-error toast.
 * Every onResponse branch passes the constructor's client info to App.SetClientInfo afterwards,
 * but onFailure does not.
 */
package ir.briralin.app.signing.signingextends;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import net.obrevan.ekyc.App;
import net.obrevan.ekyc.firstStarterActivity;
import net.obrevan.ekyc.ResourceIds;
import net.obrevan.ekyc.ResponseUtils.ResultClass;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TokenCallback implements Callback {

    public final firstStarterActivity activity;
    public final String clientInfo;

    public TokenCallback(firstStarterActivity activity, String clientInfo) {
        this.activity = activity;
        this.clientInfo = clientInfo;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        DibaExtendedApp.showToast(
                ResourceIds.string.networkError,
                activity
        );
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Retrofit gives a null body for non-2xx replies, so such replies throw here and end in
        // the generic error toast.
        try {
            // read raw JSON body
            String jsonBody = ((ResponseBody) response.body()).string();

            // parse to ResultClass
            Gson gson = new Gson();
            ResultClass resultClass =
                    (ResultClass) gson.fromJson(jsonBody, ResultClass.class);

            // Only zero counts as success. The cast expects the result to be a JSON object that
            // Gson left as a LinkedTreeMap, and any other shape throws into the catch below.
            if (resultClass.getRespnseCode() == 0) {
                // success: map result into ResultOfSetToken and keep in static
                LinkedTreeMap res =
                        (LinkedTreeMap) resultClass.getResult();

                App.resultOfSetToken =
                        firstStarterActivity.toResultOfSetToken(activity, res);

            } else {
                // server-side logic error, show detailed message
                LinkedTreeMap ex =
                        (LinkedTreeMap) resultClass.getException();

                // If the exception object is absent, ex is null and the get call throws into the
                // catch, so the user sees the generic toast instead of a server message.
                String errMsg = (String) ex.get("ErrorMessage");

                DibaExtendedApp.showToast(
                        errMsg,
                        activity
                );
            }

        } catch (Exception e) {
            // parse/cast or mapping failure
            e.printStackTrace();

            // The "setnewToken/" prefix separates these parse failures from the getTokenData
            // entries logged by TokenDataCallback.
            Log.e(
                    "ekyc",
                    "setnewToken/" +
                            "call.toString = " + call.toString() + "\n\n" +
                            "Throwable = " + e.getMessage() + "\n\n" +
                            "Throwable.getStackTrace = " + Log.getStackTraceString(e) + "\n\n" +
                            "Throwable.getLocalizedMessage = " + e.getLocalizedMessage() + "\n\n"
            );

            DibaExtendedApp.showToast(
                    ResourceIds.string.error_in_recive_data,
                    activity
            );
        }

        // Called in all cases, success or handled error.
        App.SetClientInfo(clientInfo, activity);
    }
}
