/*
 * Handles clicks for several unrelated views with one listener. The int kind chosen at
 * construction picks a branch, and owner and payload are cast to whatever that branch expects, so
 * a wrong pairing fails with a ClassCastException at click time. Depending on kind, it copies a
 * log entry's text, dismisses a picker dialog, submits a national code for an OTP, routes a banner
 * by its action string, or opens a catalog screen. Follow-up work is posted to the main looper or
 * passed as callbacks to AppConfig requests.
 */
package app.banner;

import app.comments.BounceRunnable;
import app.dispatch2.NationalCodeForm;
import app.dispatch2.LoginViewRunnable;
import app.catalog.CatalogFragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import dialogs.PickerDialog;

import app.fragments.FragmentHost;
import app.catalog.BannerViewHolder;

import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLog;
import ir.zennovik.crm.intr.Banner;
import ir.zennovik.crm.intr.Catalog;

import java.util.ArrayList;

public final class BannerClickListener implements View.OnClickListener {

    /**
     * Picks the onClick branch: 0 to 3 have their own cases, and every other value takes the
     * default catalog branch.
     */
    public final int kind;

    /**
     * Read only by kinds 2, 3 and the default branch, and each of those casts it to a different
     * type.
     */
    public final Object owner;

    /**
     * Per-kind data: a log entry, a picker dialog, a PlayerEventHandler or a Catalog; kind 2
     * ignores it.
     */
    public final Object payload;

    public BannerClickListener(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }


    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Message", ((ZennovikLog) payload).getClipBoardText());
                clipboard.setPrimaryClip(clip);
                // Posted rather than run inline, so BounceRunnable(3, this) runs on the main
                // thread after this click handler returns.
                new android.os.Handler(android.os.Looper.getMainLooper()).post(new BounceRunnable(3, this));
                return;
            case 1:
                ((PickerDialog) payload).dismiss();
                return;
            case 2:
                NationalCodeForm nationalCodeForm = (NationalCodeForm) owner;
                // The OTP is requested only when the static check accepts the current input;
                // otherwise the click does nothing more.
                if (NationalCodeForm.isValidNationalCode(nationalCodeForm, nationalCodeForm.nationalCodeInput.getText().toString())) {
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(new LoginViewRunnable(19, nationalCodeForm));
                    app.remote.AppConfig.getInstance().miniAppService.requestOtp(nationalCodeForm.nationalCodeInput.getText().toString(), new app.login.handlers.ResultDispatcher(13, this));
                }
                return;
            case 3:
                BannerViewHolder bannerViewHolder = (BannerViewHolder) owner;

                // Position of the clicked banner inside its bound adapter, or -1 when unbound
                int i = bannerViewHolder.getBindingAdapterPosition();
                app.daldenix.ui.PlayerEventHandler playerEventHandler = (app.daldenix.ui.PlayerEventHandler) payload;
                // Ignores the click when no handler was supplied or the holder is no longer bound
                // (position -1).
                if (playerEventHandler != null && i != -1) {
                    FragmentHost fragmentHost = (FragmentHost) playerEventHandler.target;
                    // Guards against repeated clicks: while the flag is set, later banner clicks
                    // are ignored. It is cleared here for web, catalog and unrecognised actions
                    // and on any exception, but offer: and miniapp: leave it set when this method
                    // returns.
                    if (!fragmentHost.bannerClickInProgress) {
                        fragmentHost.bannerClickInProgress = true;
                        // The adapter position indexes this list directly, so the list must be the
                        // one the adapter shows.
                        ArrayList<Banner> arrayList = (ArrayList) playerEventHandler.payload;
                        Banner banner = arrayList.get(i);
                        try {
                            if (banner.getAction().matches("https?://.*")) {

                                android.content.Intent browserIntent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(banner.getAction()));
                                fragmentHost.startActivity(browserIntent);
                                fragmentHost.bannerClickInProgress = false;
                            } else if (banner.getAction().startsWith("catalog:")) {
                                // Drops the eight-character catalog: prefix; catalog:42 gives 42,
                                // and a non-numeric id throws NumberFormatException into the catch
                                // below.
                                long catalogId = Long.parseLong(banner.getAction().substring(8));
                                fragmentHost.catalogs.stream().filter(new home.GroupRunnable(catalogId)).findFirst().ifPresent(new home.ActionTask(fragmentHost));
                                fragmentHost.bannerClickInProgress = false;
                            } else if (banner.getAction().startsWith("offer:")) {
                                String input = banner.getAction().substring(6);
                                // An all-digit id is looked up by number and anything else by
                                // name. An empty id passes isDigitsOnly and makes parseInt throw,
                                // as does a number beyond the int range; both are caught below.
                                if (android.text.TextUtils.isDigitsOnly(input)) {
                                    int offerId = Integer.parseInt(input);
                                    app.remote.AppConfig.getInstance().getOffer(offerId, new app.login.handlers.RunnableScheduler(17, fragmentHost));
                                } else {
                                    app.remote.AppConfig.getInstance().getOfferByName(input, new app.login.handlers.MultiCallback(17, fragmentHost));

                                }

                            } else if (banner.getAction().startsWith("miniapp:")) {
                                // Drops the eight-character miniapp: prefix and resolves it the
                                // same way as offer:, with its own callback objects.
                                String name = banner.getAction().substring(8);
                                if (android.text.TextUtils.isDigitsOnly(name)) {
                                    int offerId = Integer.parseInt(name);
                                    app.remote.AppConfig.getInstance().getOffer(offerId, new app.login.handlers.CompatHolder(17, fragmentHost));
                                } else {
                                    app.remote.AppConfig.getInstance().getOfferByName(name, new app.login.handlers.MultiCallback2(15, fragmentHost));

                                }

                            } else {
                                // For an unrecognised action nothing opens; only the guard is
                                // released.
                                fragmentHost.bannerClickInProgress = false;
                            }

                        } catch (Exception e) {
                            // Releasing the guard here keeps one failed click from blocking all
                            // later banner clicks.
                            fragmentHost.bannerClickInProgress = false;
                            e.printStackTrace();
                        }
                    }


                }

                return;
            default:
                // The owner's banners field is cast to app.core.MultiCallback, whose delegate must
                // be a FragmentHost attached to an activity.
                app.core.MultiCallback multiCallback = (app.core.MultiCallback) ((app.offers.ui.OfferAdapter) owner).banners;
                if (multiCallback != null) {
                    FragmentManager fragmentManager = ((FragmentHost) multiCallback.getDelegate()).getActivity().getSupportFragmentManager();
                    FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                    Fragment fragment = new CatalogFragment();
                    Bundle bundle = new Bundle();
                    // The clicked Catalog reaches CatalogFragment under the category key.
                    bundle.putSerializable("category", (Catalog) payload);
                    fragment.setArguments(bundle);
                    backStackRecord.replace(R.id.main_content, fragment, null);
                    // Adding it to the back stack lets Back return to the current screen.
                    backStackRecord.addToBackStack(null);
                    backStackRecord.setReorderingAllowed(true);
                    backStackRecord.commit();
                }
        }
    }
}
