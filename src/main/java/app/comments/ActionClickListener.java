/*
 * Turns one click into one of many screen actions, chosen by the integer action code given at
 * construction. Cases dismiss sheets, finish activities, forward the click to another button,
 * restart a login step, register a mini app, or push a search history screen. The target is stored
 * as Object and cast inside each case, so an action code paired with a target of the wrong type
 * fails with a ClassCastException only when the view is clicked. Each case returns right after its
 * work.
 */
package app.comments;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentManager;

import app.callbacks.TaggedHandler;
import app.dispatch2.ActivityAction;
import app.dispatch2.RegisterForm;
import app.dispatch2.PrivacyPolicyDialogFragment;
import app.daldenix.ui.MiniAppListFragment;
import app.offers.OfferListCallback;
import app.offers.SearchHistoryFragment;
import app.offers.ui.OfferAdapter;
import app.remote.AppConfig;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.fragments.FragmentHost;

import ir.zennovik.appsansdk.activities.ZennovikAndroidActivity;
import ir.zennovik.appsansdk_ui.LoginActivity;
import ir.zennovik.appsansdk_ui.views.applist.AppListActivity;
import ir.zennovik.crm.intr.Offer;
import ir.briralin.app.R;
import ir.briralin.app.activities.settings.SettingsActivity;
import ir.briralin.app.signing.signbottomsheet.DataEntrySigningState;

import offerlist.OfferItemView;

import presenters.AppListPresenter;

import screens.ClosableFragment;

import app.history.ClearHistoryCallback;
import tasks.CompositeCallback;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and must agree with the runtime type of target.
     */
    public final int action;
    /**
     * Cast per action at click time; no type check happens at construction.
     */
    public final Object target;

    public ActionClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    /**
     * Binds action 3 with the adapter as the target.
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
                // A detached fragment returns null from getActivity, so the click does nothing
                // until the fragment is attached to an activity.
                if (closableFragment.getActivity() != null) {
                    closableFragment.getActivity().finish();
                    return;
                }
                return;
            // Performs a click on the list's create button, so that button's own listener handles
            // it and the two entry points stay identical.
            case 2:
                ((FloatingActionButton) ((MiniAppListFragment) target).binding.createButton).performClick();
                return;
            case 3:
                ((OfferAdapter) target).getClass();
                return;
            // Reaches the search history fragment through the callback and presses its back
            // button, reusing that button's handler.
            case 9:
                ((AppCompatImageButton) ((SearchHistoryFragment) ((ClearHistoryCallback) target).fragment).binding.backButton).performClick();
                return;
            // Fires the search input's editor action with code 3, as if the keyboard's action key
            // were pressed, so any editor-action listener on it runs.
            case 10:
                ((AppCompatEditText) ((OfferListCallback) target).presenter.binding.searchInput).onEditorAction(3);
                return;
            case 11:
                LoginActivity loginActivity = (LoginActivity) target;
                // Both fields are set before submitStep so that call runs with the recovery flag
                // on and the step rewound to the phone number.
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
                // The item's progress view appears before the request starts.
                offerItemView.progressView.setVisibility(0);
                AppListPresenter presenter = offerItemView.presenter;
                Offer offer = offerItemView.offer;
                TaggedHandler taggedHandler = new TaggedHandler(8, offerItemView);
                // postValue queues the value for the main thread rather than setting it in place.
                presenter.loading.postValue(Boolean.TRUE);
                // The CompositeCallback (code 8) carries the presenter, the offer and the tagged
                // handler built around the item view into the registration response.
                AppConfig.getInstance().registerMiniApp(offer.getId(), new CompositeCallback((Object) presenter, (Object) offer, (Object) taggedHandler, 8));
                return;
            // Cases 15 and 16 pass the target and the clicked view to static helpers on their own
            // classes.
            case 15:
                ZennovikAndroidActivity.showToolbarTemporarily((ZennovikAndroidActivity) target, view);
                return;
            case 16:
                DataEntrySigningState.onCancelClick((DataEntrySigningState) target, view);
                return;
            case 17:
                ActivityAction activityAction = ((RegisterForm) target).cancelAction;
                // The cancel action is optional; a form without one ignores the click.
                if (activityAction != null) {
                    activityAction.run();
                    return;
                }
                return;
            case 18:
                ((PrivacyPolicyDialogFragment) target).dismiss();
                return;
            case 19:
                int defaultTab = SettingsActivity.DEFAULT_TAB;
                ((SettingsActivity) target).getOnBackPressedDispatcher().onBackPressed();
                return;
            // Any unlisted action code expects a FragmentHost target and pushes a fresh
            // SearchHistoryFragment onto the back stack.
            default:
                // Requires the host to be attached; otherwise getActivity returns null and this
                // line throws.
                FragmentManager supportFragmentManager = ((FragmentHost) target).getActivity().getSupportFragmentManager();
                supportFragmentManager.getClass();
                androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                SearchHistoryFragment offersFragment = new SearchHistoryFragment();
                offersFragment.setArguments(new Bundle());
                // Replaces whatever is in the main content container, and the back stack entry
                // lets Back return to it.
                transaction.replace(R.id.main_content, offersFragment, null);
                transaction.addToBackStack(null);
                transaction.setReorderingAllowed(true);
                // commit schedules the transaction asynchronously and throws IllegalStateException
                // if the activity has already saved its state.
                transaction.commit();
                return;
        }
    }
}
