package app.comments;

import E0.S_2;

import L1.y_2;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentManager;
import androidx.media3.exoplayer.A_2;

import app.callbacks.TaggedHandler;
import app.dispatch2.ActivityAction;
import app.dispatch2.DateSelectionDialog;
import app.dispatch2.PrivacyPolicyDialogFragment;
import app.daldenix.ui.MiniAppListFragment;
import app.offers.OfferListCallback;
import app.offers.OffersFragment;
import app.offers.ui.OfferAdapter;
import app.remote.AppConfig;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hosts.FragmentHost;

import ir.zennovik.appsansdk.activities.ZennovikAndroidActivity;
import ir.zennovik.appsansdk_ui.LoginActivity;
import ir.zennovik.appsansdk_ui.views.applist.AppListActivity;
import ir.zennovik.crm.intr.Offer;
import ir.briralin.app.R;
import ir.briralin.app.activities.settings.SettingsActivity;
import ir.briralin.app.signing.signbottomsheet.DataEntrySigningState;

import offerlist.OfferItemView;

import presenters.OfferListPresenter;

import screens.ClosableFragment;

import tasks.ClickForwarder;
import tasks.CompositeCallback;

/**
 * One listener class for many screens: the action code picks the cast applied to target, so the
 * two must be passed together.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ActionClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    /**
     * The offer is not kept; this always builds action 3 with the adapter as target.
     */
    public ActionClickListener(OfferAdapter adapter, Offer offer) {
        this.action = 3;
        this.target = adapter;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        // The action code decides what the target is and what the click does
        switch (this.action) {
            case 0:
                ((CommentsSheetFragment) target).dismiss();
                return;
            case 1:
                ClosableFragment closableFragment = (ClosableFragment) target;
                if (closableFragment.getActivity() != null) {
                    closableFragment.getActivity().finish();
                    return;
                }
                return;
            case 2:
                ((FloatingActionButton) ((MiniAppListFragment) target).binding.fab).performClick();
                return;
            case 3:
                ((OfferAdapter) target).getClass();
                return;
            case 4:
                L1.t_2.a((L1.t_2) target);
                return;
            case 5:
                L1.t_2 controlView = ((L1.h_2) target).d;
                S_2 player = controlView.C0;
                // Acts only when a player exists and reports capability 29; otherwise the click
                // does nothing.
                if (player != null && ((E0.h_2) player).n(29)) {
                    X0.i_2 builder = new X0.i_2(((A_2) controlView.C0).Y());
                    builder.a(1);
                    builder.g(1);
                    ((A_2) player).j0(new X0.j_2(builder));
                    // Updates the cached label at index 1 so the settings menu shows the new
                    // choice when reopened.
                    controlView.f.b[1] = controlView.getResources().getString(2132017399);
                    controlView.k.dismiss();
                    return;
                }
                return;
            case 6:
                L1.n_2 holder = (L1.n_2) target;
                // Stays -1 unless the holder is bound and attached to an adapter, which leads to
                // the dismiss branch below.
                int i = -1;
                Q1.A_2 bindingAdapter = holder.s;
                if (!(bindingAdapter == null || holder.r == null)) {
                    Q1.A_2 adapter = holder.r.getAdapter();
                    if (adapter != null) {
                        int position = holder.r.H(holder);
                        if (position != -1) {
                            i = adapter.findRelativeAdapterPositionIn(holder.s, holder, position);
                        }
                    }
                }
                L1.t_2 settingsView = holder.x;
                View anchor = settingsView.z;
                // Row 0 and row 1 open their own sub-menus at the same anchor; any other row, or
                // an unbound holder, closes the menu.
                if (i == 0) {
                    anchor.getClass();
                    settingsView.e(settingsView.g, anchor);
                    return;
                } else if (i == 1) {
                    anchor.getClass();
                    settingsView.e(settingsView.i, anchor);
                    return;
                } else {
                    settingsView.k.dismiss();
                    return;
                }
            case 7:
                L1.t_2 controlView2 = ((L1.h_2) target).d;
                S_2 player2 = controlView2.C0;
                if (player2 != null && ((E0.h_2) player2).n(29)) {
                    X0.i_2 builder2 = new X0.i_2(((A_2) controlView2.C0).Y());
                    builder2.a(3);
                    builder2.v = -3;
                    ((A_2) player2).j0(new X0.j_2(builder2));
                    controlView2.k.dismiss();
                    return;
                }
                return;
            case 8:
                y_2 layoutManager = (y_2) target;
                // Called before either animator starts, whichever view was clicked.
                layoutManager.g();
                int id = view.getId();
                if (id == 2131362146) {
                    layoutManager.q.start();
                    return;
                } else if (id == 2131362145) {
                    layoutManager.r.start();
                    return;
                } else {
                    return;
                }
            case 9:
                ((AppCompatImageButton) ((OffersFragment) ((ClickForwarder) target).fragment).binding.imageButton).performClick();
                return;
            case 10:
                ((AppCompatEditText) ((OfferListCallback) target).presenter.binding.searchInput).onEditorAction(3);
                return;
            case 11:
                LoginActivity loginActivity = (LoginActivity) target;
                loginActivity.forgotten = true;
                loginActivity.step = "phone";
                loginActivity.submitStep();
                return;
            case 12:
                int initialState = AppListActivity.INITIAL_STATE;
                ((AppListActivity) target).finish();
                return;
            case 13:
                OfferItemView offerItemView = (OfferItemView) target;
                offerItemView.progressView.setVisibility(0);
                OfferListPresenter presenter = offerItemView.presenter;
                Offer offer = offerItemView.offer;
                // Both the presenter and the handler are tagged 8 so the registration result
                // reaches this item view.
                TaggedHandler taggedHandler = new TaggedHandler(8, offerItemView);
                // The loading flag is raised before the request is sent, so the UI shows progress
                // at once.
                presenter.loading.j(Boolean.TRUE);
                AppConfig.getInstance().registerOffer(offer.getId(), new CompositeCallback((Object) presenter, (Object) offer, (Object) taggedHandler, 8));
                return;
            case 14:
                MaterialDatePicker materialDatePicker = (MaterialDatePicker) target;
                materialDatePicker.A.setEnabled(materialDatePicker.i().r());
                materialDatePicker.y.toggle();
                // Flips the input mode between 0 and 1; any value other than 1 becomes 1.
                materialDatePicker.n = materialDatePicker.n != 1 ? 1 : 0;
                materialDatePicker.m(materialDatePicker.y);
                materialDatePicker.l();
                return;
            case 15:
                ZennovikAndroidActivity.showToolbarTemporarily((ZennovikAndroidActivity) target, view);
                return;
            case 16:
                DataEntrySigningState.onCancelClick((DataEntrySigningState) target, view);
                return;
            case 17:
                ActivityAction activityAction = ((DateSelectionDialog) target).action;
                if (activityAction != null) {
                    activityAction.execute();
                    return;
                }
                return;
            case 18:
                ((PrivacyPolicyDialogFragment) target).dismiss();
                return;
            case 19:
                int defaultTab = SettingsActivity.DEFAULT_TAB;
                ((SettingsActivity) target).getOnBackPressedDispatcher().c();
                return;
            // Any unlisted action code expects a FragmentHost target and pushes a fresh
            // OffersFragment onto the back stack.
            default:
                FragmentManager supportFragmentManager = ((FragmentHost) target).getActivity().getSupportFragmentManager();
                supportFragmentManager.getClass();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(supportFragmentManager);
                OffersFragment offersFragment = new OffersFragment();
                offersFragment.setArguments(new Bundle());
                transaction.e(R.id.container_main, offersFragment, null);
                // Adding to the back stack lets Back return to the previous screen.
                transaction.c(null);
                transaction.r = true;
                transaction.i(false);
                return;
        }
    }
}
