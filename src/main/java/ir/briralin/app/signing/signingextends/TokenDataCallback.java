/*
 * Handles the reply to the token-data request. The body is parsed into ResultOfProvider and stored
 * in EKYC_Application.resultOfProvider, its result is shown as the step list, and setnewToken is
 * then called with the token value, signature and server address held in EKYC_Application. An
 * exception anywhere in that chain, including from setListStepsText or setnewToken, is logged and
 * shown as a receive-error toast. A transport failure is logged and shown as a network-error
 * toast.
 */
package ir.briralin.app.signing.signingextends;

import android.util.Log;

import com.google.gson.Gson;

import net.obrevan.ekyc.App;
import net.obrevan.ekyc.firstStarterActivity;
import net.obrevan.ekyc.EKYC_Application;
import net.obrevan.ekyc.ResourceIds;
import net.obrevan.ekyc.ResponseUtils.ResultOfProvider;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TokenDataCallback implements Callback {

    public final firstStarterActivity activity;

    public TokenDataCallback(firstStarterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // The "getTokenData//" prefix, with two slashes, separates transport failures from the
        // parse failures that onResponse logs under "getTokenData/".
        Log.e(
                "ekyc",
                "getTokenData//" +
                        "call.toString = " + call.toString() + "\n\n" +
                        "Throwable = " + t.getMessage() + "\n\n" +
                        "Throwable.getStackTrace = " + Log.getStackTraceString(t) + "\n\n" +
                        "Throwable.getLocalizedMessage = " + t.getLocalizedMessage() + "\n\n"
        );

        App.showToast(ResourceIds.string.networkError, activity);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A non-2xx reply has a null body in Retrofit, so the string call throws and the catch
        // handles it.
        try {
            // read raw json body
            String jsonBody = ((ResponseBody) response.body()).string();

            // parse to ResultOfProvider
            Gson gson = new Gson();
            // Gson does not reject missing keys; they leave fields at their defaults. The global
            // is assigned before the UI and token steps, so it keeps the new data even if those
            // later steps throw.
            ResultOfProvider resultOfProvider =
                    (ResultOfProvider) gson.fromJson(
                            jsonBody,
                            ResultOfProvider.class
                    );

            // store in global
            EKYC_Application.resultOfProvider = resultOfProvider;

            // show the step list
            activity.setListStepsText(resultOfProvider.getResult());

            // then set the new token
            activity.setnewToken(
                    EKYC_Application.tokenValue,
                    EKYC_Application.tokenSignature,
                    EKYC_Application.serverAddress
            );

        } catch (Exception e) {
            // On parse error:
            // - print stack trace
            // - log details
            // - show toast error_in_recive_data
            e.printStackTrace();

            Log.e(
                    "ekyc",
                    "getTokenData/" +
                            "call.toString = " + call.toString() + "\n\n" +
                            "Throwable = " + e.getMessage() + "\n\n" +
                            "Throwable.getStackTrace = " + Log.getStackTraceString(e) + "\n\n" +
                            "Throwable.getLocalizedMessage = " + e.getLocalizedMessage() + "\n\n"
            );

            App.showToast(
                    ResourceIds.string.error_in_recive_data,
                    activity
            );
        }
    }
}
