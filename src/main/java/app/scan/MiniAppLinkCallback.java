/*
 * The lookup's outcome decides what happens to the paused scanner. On success, MiniAppLauncher
 * launches the offer with the link attached. On failure, the error is logged and scanning resumes
 * at once through ScanTimerTask kind 0, not on a timer.
 */
package app.scan;

import android.net.Uri;

import app.callbacks.MiniAppLauncher;

import com.google.common.util.concurrent.FutureCallback;

import ir.zennovik.appsansdk.ZennovikAppOptions;
import ir.zennovik.appsansdk.ZennovikDeepLinkData;
import ir.zennovik.crm.intr.Offer;

import java.util.List;

/**
 * Result of looking up the mini-app that a scanned link names (path app/name/...): the offer is
 * launched with the link as deep-link data, the segments after app/name being the mini-app's own
 * path. A failed lookup resumes the scanner.
 */
public final class MiniAppLinkCallback implements FutureCallback<Offer> {
    public final ProfileFragment fragment;
    public final Uri uri;
    public final List<String> pathSegments;

    public MiniAppLinkCallback(ProfileFragment fragment, Uri uri, List<String> pathSegments) {
        this.fragment = fragment;
        this.uri = uri;
        this.pathSegments = pathSegments;
    }

    @Override
    public void onSuccess(Offer offer) {
        ZennovikAppOptions options = new ZennovikAppOptions();
        // subList(2, size) drops the first two segments, so path app/shop/pay/42 hands the mini
        // app [pay, 42]. A path with fewer than two segments makes subList throw.
        options.setDeepLinkData(new ZennovikDeepLinkData(uri, pathSegments.subList(2, pathSegments.size())));
        // The completable is subscribed with an empty completion action, so a launch error is only
        // logged.
        MiniAppLauncher.createLaunchCompletable(offer, fragment.getActivity(), options)
                .subscribe(() -> { }, Throwable::printStackTrace);
    }

    @Override
    public void onFailure(Throwable t) {
        t.printStackTrace();
        // run is called directly on this thread instead of being scheduled; ScanTimerTask still
        // moves the resume onto the UI thread.
        new ScanTimerTask(0, fragment).run();
    }
}
