/*
 * Turns a click on a NationalCodeForm control into a one-entry result map sent to the form's
 * listener. Kind 0 reports the action "changeNumber" and any other kind reports "register". When
 * the form has no listener, the click is dropped without effect.
 */
package app.dispatch2;

import android.view.View;

import java.util.HashMap;

public final class ActionListener implements View.OnClickListener {
    public final int kind;
    public final NationalCodeForm owner;

    public ActionListener(NationalCodeForm owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Each click builds a new HashMap, so one click's result never shares a map with
        // another's.
        switch (kind) {
            case 0:
                BaseView baseView = this.owner;
                if (baseView.listener != null) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("action", "changeNumber");
                    baseView.listener.onResult(hashMap);
                    return;
                }
                return;
            default:
                BaseView baseView2 = this.owner;
                if (baseView2.listener != null) {
                    HashMap hashMap2 = new HashMap();
                    hashMap2.put("action", "register");
                    baseView2.listener.onResult(hashMap2);
                    return;
                }
                return;
        }
    }
}
