/*
 * One class with three unrelated roles, selected by which callback runs and by how the three
 * untyped fields were filled. It can act as a jsoup visitor that collects matching elements, a
 * Completable source that stores an offer's configs and looks up its mini app, or a popup menu
 * handler that deletes a mini app. Each role casts the fields to different types, so an instance
 * only works for the role it was built for.
 */
package app.daldenix.ui;

import app.callbacks.OfferResultConsumer;
import app.remote.AppConfig;

import android.app.Activity;
import android.view.MenuItem;

import androidx.room.RoomSQLiteQuery;

import androidx.appcompat.widget.PopupMenu;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

import ir.zennovik.appsansdk.ZennovikAppOptions;
import ir.zennovik.crm.intr.MiniApp;
import ir.zennovik.crm.intr.Offer;

import java.util.Objects;

import app.config.ConfigStore;
import common.EditTextWatcher;

import app.storage.DatabaseHolder;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;
import org.jsoup.select.NodeVisitor;

import rx.AppSchedulers;

import app.dao.MiniAppDao;
import app.dao.MiniAppQueryCallable;

import viewmodels.MiniAppListViewModel;

public final class OfferActionHandler implements CompletableOnSubscribe, PopupMenu.OnMenuItemClickListener, NodeVisitor {
    public final Object first;
    public final Object second;
    // Primary target; its type depends on which callback this instance serves
    public final Object state;

    public OfferActionHandler(Object obj, Object obj2, Object obj3) {
        this.state = obj;
        this.first = obj2;
        this.second = obj3;
    }

    @Override // org.jsoup.select.NodeVisitor
    public final void head(Node node, int i) {
        // Text and other non-element nodes are skipped. Each element is tested with state as the
        // Evaluator and first as the root, and matches are appended to second in visiting order.
        if (node instanceof Element) {
            Element element = (Element) node;
            if (((Evaluator) this.state).matches((Element) this.first, element)) {
                ((Elements) this.second).add(element);
            }
        }
    }

    @Override // io.reactivex.rxjava3.core.CompletableOnSubscribe
    public final void subscribe(CompletableEmitter callback) {
        // The configs are saved before the lookup starts, whatever the lookup's outcome.
        ConfigStore.getInstance().saveConfigs(((Offer) this.state).getMiniAppName(), ((Offer) this.state).getConfigs());
        MiniAppDao dataProvider = DatabaseHolder.get().miniAppDao();
        long id = ((Offer) this.state).getId();
        // Selects the stored mini app rows for this offer; acquire reserves one argument, and
        // bindLong fills it at the one-based index 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM MiniAppEntity WHERE offer_id = ?", 1);
        query.bindLong(1, id);
        Single source = Single.fromCallable(new MiniAppQueryCallable(dataProvider, 1, query));
        Scheduler scheduler = (Scheduler) AppSchedulers.background;
        // Throws NullPointerException if the background scheduler has not been set.
        Objects.requireNonNull(scheduler, "scheduler is null");
        ZennovikAppOptions options = (ZennovikAppOptions) this.first;
        Activity activity = (Activity) this.second;
        // The query runs on the background scheduler. The first consumer receives the result and
        // the second receives the error, and both are handed the emitter of this Completable.
        source.subscribeOn(scheduler).subscribe(new OfferResultConsumer((Offer) this.state, callback, options, activity), new OfferResultConsumer((Offer) this.state, activity, callback, options));
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The cast runs before the ID check, so state must be the fragment for every menu click.
        // Only item ID 1 deletes; any other ID returns false, leaving the click unhandled.
        MiniAppListFragment miniAppListFragment = (MiniAppListFragment) this.state;
        if (menuItem.getItemId() != 1) {
            return false;
        }
        AppConfig.getInstance().deleteMiniApp(((MiniApp) this.first).getId(), new EditTextWatcher(miniAppListFragment, 2, (MiniAppListViewModel) this.second));
        return true;
    }
}
