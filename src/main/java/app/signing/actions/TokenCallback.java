/*
 * Turns the outcome of an asynchronous EKYC data inquiry into a JSON VariableValue for a waiting
 * ActionRunnable. onSuccess copies the response code, message and the fields of each result item
 * into a container with status "success"; onFailure sends a container holding only status "error".
 * Both paths set data on the runnable and call done, so the action completes whether the future
 * succeeds or fails.
 */
package app.signing.actions;

import com.google.common.util.concurrent.FutureCallback;

import ir.zennovik.appsansdk.actions.ActionRunnable;
import ir.zennovik.appsansdk.databinding.VariableValue;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;
import ir.zennovik.crm.intr.EKYCDataInquiryResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callback implementation.
 *
 * <p>Converts an EKYC data inquiry response to a JSON object.</p>
 */
public final class TokenCallback implements FutureCallback<EKYCDataInquiryResponse> {

    /**
     * Receives the result data and the done signal from both callback methods.
     */
    public final ActionRunnable runnable;

    public TokenCallback(ActionRunnable runnable) {
        this.runnable = runnable;
    }

    /** Handles successful function call. */
    @Override
    public final void onSuccess(EKYCDataInquiryResponse result) {
        JSONObject jsonResultContainer = new JSONObject();
        try {
            jsonResultContainer.put("status", "success");

            jsonResultContainer.put("responseCode", result.getResponseCode());

            jsonResultContainer.put("responseMessage", result.getResponseMessage());

            JSONArray jsonArray = new JSONArray();
            // Each result item becomes one JSON object with six fields, in list order; an empty
            // result list gives an empty "result" array.
            for (EKYCDataInquiryResponse.Result item : result.getResultList()) {
                JSONObject jsonItem = new JSONObject();

                jsonItem.put("acceptanceStatus", item.getAcceptanceStatus());

                jsonItem.put("data", item.getData());

                jsonItem.put("dataType", item.getDataType());

                jsonItem.put("authenticationErrorCode", item.getAuthenticationErrorCode());

                jsonItem.put("orderId", item.getOrderId());

                jsonItem.put("insertDateTime", item.getInsertDateTime());

                jsonArray.put(jsonItem);
            }

            // The array is attached only after every item has been added.
            jsonResultContainer.put("result", jsonArray);
        } catch (Exception e) {
            // A failure part way through still publishes the container, which may then hold status
            // and code but no "result" array.
            ZennovikLogManager.getInstance().addError("Failed to get token data: " + e.getMessage());
        }

        // Data is set before done so the runnable already has its result when it is marked
        // complete.
        VariableValue<?> variableValue = VariableValue.fromJSONObject(jsonResultContainer);

        runnable.setData(variableValue);
        runnable.done();
    }

    /** Handles execution of function with exception. */
    @Override
    public final void onFailure(Throwable t) {
        // The failure container carries no response code or message, only the status.
        JSONObject jsonResultContainer = new JSONObject();
        try {
            jsonResultContainer.put("status", "error");
        } catch (Exception e) {
            ZennovikLogManager.getInstance().addError("Failed to get token data: " + e.getMessage());
        }

        VariableValue<?> variableValue = VariableValue.fromJSONObject(jsonResultContainer);

        // The runnable is completed before the throwable's message is logged.
        runnable.setData(variableValue);
        runnable.done();

        ZennovikLogManager.getInstance().addError("Failed to get token data: " + t.getMessage());
    }

}
