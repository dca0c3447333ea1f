/*
 * Implements several unrelated UI, network and script callbacks in one class. The caller picks the
 * interface and passes a matching target. These paths cover handling a profile-edit result,
 * scanning a link code, opening a clicked mini app, hiding a progress bar on a network error,
 * calling a script function when an action finishes, running marker click actions and checking
 * debug access for a mini app.
 */
package app.media.pipeline;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.whl.quickjs.wrapper.JSFunction;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.internal.observers.EmptyCompletableObserver;

import ir.zennovik.appsansdk.AppAwareRunnable;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk_script.jsClasses.ZennovikJSMap;
import ir.zennovik.crm.intr.HasDebugAccessRequest;
import ir.zennovik.crm.intr.HasDebugAccessResponse;
import ir.zennovik.crm.intr.MiniApp;
import ir.briralin.app.activities.MainActivity;
import ir.briralin.app.ui.views.BottomNav;

import app.account.EditProfileFragment;
import app.callbacks.DeviceSecurityUtils;
import app.login.handlers.MultiCallback;
import osm.MarkerItem;
import app.daldenix.ui.MiniAppListFragment;
import app.daldenix.ui.OnAppClickListener;
import app.daldenix.ui.PlayerEventHandler;
import app.parcel.ActionClickListener;
import app.propertyui.PropertyBottomSheet;
import app.remote.ApiClient;
import app.remote.AppConfig;
import app.remote.DebugAccessCallback;
import app.scan.MiniAppLinkCallback;
import app.scan.ProfileFragment;
import app.scan.ScanTimerTask;
import services.UserRef;

import java.util.List;
import java.util.Timer;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

/**
 * Shared implementation of many small callbacks; each caller uses one of them, and
 * {@code target} holds the object the callback works on.
 */
public final class CallbackRunnable implements OnAppClickListener, Response.ErrorListener, ActivityResultCallback, ExtendedRunnable.OnDoneListener, BarcodeCallback, Marker.OnMarkerClickListener, AppAwareRunnable {

    /**
     * The kind the caller built this instance for; each method casts target to the single type it
     * expects.
     */
    public final int type;
    public final Object target;

    /**
     * No check ties the kind to the target; a mismatched target only fails with ClassCastException
     * when the callback runs.
     */
    public CallbackRunnable(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Returns quietly when the result, its data or its extras are missing. Only a true "changed"
     * extra reloads the profile through MultiCallback(3, fragment) and shows a snackbar on the
     * fragment root.
     */
    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        EditProfileFragment editProfileFragment = (EditProfileFragment) this.target;
        editProfileFragment.getClass();
        if (activityResult == null) return;
        Intent intent = activityResult.getData();
        if (intent == null || intent.getExtras() == null) return;
        if (intent.getExtras().getBoolean("changed")) {
            AppConfig.getInstance().miniAppService.fetchProfile(new MultiCallback(3, editProfileFragment));
            DeviceSecurityUtils.showRtlSnackbar(
                    editProfileFragment.binding.root,
                    "شماره تلفن با موفقیت تغییر یافت.",
                    0).show();
        }
    }

    /**
     * Any text outside the fixed link prefix gets a snackbar, a paused scanner and a ScanTimerTask
     * run on a new Timer after 3000 ms.
     */
    @Override
    public void barcodeResult(BarcodeResult result) {
        ProfileFragment profileFragment = (ProfileFragment) this.target;
        profileFragment.getClass();
        // Accepted links pause the scanner and are not resumed here.
        if (result.getText().startsWith("https://app.host.example/")) {
            ((DecoratedBarcodeView) profileFragment.binding.barcodeView).getBarcodeView().pause();
            Uri uri = Uri.parse(result.getText());
            List<String> pathSegments = uri.getPathSegments();
            // Example: a path /app/foo looks up the offer named foo. An empty path, /app alone, or
            // any other first segment switches to the home tab.
            if (pathSegments.size() == 0) {
                ((MainActivity) profileFragment.getActivity()).selectTab(BottomNav.Item.HOME);
                return;
            }
            if (pathSegments.get(0).equals("app") && pathSegments.size() > 1) {
                AppConfig.getInstance().getOfferByName(pathSegments.get(1), new MiniAppLinkCallback(profileFragment, uri, pathSegments));
                return;
            }
            ((MainActivity) profileFragment.getActivity()).selectTab(BottomNav.Item.HOME);
            return;
        }
        DeviceSecurityUtils.showRtlSnackbar((FrameLayout) profileFragment.binding.root, "کد معتبر نیست", 0).show();
        ((DecoratedBarcodeView) profileFragment.binding.barcodeView).getBarcodeView().pause();
        new Timer().schedule(new ScanTimerTask(0, profileFragment), 3000L);
    }

    /**
     * Creating the Completable does nothing on its own; subscribing starts the PlayerEventHandler
     * work, and its outcome is discarded by the empty observer.
     */
    @Override
    public void onAppClick(MiniApp app, View view) {
        MiniAppListFragment miniAppListFragment = (MiniAppListFragment) this.target;
        PlayerEventHandler playerEventHandler = new PlayerEventHandler(app, 5, miniAppListFragment.getActivity());
        Completable.create(playerEventHandler).subscribe(new EmptyCompletableObserver());
    }

    /**
     * The error itself is ignored; the progress bar of the sheet behind the listener is set to
     * View.GONE (8).
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        ActionClickListener actionClickListener = (ActionClickListener) this.target;
        ((PropertyBottomSheet) actionClickListener.target).progressBar.setVisibility(8);
    }

    @Override
    public void onDone() {
        JSFunction jsFunction = (JSFunction) this.target;
        ZennovikJSMap.callIfPresent(jsFunction);
    }

    /**
     * Actions run in list order with null entries skipped. The result is true whenever the list is
     * non-empty, even if every entry was null, and false when it is null or empty.
     */
    @Override
    public boolean onMarkerClick(Marker marker, MapView mapView) {
        MarkerItem markerData = (MarkerItem) this.target;
        boolean b = false;
        if (markerData.clickActions != null) {
            for (Object action : markerData.clickActions) {
                ExtendedRunnable extendedRunnable = (ExtendedRunnable) action;
                if (extendedRunnable != null) extendedRunnable.run();
            }
            if (markerData.clickActions.size() > 0) {
                b = true;
            }
        }
        return b;
    }

    /**
     * The target only has to be a non-null AppConfig; the work uses the shared AppConfig and
     * ApiClient instances.
     */
    @Override
    public void run(ir.zennovik.appsansdk.models.structure.MiniApp miniApp) {
        AppConfig appConfig = (AppConfig) this.target;
        appConfig.getClass();
        AppConfig appConfig2 = AppConfig.getInstance();
        String appName = miniApp.getAppName();
        DebugAccessCallback callback = new DebugAccessCallback(miniApp);
        ((UserRef) appConfig2.userService.payload).getClass();
        ApiClient instance = ApiClient.getInstance();
        ListenableFuture<HasDebugAccessResponse> hasDebugAccess =
                ApiClient.getInstance().miniAppService.hasDebugAccess(
                        HasDebugAccessRequest.newBuilder()
                                .setMiniAppName(appName)
                                .build());
        instance.getClass();
        // With the direct executor, DebugAccessCallback runs on whichever thread completes the
        // future.
        Futures.addCallback(hasDebugAccess, callback, MoreExecutors.directExecutor());
    }
}
