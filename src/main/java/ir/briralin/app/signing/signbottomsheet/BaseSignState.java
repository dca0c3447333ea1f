/*
 * Base for the screens shown inside the signing bottom sheet. Each subclass builds its own view.
 * When the sheet switches screens, it calls onExit on the old state and onEnter on the new one.
 */
package ir.briralin.app.signing.signbottomsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseSignState {
    protected Context context;
    protected SignStateService signStateService;


    public BaseSignState(Context context, SignStateService signStateService) {
        this.context = context;
        this.signStateService = signStateService;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    public void onEnter() {
    }
    public Context getContext() {
        return context;
    }
    public void onExit() {
    }
}
