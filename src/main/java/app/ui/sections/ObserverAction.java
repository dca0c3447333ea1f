/*
 * LiveData observer whose kind decides what it does to its target. Kind 0 puts each emitted String
 * into a TextView. Any other kind treats the target as an OfferOpener and dismisses it.
 */
package app.ui.sections;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import launcher.OfferOpener;

public final class ObserverAction implements Observer {
    public final KeyEvent.Callback target;
    public final int kind;

    public ObserverAction(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                ((TextView) this.target).setText((String) value);
                return;
            default:
                OfferOpener offerOpener = (OfferOpener) this.target;
                // Calling getClass() throws NullPointerException when resultListener is null, so
                // dismiss never runs without a listener.
                offerOpener.resultListener.getClass();
                offerOpener.dismiss();
                return;
        }
    }
}
