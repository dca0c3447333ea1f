/*
 * Shared hub that states use to switch the sheet to another state or close it, and that carries
 * the profile properties between loading attempts. Each show method builds a fresh state with the
 * sheet's current context.
 */
package ir.briralin.app.signing.signbottomsheet;

import org.json.JSONObject;

public class SignStateService {
    /**
     * Null until ProfileLoadCallback stores the profile attributes; LoadingSignState checks it to
     * skip the fetch.
     */
    JSONObject properties;
    SignRequestBottomSheet signRequestBottomSheet;

    public SignStateService(SignRequestBottomSheet signRequestBottomSheet) {
        this.signRequestBottomSheet = signRequestBottomSheet;
    }

    public void showDataEntryState() {
        signRequestBottomSheet.setState(new DataEntrySigningState(signRequestBottomSheet.getContext(), this));
    }

    public void showFailedState() {
        signRequestBottomSheet.setState(new FailedSigningState(signRequestBottomSheet.getContext(), this,null));
    }
     public void showFailedState(String errMessage) {
        signRequestBottomSheet.setState(new FailedSigningState(signRequestBottomSheet.getContext(), this,errMessage));
    }

    public void showLoadingState() {
        signRequestBottomSheet.setState(new LoadingSignState(signRequestBottomSheet.getContext(), this));
    }

    public void dismiss() {
        signRequestBottomSheet.dismiss();
    }


    public JSONObject getProperties() {
        return properties;
    }

    public void setProperties(JSONObject properties) {
        this.properties = properties;
    }
}
