/*
 * Click handler shared by the failure screen's buttons, choosing its behaviour by an integer
 * action code fixed at construction.
 */
package ir.briralin.app.signing.signbottomsheet;

import android.view.View;

public final class FailedStateClickListener implements View.OnClickListener {
    public final int action;
    public final FailedSigningState state;

    public FailedStateClickListener(FailedSigningState failedSigningState, int i) {
        this.action = i;
        this.state = failedSigningState;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                state.signStateService.showLoadingState();
                break;
            // Any code other than 0, not only 1, dismisses the sheet.
            default:
                state.signStateService.dismiss();
                break;
        }
    }
}
