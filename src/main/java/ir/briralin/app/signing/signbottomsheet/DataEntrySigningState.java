/*
 * Collects a card serial before signing. Submit shows an error snackbar when the text is empty or
 * malformed. Otherwise it stores the text under "card_serial" and switches the sheet back to the
 * loading state, which reads it again. Cancel closes the sheet.
 */
package ir.briralin.app.signing.signbottomsheet;

import app.callbacks.DeviceSecurityUtils;
import app.callbacks.TaggedHandler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.snackbar.Snackbar;

import ir.briralin.app.R;

public class DataEntrySigningState extends BaseSignState {

    public DataEntrySigningState(Context context, SignStateService signStateService) {
        super(context, signStateService);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.view_policy_reject, container, false);

        view.findViewById(R.id.cancelBtn).setOnClickListener(view1 -> onCancel(view1));
        EditText serialEditText = view.findViewById(R.id.serialEditText);

        // The lambda captures the inflated view so that error snackbars are anchored to this
        // screen.
        view.findViewById(R.id.submitBtn).setOnClickListener(view1 -> onSubmit(serialEditText, view, view1));

        return view;
    }

    private void onSubmit(EditText serialEditText, View view, View view1) {
        // Empty input is reported first with its own message. A non-empty entry must then be
        // exactly ten characters and pass isValidSerial, so "12345678A9" passes while "1234567890"
        // is rejected for having no letter.
        if (serialEditText.getText().toString().isEmpty()) {
            DeviceSecurityUtils.showRtlSnackbar(view, "لطفا شماره سریال کارت را وارد کنید.", Snackbar.LENGTH_LONG).show();
        } else if (serialEditText.getText().toString().length() != 10 || !isValidSerial(serialEditText.getText().toString())) {
            DeviceSecurityUtils.showRtlSnackbar(view, "شماره سریال کارت صحیح نیست.", Snackbar.LENGTH_LONG).show();
        } else {
            // Saved under the same "card_serial" key that LoadingSignState.getCardSerial looks up
            // when the loading state runs again.
            TaggedHandler.getInstance().saveSetting("card_serial", serialEditText.getText().toString());
            signStateService.showLoadingState();
        }
    }

    // A valid serial has exactly nine digits and one letter
    private boolean isValidSerial(String serial) {
        // Characters that are neither digits nor letters are not counted. With the caller's length
        // check of 10, nine digits plus one letter leave no room for them.
        int diginCount = 0;
        int letterCount = 0;
        for (int index = 0; index < serial.length(); index++) {
            if (Character.isDigit(serial.charAt(index))) {
                diginCount += 1;
            } else if (Character.isLetter(serial.charAt(index))) {
                letterCount += 1;
            }
        }
        return (diginCount == 9 && (letterCount == 1));
    }


    private void onCancel(View view1) {
        signStateService.dismiss();
    }

    /**
     * Static entry points that forward to the private handlers, taking the state explicitly.
     */
    public static void onSubmitClick(DataEntrySigningState state, EditText serialEditText, View view, View view1) {
        state.onSubmit(serialEditText, view, view1);
    }

    public static void onCancelClick(DataEntrySigningState state, View view1) {
        state.onCancel(view1);
    }

}
