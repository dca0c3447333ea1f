package app.media.pipeline;

import E0.I_2;
import E0.K_2;
import E0.P_2;
import E0.Y_2;
import E0.c0;

import R0.A_2;
import R0.n_2;
import R0.z_2;

import U0.s_2;
import U0.x;

import X0.m_2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.media3.common.PlaybackException;

import com.android.volley.VolleyError;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;
import com.google.common.graph.EndpointPair;
import com.google.common.graph.Network;
import com.google.common.graph.ValueGraph;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.whl.quickjs.wrapper.JSFunction;

import h0.r_2;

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
import app.map.MarkerData;
import app.daldenix.ui.MiniAppListFragment;
import app.daldenix.ui.OnAppClickListener;
import app.daldenix.ui.PlayerEventHandler;
import app.parcel.ActionClickListener;
import app.propertyui.PropertyBottomSheet;
import app.remote.ApiClient;
import app.remote.AppConfig;
import app.remote.DebugAccessCallback;
import app.rx.callable.CallableMaybe;
import app.scan.MiniAppLinkCallback;
import app.scan.ProfileFragment;
import app.scan.ScanTimerTask;
import app.service.DebugAccessService;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;

/**
 * Shared implementation of many small callbacks; {@code type} selects the behaviour
 * and {@code target} holds the object the callback works on.
 */
public final class CallbackRunnable implements OnAppClickListener, H0.k_2, u2.h_2, t.b_2, ExtendedRunnable.OnDoneListener, N3.a_2, z_2, x4.c_2, Marker.OnMarkerClickListener, m_2, AppAwareRunnable, SynchronizationGuard.CriticalSection, r_2, Function {

    /**
     * Selects the branch in apply, execute and invoke. The other methods ignore it and cast target
     * to the single type they expect.
     */
    public final int type;
    public final Object target;

