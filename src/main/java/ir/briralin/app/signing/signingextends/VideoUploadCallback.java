/*
 * Handles the reply to a video upload from VideoCaptureActivity. A zero response code passes
 * control to DibaExtendedApp.createResultAndsend and leaves the progress dialog open. A non-zero
 * code, a parse failure or a transport failure each dismiss the activity's dialog if it is showing
 * and show a toast. That toast carries the server's message or a fixed string resource.
 */
package ir.briralin.app.signing.signingextends;

import android.util.Log;

import com.google.gson.Gson;

import net.obrevan.ekyc.ResponseUtils.ResultClass;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VideoUploadCallback implements Callback {

    public final VideoCaptureActivity activity;

    public VideoUploadCallback(VideoCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Dismiss dialog if showing, show "videoIsNotValid"
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }

        Log.e("ekyc", String.valueOf(t.getMessage()));

        DibaExtendedApp.showToast(
                net.obrevan.ekyc.ResourceIds.string.videoIsNotValid,
                activity,
                false
        );
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Retrofit returns a null body for non-2xx replies, so those replies fall to the outer
        // catch.
        try {
            // read raw response body
            String jsonBody = ((ResponseBody) response.body()).string();

            // Gson parse into ResultClass
            Gson gson = new Gson();
            ResultClass resultClass =
                    (ResultClass) gson.fromJson(jsonBody, ResultClass.class);

            // Any non-zero code is treated as a business failure, and the server's own message is
            // used in both the toast and the log.
            if (resultClass.getRespnseCode() != 0) {
                // server returned business error

                if (activity.dialog != null && activity.dialog.isShowing()) {
                    activity.dialog.dismiss();
                }

                DibaExtendedApp.showToast(
                        resultClass.getRespnseMessage(),
                        activity,
                        false
                );

                Log.e("videoPlayer", resultClass.getRespnseMessage());

            } else {
                // Success path: build and send the result
                try {
                    // Failures while building and sending the result are caught here, so they only
                    // close the dialog and log; they do not reach the outer catch with its
                    // receive-error toast.
                    DibaExtendedApp.createResultAndsend(activity);
                } catch (Exception e) {
                    if (activity.dialog != null && activity.dialog.isShowing()) {
                        activity.dialog.dismiss();
                    }

                    Log.e("videoPlayer", e.getMessage());
                }
            }

        } catch (Exception e) {
            // parse or logic errors
            e.printStackTrace();

            if (activity.dialog != null && activity.dialog.isShowing()) {
                activity.dialog.dismiss();
            }

            // A null message from the caught exception is logged as text so the log call cannot
            // throw before the toast is shown.
            Log.e("ekyc", String.valueOf(e.getMessage()));

            DibaExtendedApp.showToast(
                    net.obrevan.ekyc.ResourceIds.string.error_in_recive_data,
                    activity,
                    false
            );
        }
    }
}
