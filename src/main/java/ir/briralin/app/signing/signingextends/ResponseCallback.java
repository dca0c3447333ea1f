/*
 * Serves as both a Retrofit callback and a click listener, and each entry point casts owner to the
 * type it expects. The Retrofit methods always treat it as LiveNessEhrazActivity and onClick as
 * VideoCaptureActivity, so an instance must only be wired to the entry points of its own kind. The
 * response path parses the body as JSON into ResultClass and branches on the response code. Read
 * or parse failures and network failures both end in handleError with a resource string.
 */
package ir.briralin.app.signing.signingextends;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;

import net.obrevan.ekyc.R;
import net.obrevan.ekyc.ResponseUtils.ResultClass;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One class for three jobs; kind picks the owner's type:
 * 0 - the SendProbImageByToken reply of LiveNessEhrazActivity: code 0 goes on to the video step
 *     when the token allows video, else to VerifyToken; codes 1 and 2 show the server's message and
 *     restart the preview; other codes are ignored;
 * 1 - the capture control of VideoCaptureActivity (start the countdown, or stop a recording);
 * 2 - the send button of VideoCaptureActivity.
 */
public final class ResponseCallback implements Callback, View.OnClickListener {

    public final Object owner;
    public final int kind;

    public ResponseCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
        LiveNessEhrazActivity activity = (LiveNessEhrazActivity) owner;
        try {
            // string() reads the whole body. A null body or malformed JSON throws and lands in the
            // catch below.
            String jsonBody = ((ResponseBody) response.body()).string();
            ResultClass resultClass = new Gson().fromJson(jsonBody, ResultClass.class);
            if (resultClass.getRespnseCode() == 0) {
                if (activity.receivedIntent.getBooleanExtra("VideoPermission", false)) {
                    Intent intent = new Intent(activity, VideoCaptureActivity.class);
                    // The new activity gets every extra of the current intent, and finishPage runs
                    // before startActivity.
                    intent.putExtras(activity.getIntent());
                    activity.finishPage();
                    activity.startActivity(intent);
                } else {
                    DibaExtendedApp.createResultAndsend(activity);
                }
            } else if (resultClass.getRespnseCode() == 1 || resultClass.getRespnseCode() == 2) {
                activity.handleError(resultClass.getRespnseMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("ekyc", "ehraz/sendToServer/call.toString = " + call.toString() + "\n\n"
                    + "Throwable = " + e.getMessage() + "\n\n");
            activity.handleError(activity.getResources().getString(R.string.error_in_recive_data));
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        LiveNessEhrazActivity activity = (LiveNessEhrazActivity) owner;
        Log.e("ekyc", "ehraz/sendToServer//call.toString = " + call.toString() + "\n\n"
                + "Throwable = " + t.getMessage() + "\n\n");
        // A network failure shows the networkError string rather than any server message.
        activity.handleError(activity.getResources().getString(R.string.networkError));
    }

    @Override
    public void onClick(View view) {
        VideoCaptureActivity activity = (VideoCaptureActivity) owner;
        switch (kind) {
            case 1:
                activity.onCaptureControlClick(this);
                break;
            // Every kind other than 1 reaches okey with the clicked view.
            default:
                activity.okey(view);
                break;
        }
    }
}
