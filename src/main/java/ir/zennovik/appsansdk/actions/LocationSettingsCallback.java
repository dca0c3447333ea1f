/*
 * Handles the answer to a location settings check for a LocationRequestTask. When the status code
 * is 6, it registers a SettingsResultCallback under request code 5050 with the session's activity
 * and then launches the status's resolution for a result, so the task completes once that result
 * comes back. If launching fails, it stores an error JSON object on the task and completes it at
 * once. Any other status code leaves the task untouched here.
 */
package ir.zennovik.appsansdk.actions;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;

import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationSettingsCallback implements ResultCallback {
    public final LocationRequestTask task;
    public final ZennovikSession session;

    public LocationSettingsCallback(LocationRequestTask locationRequestTask, ZennovikSession zennovikSession) {
        this.task = locationRequestTask;
        this.session = zennovikSession;
    }

    @Override
    public final void onResult(Result result) {
        LocationRequestTask locationRequestTask = this.task;
        ZennovikSession zennovikSession = this.session;
        LocationSettingsResult locationSettingsResult = (LocationSettingsResult) result;
        Status status = locationSettingsResult.getStatus();
        // 6: the location settings need a resolution by the user
        if (status.getStatusCode() == 6) {
            try {
                // Registering before launching puts the callback in place before any result for
                // 5050 can arrive; both calls must use the same request code.
                zennovikSession.getApp().getZennovikActivity().addWaitingForResult(5050, new SettingsResultCallback(this));
                Activity activity = (Activity) zennovikSession.getApp().getZennovikActivity().getContext();
                PendingIntent pendingIntent = status.getResolution();
                // Without a resolution nothing is launched, yet the callback stays registered and
                // the task is not completed here.
                if (pendingIntent != null) {
                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 5050, null, 0, 0, 0);
                }
            } catch (IntentSender.SendIntentException e) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("error", "Location error");
                    jSONObject.put("message", "Failed to show location settings dialog.");
                    // The error object has the keys error and message; a JSON failure only prints
                    // a stack trace, and done still runs below.
                    locationRequestTask.setData(VariableValue.fromJSONObject(jSONObject));
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                locationRequestTask.done();
            }
        }
    }
}
