/*
 * Completes a pending action when an activity result arrives. onResult builds a JSON object with
 * status "success" and the order id from the token response given at construction, wraps it as a
 * VariableValue, then sets it as data on the ActionRunnable held in the holder's payload and calls
 * done.
 */
package app.signing.actions;

import android.content.Intent;

import app.callbacks.TaggedHandler;

import ir.zennovik.appsansdk.ZennovikActivityResult;
import ir.zennovik.appsansdk.actions.ActionRunnable;
import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.crm.intr.EKYCTokenResponse;

import org.json.JSONObject;

public final class TokenActivityResultHandler implements ZennovikActivityResult {
    /**
     * The holder's payload must be an ActionRunnable; onResult casts it unchecked, so any other
     * type throws ClassCastException.
     */
    public final TaggedHandler holder;
    public final EKYCTokenResponse tokenResponse;

    public TokenActivityResultHandler(TaggedHandler tag, EKYCTokenResponse tokenResponse) {
        this.holder = tag;
        this.tokenResponse = tokenResponse;
    }

    @Override
    public final void onResult(Intent data) {
        JSONObject jsonResultContainer = new JSONObject();
        VariableValue<?> variableValue;

        // If either put throws, the exception is dropped and the object is published with whatever
        // keys were already added.
        try {
            jsonResultContainer.put("status", "success");
            jsonResultContainer.put("orderId", tokenResponse.getOrderId());
        } catch (Exception e) {
        }
        variableValue = VariableValue.fromJSONObject(jsonResultContainer);

        ((ActionRunnable) holder.payload).setData(variableValue);
        ((ActionRunnable) holder.payload).done();
    }
}