    public CallbackRunnable(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Only data is kept. Type is fixed at 4, which is the invoke branch that reads data.a.
     */
    public CallbackRunnable(final L0.a_2 time, final s_2 info, final x data, final IOException ex, final boolean canceled) {
        this.type = 4;
        this.target = data;
    }

    /**
     * The time argument is ignored; n becomes the type.
     */
    public CallbackRunnable(final L0.a_2 time, Object value, final int n) {
        this.type = n;
        this.target = value;
    }

    @Override
    public void a(Object obj) {
        t.a_2 activityResult = (t.a_2) obj;
        EditProfileFragment editProfileFragment = (EditProfileFragment) this.target;
        editProfileFragment.getClass();
        // A null result, a missing intent or missing extras means nothing changed. The profile is
        // refreshed only when extras carry changed set to true.
        if (activityResult == null) return;
        Intent intent = activityResult.b;
        if (intent == null || intent.getExtras() == null) return;
        if (intent.getExtras().getBoolean("changed")) {
            AppConfig.getInstance().profileRepository.refresh(new MultiCallback(3, editProfileFragment));
            DeviceSecurityUtils.showRtlSnackbar(
                    editProfileFragment.binding.root,
                    "شماره تلفن با موفقیت تغییر یافت.",
                    0).j();
        }
    }

    @Override
    public Object apply(Object o) {
        // Type 28 passes the input through the network. Type 11 returns the target and ignores the
        // input. Any other type expects an EndpointPair and looks up that edge in the graph.
        switch (this.type) {
            case 28: {
                Network network = (Network) this.target;
                return network.h(o);
            }
            case 11: {
                CallableMaybe callableMaybe = (CallableMaybe) this.target;
                return callableMaybe;
            }
            default: {
                EndpointPair endpointPair = (EndpointPair) o;
                Object value = ((ValueGraph) this.target).f(endpointPair.a, endpointPair.b);
                // Throws when the graph has no value for the pair, so callers never get null back.
                Objects.requireNonNull(value);
                return value;
            }
        }
    }

    @Override
    public int b(Object o) {
        // Returns 1 only when the codec's b equals the format's n or A_2.b(format), and c(format,
        // false) also accepts it. Otherwise it returns 0.
        final E0.s_2 format = (E0.s_2) this.target;
        n_2 codecInfo = (n_2) o;
        boolean b;
        if (codecInfo.b.equals(format.n) || codecInfo.b.equals(A_2.b(format))) {
            b = true;
        } else {
            b = false;
        }
        if (b && codecInfo.c(format, false)) {
            return 1;
        }
        return 0;
    }

    @Override
    public boolean e(View view) {
        final int h = BottomSheetDragHandleView.h;
        final BottomSheetDragHandleView bottomSheetDragHandleView = (BottomSheetDragHandleView) this.target;
        // When f is false the view returns false and changes nothing.
        if (!bottomSheetDragHandleView.f) {
            return false;
        }
        final BottomSheetBehavior d = bottomSheetDragHandleView.d;
        // With b clear, both 4 and 3 go to 6. With b set, 4 and 3 swap. Any other L goes to 3 when
        // g is set, else to 4.
        boolean useHalfExpanded = !d.b;
        int n;
        int l = d.L;
        if (l == 4) {
            n = useHalfExpanded ? 6 : 3;
        } else if (l == 3) {
            n = useHalfExpanded ? 6 : 4;
        } else {
            if (bottomSheetDragHandleView.g) {
                n = 3;
            } else {
                n = 4;
            }
        }
        d.a(n);
        return true;
    }

    @Override
    public Object execute() {
        // Types 25, 24 and 23 each pick one store or uploader call. Every other type reschedules
        // through the work initializer.
        switch (this.type) {
            case 25: {
                Uploader uploader = (Uploader) this.target;
                uploader.i.a();
                return null;
            }
            case 24: {
                EventStore eventStore = (EventStore) this.target;
                return eventStore.i();
            }
            case 23: {
                ClientHealthMetricsStore clientHealthMetricsStore = (ClientHealthMetricsStore) this.target;
                return clientHealthMetricsStore.c();
            }
            default: {
                WorkInitializer workInitializer = (WorkInitializer) this.target;
                // Each context from L() is passed to c.a with 1. An empty result schedules
                // nothing.
                final Iterator it = ((Iterable) workInitializer.b.L()).iterator();
                while (it.hasNext()) {
                    final TransportContext transportContext = (TransportContext) it.next();
                    workInitializer.c.a(transportContext, 1);
                }
                return null;
            }
        }
    }

    @Override
    public void g(N3.b_2 result) {
        ProfileFragment profileFragment = (ProfileFragment) this.target;
        profileFragment.getClass();
        // Only text with the fixed host prefix is treated as a link. Anything else shows an error,
        // stops the scanner and restarts it after a delay.
        if (result.a.a.startsWith("https://app.host.example/")) {
            ((DecoratedBarcodeView) profileFragment.binding.barcodeView).a.c();
            Uri uri = Uri.parse(result.a.a);
            List<String> pathSegments = uri.getPathSegments();
            // A link with no path segments goes to the home tab.
            if (pathSegments.size() == 0) {
                ((MainActivity) profileFragment.getActivity()).selectTab(BottomNav.Item.HOME);
                return;
            }
            // Only a path of the form app/name fetches a mini app. A bare app segment or any other
            // path falls back to home.
            if (pathSegments.get(0).equals("app") && pathSegments.size() > 1) {
                AppConfig.getInstance().fetchMiniApp(pathSegments.get(1), new MiniAppLinkCallback(profileFragment, uri, pathSegments));
                return;
            }
            ((MainActivity) profileFragment.getActivity()).selectTab(BottomNav.Item.HOME);
            return;
        }
        DeviceSecurityUtils.showRtlSnackbar((FrameLayout) profileFragment.binding.root, "کد معتبر نیست", 0).j();
        ((DecoratedBarcodeView) profileFragment.binding.barcodeView).a.c();
        // The scan resumes after 3000 ms on a separate Timer thread.
        new Timer().schedule(new ScanTimerTask(0, profileFragment), 3000L);
    }

    @Override
    public List i(final int n, final Y_2 group, final int[] array) {
        UnmodifiableListIterator iterator = ImmutableList.b;
        ImmutableList.Builder builder = new ImmutableList.Builder();
        // Builds one entry per index below group.a. The array must hold at least group.a values.
        for (int i = 0; i < group.a; ++i) {
            int n2 = array[i];
            X0.j_2 parameters = (X0.j_2) this.target;
            builder.h(new X0.g_2(n, group, i, parameters, n2));
        }
        return builder.j();
    }

    @Override
    public void invoke(Object o) {
        switch (this.type) {
            case 19: {
                P_2 listener = (P_2) o;
                listener.C(((androidx.media3.exoplayer.x) this.target).a.O);
                return;
            }
            case 18: {
                P_2 listener = (P_2) o;
                listener.d((G0.c_2) this.target);
                return;
            }
            case 17: {
                P_2 listener = (P_2) o;
                listener.j((c0) this.target);
                return;
            }
            case 16: {
                P_2 listener = (P_2) o;
                listener.C((I_2) this.target);
                return;
            }
            case 4: {
                final L0.n_2 analyticsCollector = (L0.n_2) o;
                analyticsCollector.getClass();
                // Overwrites v with the latest value instead of accumulating.
                analyticsCollector.v = ((x) this.target).a;
                return;
            }
            case 3: {
                final L0.n_2 analyticsCollector2 = (L0.n_2) o;
                // Adds to the running totals, so repeated calls accumulate.
                analyticsCollector2.x += ((androidx.media3.exoplayer.e_2) this.target).g;
                analyticsCollector2.y += ((androidx.media3.exoplayer.e_2) this.target).e;
                return;
            }
            case 2: {
                final L0.n_2 analyticsCollector3 = (L0.n_2) o;
                analyticsCollector3.n = (PlaybackException) this.target;
                return;
            }
            default: {
                P_2 listener = (P_2) o;
                listener.k((K_2) this.target);
                return;
            }
        }
    }

    @Override
    public void onAppClick(MiniApp app, View view) {
        MiniAppListFragment miniAppListFragment = (MiniAppListFragment) this.target;
        PlayerEventHandler playerEventHandler = new PlayerEventHandler(app, 5, miniAppListFragment.getActivity());
        // The handler runs as a Completable with an empty observer. The result is discarded, and
        // errors reach only RxJava's global error handler.
        new io.reactivex.rxjava3.internal.operators.completable.a_2(playerEventHandler).a(new EmptyCompletableObserver());
    }

    @Override
    public void k(VolleyError volleyError) {
        ActionClickListener actionClickListener = (ActionClickListener) this.target;
        ((PropertyBottomSheet) actionClickListener.target).progressBar.setVisibility(8);
    }

    @Override
    public void onDone() {
        JSFunction jsFunction = (JSFunction) this.target;
        ZennovikJSMap.callIfPresent(jsFunction);
    }

    @Override
    public boolean onMarkerClick(Marker marker, MapView mapView) {
        MarkerData markerData = (MarkerData) this.target;
        boolean b = false;
        // A null or empty action list returns false, leaving the click unconsumed. Null entries
        // are skipped but still count toward size, so the click is consumed.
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

    @Override
    public void run(ir.zennovik.appsansdk.models.structure.MiniApp miniApp) {
        // This instance is only null-checked; the work goes through the singleton.
        AppConfig appConfig = (AppConfig) this.target;
        appConfig.getClass();
        AppConfig appConfig2 = AppConfig.getInstance();
        String appName = miniApp.getAppName();
        DebugAccessCallback callback = new DebugAccessCallback(miniApp);
        ((DebugAccessService) appConfig2.userService.delegate).getClass();
        ApiClient instance = ApiClient.getInstance();
        // The request is keyed only by the mini app's name, and the callback is built from the
        // same mini app.
        ListenableFuture<HasDebugAccessResponse> hasDebugAccess =
                ApiClient.getInstance().miniAppService.hasDebugAccess(
                        HasDebugAccessRequest.newBuilder()
                                .setMiniAppName(appName)
                                .build());
        instance.getClass();
        Futures.a(hasDebugAccess, callback);
    }
}
