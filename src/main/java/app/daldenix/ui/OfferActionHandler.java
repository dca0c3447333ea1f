package app.daldenix.ui;

import app.parcel.CancellableAction;

import app.callbacks.OfferResultConsumer;
import app.remote.AppConfig;

import runners.CallbackRunnable;

import tasks.CancelableTask;

import android.app.Activity;
import android.view.MenuItem;

import androidx.fragment.app.A0_2;
import androidx.room.RoomSQLiteQuery;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import io.reactivex.rxjava3.internal.schedulers.k_2;

import ir.zennovik.appsansdk.ZennovikAppOptions;
import ir.zennovik.crm.intr.MiniApp;
import ir.zennovik.crm.intr.Offer;

import java.util.Objects;

import common.ConfigStore;
import common.EditTextWatcher;

import database.AppDatabase;

import htmlselect.ElementEvaluator;
import htmlselect.NodeCallback;

import menus.MenuItemClickHandler;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

import requests.RequestCallback;
import requests.RequestHandler;

import rx.AppSchedulers;

import storage.DataProvider;
import storage.QueryCallable;

import viewmodels.MiniAppListViewModel;

/**
 * One class implementing several unrelated callbacks; each callback gives state, first and second
 * its own types, so an instance fits only the callback it was built for.
 */
public final class OfferActionHandler implements CancellableAction, SynchronizationGuard.CriticalSection, RequestHandler, MenuItemClickHandler, NodeCallback {
    public final Object first;
    public final Object second;
    // Primary target; its type depends on which callback this instance serves
    public final Object state;

    public OfferActionHandler(Object obj, Object obj2, Object obj3) {
        this.state = obj;
        this.first = obj2;
        this.second = obj3;
    }

    @Override // app.parcel.CancellableAction
    public final void perform() {
        // When state holds a Runnable it runs alone; otherwise the task is cancelled first and
        // then second runs.
        Runnable runnable = (Runnable) this.state;
        if (runnable != null) {
            runnable.run();
            return;
        }
        ((CancelableTask) this.first).cancel();
        ((Runnable) this.second).run();
    }

    @Override // htmlselect.NodeCallback
    public final void onNode(Node node, int i) {
        if (node instanceof Element) {
            Element element = (Element) node;
            // Only Element nodes are tested; matches are gathered into the Elements list in
            // second.
            if (((ElementEvaluator) this.state).matches((Element) this.first, element)) {
                ((Elements) this.second).add(element);
            }
        }
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        DefaultScheduler defaultScheduler = (DefaultScheduler) this.state;
        // The event is persisted before scheduling, so the scheduled work finds it in the store.
        defaultScheduler.eventStore.persist((TransportContext) this.first, (EventInternal) this.second);
        // Attempt number 1 is passed for this context.
        defaultScheduler.workScheduler.schedule((TransportContext) this.first, 1);
        return null;
    }

    @Override // requests.RequestHandler
    public final void handle(RequestCallback callback) {
        // Configs are stored under the mini app name before the lookup so they are ready when the
        // result consumers run.
        ConfigStore.getInstance().putConfigs(((Offer) this.state).getMiniAppName(), ((Offer) this.state).getConfigs());
        DataProvider dataProvider = AppDatabase.getInstance().dataProvider();
        long id = ((Offer) this.state).getId();
        // One bind argument; the offer id fills the single placeholder at index 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.a(1, "SELECT * FROM MiniAppEntity WHERE offer_id = ?");
        query.bindLong(1, id);
        io.reactivex.rxjava3.internal.operators.single.a_2 source = new io.reactivex.rxjava3.internal.operators.single.a_2(new CallbackRunnable(12, new QueryCallable(dataProvider, 1, query)));
        k_2 scheduler = (k_2) AppSchedulers.background;
        // Fails fast if background schedulers were not initialized.
        Objects.requireNonNull(scheduler, "scheduler is null");
        ZennovikAppOptions options = (ZennovikAppOptions) this.first;
        Activity activity = (Activity) this.second;
        // Two consumers are passed, the first taking the result and the second the error; both
        // report through the same callback.
        new io.reactivex.rxjava3.internal.operators.single.b_2(source, scheduler).l(new OfferResultConsumer((Offer) this.state, callback, options, activity), new OfferResultConsumer((Offer) this.state, activity, callback, options));
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        MiniAppListFragment miniAppListFragment = (MiniAppListFragment) this.state;
        // Only menu item id 1 triggers the action; other ids are left unhandled.
        if (menuItem.getItemId() != 1) {
            return false;
        }
        AppConfig.getInstance().performMiniAppAction(((MiniApp) this.first).getId(), new EditTextWatcher(miniAppListFragment, 2, (MiniAppListViewModel) this.second));
        return true;
    }

    /**
     * Leaves state null so perform always cancels the task and then runs the operation.
     */
    public OfferActionHandler(CancelableTask task, A0_2 operation) {
        this.state = null;
        this.first = task;
        this.second = operation;
    }
}
