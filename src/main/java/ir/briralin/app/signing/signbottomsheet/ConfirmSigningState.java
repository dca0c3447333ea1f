/*
 * A signing screen that only inflates its layout and attaches no listeners, so it offers no
 * actions of its own.
 */
package ir.briralin.app.signing.signbottomsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.briralin.app.R;

public class ConfirmSigningState extends BaseSignState {

    public ConfirmSigningState(Context context, SignStateService signStateService) {
        super(context, signStateService);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the sheet adds the returned view to its container itself.
        View view = inflater.inflate(R.layout.view_magnage_complete, container, false);
         return view;
    }

}
