/*
 * Shows a signing failure with an optional message. When errorMessage is null, the layout's own
 * text stays. Both buttons route through FailedStateClickListener: action 0 retries via the
 * loading state and action 1 closes the sheet.
 */
package ir.briralin.app.signing.signbottomsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.briralin.app.R;

public class FailedSigningState extends BaseSignState {
    private String errorMessage;

    public FailedSigningState(Context context, SignStateService signStateService, String errorMessage) {
        super(context, signStateService);
        this.errorMessage = errorMessage;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.view_magnage_failed, container, false);

        view.findViewById(R.id.failedCancelBtn).setOnClickListener(new FailedStateClickListener(this, 1));
        view.findViewById(R.id.retryBtn).setOnClickListener(new FailedStateClickListener(this, 0));
         // A null message comes from the no-argument showFailedState overload.
         if (errorMessage!=null) {
            TextView errorText = view.findViewById(R.id.errorMessageText);
            errorText.setText(errorMessage);
        } 
        return view;
    }

}
