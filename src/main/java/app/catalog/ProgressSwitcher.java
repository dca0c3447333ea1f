/*
 * A Runnable that returns an offer row from its busy look to its idle look by hiding the row's
 * progress indicator and showing its icon again. The holder must already be bound, since run reads
 * holder.views.
 */
package app.catalog;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ProgressSwitcher implements Runnable {
    public final OfferViewHolder holder;
    public final int mode;

    public ProgressSwitcher(OfferViewHolder holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }

    // Both modes hide the progress indicator and show the icon again
    @Override
    public final void run() {
        // Any mode other than 0 falls into the default branch, so every int value is accepted.
        switch(mode){
            case 0: {
                OfferViewHolder holder = this.holder;
                ((CircularProgressIndicator) holder.views.progress).setVisibility(View.GONE);
                ((AppCompatImageView) holder.views.icon).setVisibility(View.VISIBLE);
                break;
            }
            default: {
                OfferViewHolder holder = this.holder;
                ((CircularProgressIndicator) holder.views.progress).setVisibility(View.GONE);
                ((AppCompatImageView) holder.views.icon).setVisibility(View.VISIBLE);
            }
        }
    }
}
