/*
 * Static helpers for the flow's activities: an error dialog, and three JSON posts to Inquiry
 * endpoints under EKYC_Application.serverAddress. Each post makes a TokenBase from the inherited
 * getRetrofitInstance and sends it with enqueue. The activity is handed to a callback object that
 * deals with the reply, so these methods return before the server answers.
 */
package ir.briralin.app.signing.signingextends;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import callbacks.Asn1Type;

import net.obrevan.ekyc.App;
import net.obrevan.ekyc.EKYC_Application;
import net.obrevan.ekyc.R;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import org.json.JSONObject;

import retrofit2.Call;

public class DibaExtendedApp extends App {

    /**
     * The overloads without a flag pass true, and the int forms look up the text as a string
     * resource of the given activity.
     */
    public static void showToast(String msg, Activity activity) {
        showToast(msg, activity, true);
    }

    public static void showToast(int msg, Activity activity) {
        showToast(activity.getResources().getString(msg), activity, true);
    }

    public static void showToast(int msg, Activity activity, boolean finish) {
        showToast(activity.getResources().getString(msg), activity, finish);
    }

    /**
     * Returns without showing anything when isActivityRunning says the activity is not running.
     * With finish true, the button gets a DialogClickListener built with 0 and the activity. With
     * finish false, the retry button has no listener, so a tap only closes the dialog and the
     * activity stays. Any exception while building or showing the dialog is logged, not thrown.
     */
    public static void showToast(String msg, Activity activity, boolean finish) {
        try {
            if (!isActivityRunning(activity))
                return;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(msg).setIcon(R.drawable.warning).setTitle(R.string.error);
            if (finish)
                builder.setPositiveButton(R.string.undrestand, new DialogClickListener(0, activity));
            else
                builder.setPositiveButton(R.string.retry, null);


            builder.show();
        } catch (Exception e) {
            Log.e("ekyc dialog error", e.getMessage() + "\n" + Log.getStackTraceString(e));
        }

    }

    public static void createResultAndsend(Activity activity) {
        TokenBase tokenBase = getRetrofitInstance().create(TokenBase.class);

        // The token is pasted straight into the JSON text, and SignResultCallback receives the
        // reply.
        String json = "{\"tokenValue\":\"" + EKYC_Application.tokenValue + "\"}";
        Log.i("ekyc-p", "createResultAndsend : " + json);
        RequestBody body = RequestBody.create(MediaType.get("application/json"), json);

        Call call = tokenBase.VerifyToken(EKYC_Application.serverAddress+"/api/Inquiry/VerifyToken", "todobearerToken", body);
        call.enqueue(new SignResultCallback(activity));
    }

    public static void finishOnClick(Activity activity, DialogInterface dialog, int which) {
        activity.finish();
    }

    public static void setAbortToken(String tokenValue, Activity activity) {
        TokenBase tokenBase = getRetrofitInstance().create(TokenBase.class);
        // JSONObject escapes the token. If put fails, the trace is printed and the body is sent as
        // an empty object.
        JSONObject data = new JSONObject();
        try {
            data.put("tokenValue", tokenValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.get("application/json"), data.toString());
        Call call = tokenBase.AbortToken(EKYC_Application.serverAddress+"/api/Inquiry/AbortToken", EKYC_Application.bearerToken, body);
        call.enqueue(new Asn1Type(tokenValue,activity));
    }

    static void signResultTosend(int result ,String msg,Activity activity){

        // A result of 0 is sent as ResultCode 1 and any other value as 0, so result 0 with msg
        // "ok" ends in "ResultCode": 1,"ResultMessage":"ok"}.
        String json = "{\"Token\":\"" + EKYC_Application.tokenValue + "\",\"ResultCode\": " + (result == 0 ? 1 : 0) + ",\"ResultMessage\":\"" + msg + "\"}";
        Log.i("ekyc-p", "signResultTosend : " + json);
        RequestBody body = RequestBody.create(MediaType.get("application/json"), json);
        getRetrofitInstance().create(TokenBase.class)
                .GenerateCallbackInfo(EKYC_Application.serverAddress+"/api/Inquiry/GenerateCallbackInfo", EKYC_Application.bearerToken, body)
                .enqueue(new TokenResultCallback(activity));
    }

}
