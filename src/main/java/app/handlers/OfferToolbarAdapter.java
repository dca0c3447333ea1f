/*
 * Builds a custom toolbar for a mini app. onCreateView inflates layout_offer_toolbar and checks
 * five required child views, stopping on the first one that is missing. It binds the views into a
 * RichTextBuilder and wires the buttons to MiniAppToolbarClick kinds 0, 1 and, when debug options
 * are on, 2. It then asks AppConfig for the offer with the mini app's name. updateTitle writes to
 * the title view and falls back to the offer field's title when given no text.
 */
package app.handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.login.handlers.ResultDispatcher;

import app.remote.AppConfig;

import app.text.RichTextBuilder;

import androidx.viewbinding.ViewBindings;

import ir.zennovik.appsansdk.ZennovikCustomToolbarAdapter;
import ir.zennovik.appsansdk.models.structure.MiniApp;
import ir.zennovik.crm.intr.Offer;
import ir.briralin.app.R;

public final class OfferToolbarAdapter extends ZennovikCustomToolbarAdapter {

    /**
     * Set by onCreateView. Here items gets the finish action, payload the debug action and helper
     * the title text, so calling updateTitle before onCreateView throws NullPointerException.
     */
    public RichTextBuilder binding;
    /**
     * Not assigned in this class. While it is null, updateTitle shows exactly the text it is
     * given, even when that text is empty.
     */
    public Offer offer;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, MiniApp miniApp) {
        int i;
        View inflate = layoutInflater.inflate(R.layout.layout_offer_toolbar, container, false);
        int i2 = R.id.btnBack;

        // i2 and i3 track the ID whose lookup is in progress, and each failed lookup falls through
        // to the throw below. For example, if btnClose is absent, i2 holds R.id.btnClose when its
        // lookup returns null, and the exception names that resource.
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) ViewBindings.findChildViewById(inflate, R.id.btnBack);
        if (appCompatImageButton != null) {
            i2 = R.id.btnClose;

            AppCompatImageButton appCompatImageButton2 = (AppCompatImageButton) ViewBindings.findChildViewById(inflate, R.id.btnClose);
            if (appCompatImageButton2 != null) {
                i2 = R.id.btnMenu;

                AppCompatImageButton appCompatImageButton3 = (AppCompatImageButton) ViewBindings.findChildViewById(inflate, R.id.btnMenu);
                if (appCompatImageButton3 != null) {
                    int i3 = R.id.imgIcon;

                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.imgIcon);
                    if (appCompatImageView != null) {
                        i3 = R.id.txtTitle;

                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.txtTitle);
                        if (textView != null) {
                            this.binding = new RichTextBuilder((ConstraintLayout) inflate, appCompatImageButton, appCompatImageButton2, appCompatImageButton3, appCompatImageView, textView);
                            appCompatImageButton.setOnClickListener(new MiniAppToolbarClick(miniApp, 0));
                            ((AppCompatImageButton) this.binding.items).setOnClickListener(new MiniAppToolbarClick(miniApp, 1));
                            // 0 is View.VISIBLE and 8 is View.GONE, so without debug options the
                            // menu button takes no space and gets no listener.
                            if (miniApp.isShowDebugOptions()) {
                                ((AppCompatImageButton) this.binding.payload).setVisibility(0);
                                ((AppCompatImageButton) this.binding.payload).setOnClickListener(new MiniAppToolbarClick(miniApp, 2));
                            } else {
                                ((AppCompatImageButton) this.binding.payload).setVisibility(8);
                            }
                            // The mini app's name is the lookup key, and the result goes to a
                            // ResultDispatcher that is given this adapter.
                            AppConfig.getInstance().getOfferByName(miniApp.getAppName(), new ResultDispatcher(12, this));
                            return (ConstraintLayout) this.binding.source;
                        }
                        i = i3;
                    } else {
                        i = i3;
                    }
                } else {
                    i = i2;
                }
            } else {
                i = i2;
            }
        } else {
            i = i2;
        }

        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void updateTitle(String str) {
        // Example: updateTitle("") with an offer set shows the offer's title, while
        // updateTitle(null) with no offer passes null to setText.
        if ((str == null || str.length() == 0) && this.offer != null) {
            ((TextView) this.binding.helper).setText(this.offer.getTitle());
            return;
        }
        ((TextView) this.binding.helper).setText(str);
    }
}
