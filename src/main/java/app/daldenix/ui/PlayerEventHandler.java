/*
 * Adapts four callback shapes onto one object that holds a target and a payload. accept turns
 * stored catalog rows into Catalog messages and gives a fragment host a fresh adapter. onSuccess
 * registers an SMS retrieval receiver for a login view holder. subscribe saves an offer's configs
 * and looks up its mini-app row on a background scheduler, and onAppClick shows a one-item popup
 * menu for a mini-app.
 */
package app.daldenix.ui;

import app.callbacks.OfferResultConsumer;
import app.fragments.FragmentHost;
import app.config.ConfigStore;
import app.core.MultiCallback;
import app.dao.MiniAppDao;
import app.dao.MiniAppQueryCallable;
import app.dispatch2.RunnableDispatcher;
import app.entities.CatalogEntity;
import app.offers.ui.OfferAdapter;
import app.storage.DatabaseHolder;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;

import com.google.android.gms.tasks.OnSuccessListener;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;

import ir.zennovik.crm.intr.Catalog;
import ir.zennovik.crm.intr.MiniApp;
import ir.zennovik.crm.intr.Offer;
import ir.briralin.app.activities.login.LoginOTPEntryViewHolder;

import rx.AppSchedulers;

import sms.SmsReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * One handler type serves many unrelated callbacks. Each method casts target and payload to the
 * types it needs, so a handler built for one callback throws ClassCastException if used for
 * another. kind is not read by any of them.
 */
public final class PlayerEventHandler implements OnAppClickListener, CompletableOnSubscribe, OnSuccessListener, Consumer {
    public final int kind;
    /**
     * target is the object each callback acts on. payload is its extra argument: a RecyclerView, a
     * Context, an Activity, or a value passed on to OfferActionHandler, depending on which method
     * runs.
     */
    public final Object target;
    public final Object payload;

    public PlayerEventHandler(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void accept(Object obj) {
        // Expects a List of CatalogEntity. It replaces the host's catalogs contents and then wraps
        // that same list in a new OfferAdapter.
        List list = (List) obj;
        FragmentHost fragmentHost = (FragmentHost) this.target;
        fragmentHost.getClass();
        Handler handler = new Handler(Looper.getMainLooper());
        // Posting to the main looper means the dispatcher runs later on the UI thread, not inline
        // with the rebuild below.
        handler.post(new RunnableDispatcher(fragmentHost, 8, list));
        fragmentHost.catalogs.clear();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            CatalogEntity catalogEntity = (CatalogEntity) it.next();
            // A null color becomes "" before it reaches setColor, so an entity with color null
            // yields a Catalog whose color is "".
            if (catalogEntity.color == null) {
                catalogEntity.color = "";
            }
            Catalog build = Catalog.newBuilder().setId(catalogEntity.id).setTitle(catalogEntity.title).setImageUrl(catalogEntity.imageUrl).setColor(catalogEntity.color).setOrder(catalogEntity.order).build();
            fragmentHost.catalogs.add(build);
        }
        // The adapter shares the host's catalogs list rather than a copy, so later changes to
        // catalogs show through adapter.items.
        ArrayList arrayList = fragmentHost.catalogs;
        OfferAdapter offerAdapter = new OfferAdapter(3);
        offerAdapter.items = arrayList;
        fragmentHost.adapter = offerAdapter;
        offerAdapter.banners = new MultiCallback(10, fragmentHost);
        // The RecyclerView comes from payload. The view work is posted to the main looper, which
        // keeps it on the UI thread.
        new Handler(Looper.getMainLooper()).post(new RunnableDispatcher(fragmentHost, 9, (RecyclerView) this.payload));
    }

    @Override
    public void onSuccess(Object obj) {
        // The Void result is ignored; success only triggers the receiver setup below.
        Void voidR = (Void) obj;
        LoginOTPEntryViewHolder loginOTPEntryViewHolder = (LoginOTPEntryViewHolder) this.target;
        loginOTPEntryViewHolder.getClass();
        System.out.println("SMS Retriever Started");
        SmsReceiver broadcastReceiverHolder = new SmsReceiver(loginOTPEntryViewHolder);
        // The holder keeps a reference to the receiver it registers.
        loginOTPEntryViewHolder.smsRetriever = broadcastReceiverHolder;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        int i = Build.VERSION.SDK_INT;
        Context context = (Context) this.payload;
        if (i >= 33) {
            // Only broadcasts from senders holding the SEND permission reach the receiver. payload
            // must be a Context.
            context.registerReceiver(broadcastReceiverHolder, intentFilter, "com.google.android.gms.auth.api.phone.permission.SEND", null, 2);
        } else {
            context.registerReceiver(broadcastReceiverHolder, intentFilter, "com.google.android.gms.auth.api.phone.permission.SEND", null, 2);
        }
    }

    @Override
    public void subscribe(CompletableEmitter emitter) {
        Offer offer = ((MiniApp) this.target).getOffer();
        // Configs are saved synchronously on the subscribing thread, before the lookup is
        // scheduled.
        ConfigStore.getInstance().saveConfigs(offer.getMiniAppName(), offer.getConfigs());
        MiniAppDao miniAppDao = DatabaseHolder.get().miniAppDao();
        long offerId = offer.getId();
        miniAppDao.getClass();
        // An argument count of 1 sizes the query for one bound parameter, which bindLong fills at
        // index 1 with the offer id.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM MiniAppEntity WHERE offer_id = ?", 1);
        query.bindLong(1, offerId);
        MiniAppQueryCallable queryCallable = new MiniAppQueryCallable(miniAppDao, 1, query);
        Single single = Single.fromCallable(queryCallable);
        Scheduler scheduler = (Scheduler) AppSchedulers.background;
        // If the background scheduler is null, this throws NullPointerException with "scheduler is
        // null" before any query runs.
        Objects.requireNonNull(scheduler, "scheduler is null");
        Single scheduledSingle = single.subscribeOn(scheduler);
        FragmentActivity activity = (FragmentActivity) (Activity) this.payload;
        // The emitter is not completed here. Both consumers get the offer, emitter and activity in
        // different argument orders, one for the result and one for the error, so completion is
        // left to them.
        scheduledSingle.subscribe(new OfferResultConsumer(offer, emitter, activity), new OfferResultConsumer(offer, activity, emitter));
    }

    @Override
    public void onAppClick(MiniApp miniApp, View view) {
        MiniAppListFragment miniAppListFragment = (MiniAppListFragment) this.target;
        // The popup uses the fragment's activity as context and is anchored at the clicked view.
        PopupMenu popupMenuHelper = new PopupMenu(miniAppListFragment.getActivity(), view);
        popupMenuHelper.getMenu().add(1, 1, 1, "حذف از سرویس های من");
        // Its single item has group, id and order 1. Choosing it goes to OfferActionHandler with
        // the fragment, the clicked mini-app and payload.
        popupMenuHelper.setOnMenuItemClickListener(new OfferActionHandler(miniAppListFragment, miniApp, this.payload));
        popupMenuHelper.show();
    }
}
