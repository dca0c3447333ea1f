/*
 * Base for the login forms: the constructor inflates layoutResId with no parent into view, and the
 * owner sets listener and cancelAction afterwards.
 */
package app.dispatch2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseView {

    public ActivityAction cancelAction;

    public StepResultCallback listener;

    public final View view;

    public BaseView(final Context context, final int layoutResId) {
        this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId, null);
    }
}
