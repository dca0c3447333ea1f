/*
 * onResult builds a result Intent with changed set to true, copies each map entry into it as a
 * string extra, then sets result 200 and finishes the activity.
 */
package app.login.handlers;

import android.content.Intent;
import android.os.Bundle;

import app.dispatch2.StepResultCallback;

import ir.briralin.app.activities.changePhone.ChangePhoneActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Result listener of the change-phone step. The phone step is the flow's only step, so its
 * result closes the activity with result code 200 and changed=true, as a completed change does
 * (DispatchTask kind 23); the result's entries go along as string extras.
 */
public final class PhoneCallback implements StepResultCallback {

    public final ChangePhoneActivity activity;
    public final Bundle savedState;

    public PhoneCallback(ChangePhoneActivity activity, Bundle savedState) {
        this.activity = activity;
        this.savedState = savedState;
    }

    @Override
    public final void onResult(HashMap map) {
        Intent intent = new Intent();
        intent.putExtra("changed", true);
        for (Object entry : map.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            // Keys and values go through String.valueOf, so a null becomes "null", and an entry
            // keyed "changed" replaces the boolean with a string.
            intent.putExtra(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        }
        activity.setResult(200, intent);
        activity.finish();
    }
}
