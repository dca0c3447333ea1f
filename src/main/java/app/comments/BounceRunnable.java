/*
 * Each caller builds it with a kind and the matching owner, then posts it. run switches on kind
 * and casts owner to the type that branch expects, so a mismatched pair fails with
 * ClassCastException only when the runnable runs. Some branches change the UI directly; others
 * pass owner to a static method of another class that does the work. Any kind without its own
 * case, such as 0 or 1, falls to default and treats owner as a BackAction.
 */
package app.comments;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.callbacks.DeviceSecurityUtils;
import app.daldenix.ui.MiniAppListFragment;
import app.login.handlers.TaskCallback;
import app.menu.MenuItemView;
import app.offers.OfferListCallback;
import app.offers.SearchHistoryFragment;
import app.webpage.BackAction;

import ir.bravifen.appsansdk_osm_map.OSMMapElement;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk_script.jsClasses.GeneralJSFunctions;
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.FileReader;
import ir.zennovik.appsansdk_ui.LoginActivity;
import ir.zennovik.appsansdk_web.WebPage;

/**
 * One runnable posted by several callers to get back onto a UI or script thread; kind picks what
 * owner is and what is done with it.
 */
public final class BounceRunnable implements Runnable {
    public final int kind;
    /**
     * The type depends on kind: a fragment, a callback, an activity, a view, an argument array, a
     * script object or a page action.
     */
    public final Object owner;

    public BounceRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                // The mini app list failed to load.
                MiniAppListFragment fragment = (MiniAppListFragment) this.owner;
                ((CircularProgressIndicator) fragment.binding.progress).setVisibility(View.GONE);
                // The snackbar is anchored to the fragment's view, so the fragment must still have
                // one when this runs.
                DeviceSecurityUtils.showRtlSnackbar(fragment.getView(), "دریافت اطلاعات با خطا مواجه شد، دقایقی دیگر مجددا تلاش نمایید.", 0).show();
                return;
            }
            case 3:
                // A log line was copied to the clipboard.
                Toast.makeText(Zennovik.getInstance().getContext(), "کپی شد", Toast.LENGTH_SHORT).show();
                return;
            case 9:
                // owner is cast to Object[] and passed on whole; runTimeoutCallback decides what
                // its elements mean.
                GeneralJSFunctions.runTimeoutCallback((Object[]) this.owner);
                return;
            case 12: {
                // The search field has focus; the keyboard is opened for it.
                View searchInput = (View) ((SearchHistoryFragment) this.owner).binding.searchInput;
                ((InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
                return;
            }
            case 14: {
                // The offer search failed.
                OfferListCallback callback = (OfferListCallback) this.owner;
                ((CircularProgressIndicator) callback.presenter.binding.progressIndicator).setVisibility(View.GONE);
                DeviceSecurityUtils.showRtlSnackbar((View) callback.presenter.binding.root, "دریافت اطلاعات با خطا مواجه شد، دقایقی دیگر مجددا تلاش نمایید.", 0).show();
                return;
            }
            case 16:
                FileReader.deliverTextResult((FileReader) this.owner);
                return;
            case 20:
                ((LoginActivity) this.owner).phoneInput.setError("شماره موبایل معتبر نیست");
                return;
            case 21: {
                // Signing in with the password failed.
                LoginActivity activity = (LoginActivity) ((TaskCallback) this.owner).target;
                activity.phoneInput.setError("ورود با خطا مواجه شد");
                return;
            }
            case 24:
                // The map element is passed to its own static accessor, which runs the actions
                // queued for when the map is ready.
                OSMMapElement.accessRunReadyActions((OSMMapElement) this.owner);
                return;
            case 25: {
                ObjectAnimator animator = ((MenuItemView) this.owner).bounceAnimator;
                // end() leaves the view at the animation's last value, its resting place.
                animator.end();
                return;
            }
            default: {
                WebView webView = WebPage.getWebView(((BackAction) this.owner).page);
                // Without back history the page is left as it is; nothing closes it.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        }
    }
}
