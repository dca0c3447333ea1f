/*
 * Receives the profile fetch result for the loading state. A fetch failure or a JSONException
 * shows the failure screen with the same message. On success with no stored card serial it
 * switches to data entry. Otherwise it adds the serial and extra fields to the attributes, stores
 * them in the service and calls prepareSecurityManager.
 */
package ir.briralin.app.signing.signbottomsheet;

import com.google.common.util.concurrent.FutureCallback;

import ir.zennovik.crm.intr.sso.Profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileLoadCallback implements FutureCallback {
    public final LoadingSignState state;

    @Override
    public final void onFailure(Throwable throwable) {
        state.signStateService.showFailedState("اطلاعات ثبتی شما کامل نیست. لطفا اطلاعات خود را تکمیل کنید.");
    }

    public ProfileLoadCallback(LoadingSignState loadingSignState) {
        this.state = loadingSignState;
    }

    @Override
    public final void onSuccess(Object obj) {
        Profile profile = (Profile) obj;
        LoadingSignState loadingSignState = this.state;
        try {
            JSONObject properties = new JSONObject(profile.getAttributes());
            String cardSerial = loadingSignState.getCardSerial();
            if (cardSerial.isEmpty()) {
                loadingSignState.signStateService.showDataEntryState();
                return;
            }
            // The serial is wrapped in a one-element array to match the array-per-key shape that
            // getProperty reads.
            properties.put("card_serial", new JSONArray().put(cardSerial));
            loadingSignState.signStateService.setProperties(properties);
            // These puts run after setProperties but change the same object the service now holds,
            // so they still appear through getProperties.
            properties.put("enName", "");
            properties.put("enFamily", "");
            properties.put("email", new JSONArray().put(profile.getEmail()));
            loadingSignState.prepareSecurityManager();
        } catch (JSONException e) {
            loadingSignState.signStateService.showFailedState("اطلاعات ثبتی شما کامل نیست. لطفا اطلاعات خود را تکمیل کنید.");
        }
    }
}
