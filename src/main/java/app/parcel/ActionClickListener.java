package app.parcel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk_ui.EnterPhoneActivity;
import ir.zennovik.appsansdk_ui.LoginActivity;

import java.util.List;

/**
 * Click listener whose kind picks what target is: 8 the phone screen (returns the number), 9 the
 * SDK login screen (submits the current step), 10 a list of mini-app action runnables (runs them).
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 8:
                EnterPhoneActivity activity = (EnterPhoneActivity) target;
                Intent result = new Intent();
                result.putExtra("phone", activity.phoneInput.getText().toString());
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
                return;
            case 9:
                ((LoginActivity) target).submitStep();
                return;
            case 10:
                // Null entries in the list are skipped.
                for (ExtendedRunnable runnable : (List<ExtendedRunnable>) target) {
                    if (runnable != null) runnable.run();
                }
                return;
        }
    }
}
