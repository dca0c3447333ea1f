package app.login.handlers;

import app.tasks.PlayerListener;
import app.tasks.PlayerMessage;
import app.tasks.MenuPresenter;

import app.parcel.PlayerController;

import app.media.ConstantsHolder;
import app.media.MediaLog;
import app.media.ParsableBuffer;
import app.media.ValueConsumer;

import app.color.DispatchTask;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.room.RoomDatabase;

import com.google.common.base.Charsets;
import com.google.common.util.concurrent.FutureCallback;

import app.text2.SpanUtils;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikPreferencesProvider;
import ir.zennovik.appsansdk_ui.ZennovikGRPCException;
import ir.zennovik.appsansdk_ui.LoginActivity;
import ir.zennovik.crm.intr.Catalog;
import ir.zennovik.crm.intr.CatalogList;
import ir.zennovik.crm.intr.LoginApproveResponse;
import ir.briralin.app.db.AppDatabase;

import app.db.TextViewHelper;

import app.dispatch2.RunnableDispatcher;

import app.comments.BounceRunnable;

import app.cues.CueBuild;
import app.cues.CueBuilder;

import app.webvtt.CueParser;
import app.webvtt.CueParserState;

import app.storage.DatabaseHolder;
import app.dao.KeyValueDao;
import app.entities.CatalogEntity;
import app.room.InsertionAdapter;
import app.sqlite.SqliteStatement;

import app.sync.SyncLock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.regex.Pattern;

public final class TaskCallback implements PlayerListener, app.subtitles.SampleConsumer, FutureCallback, app.dates.DateListener {
    public static TaskCallback instance;
    public final int kind;
    public Object target;

    /**
     * Wraps the request holder in a kind 14 MultiCallback2, which is what onClose and reportLeak
     * there cast to.
     */
    public TaskCallback(app.requests.RequestHolder requestHolder) {
        kind = 14;
        target = new MultiCallback2(14, requestHolder);
    }

    public TaskCallback(TextView textView) {
        SpanUtils.checkNotNull(textView, "textView cannot be null");
        target = new TextViewHelper(textView);
        kind = 13;
    }

    public TaskCallback(int kind, Object target) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Only kinds 9 and 2 create a target here: a list for addField and toString, and a buffer for
     * parseCues.
     */
    public TaskCallback(int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                target = new ArrayList();
                break;

            case 2:
                target = new ParsableBuffer();
        }
    }

    public void addField(Object value, String name) {
        ((ArrayList) target).add(name + "=" + value);
    }

    @Override
    public String toString() {
        switch (kind) {
            default:
                return super.toString();
            case 9:
                return ((ArrayList) target).toString();
        }
    }

    @Override
    public void onTrackChanged(MenuPresenter menuPresenter, boolean z) {
        if (menuPresenter instanceof PlayerMessage) {
            ((PlayerMessage) menuPresenter).parentMenu.getRootMenu().close(false);
        }
        PlayerController playerController = (PlayerController) target;
        PlayerListener playerListener = playerController.listener;
        if (playerListener != null) {
            playerListener.onTrackChanged(menuPresenter, z);
        }
    }

    @Override
    public void onSuccess(Object result) {

        switch (kind) {
            default:
                CatalogList catalogList = (CatalogList) result;
                // The list is posted to the main thread before the database work, so the UI does
                // not wait on the database write below.
                new Handler(Looper.getMainLooper()).post(new RunnableDispatcher(this, 12, catalogList));
                ArrayList catalogMap = ((app.fragments.FragmentHost) target).catalogs;

                AppDatabase appDatabase = DatabaseHolder.get();
                // Clearing first makes the later insert replace the stored catalogs instead of
                // adding to them.
                appDatabase.getKeyValueDao().clear();

                ArrayList catalogs = new ArrayList<>();
                // The rows are built from the host's catalogs field, not from the catalogList just
                // received.
                for (Catalog catalog : (ArrayList<Catalog>) catalogMap) {
                    CatalogEntity catalogEntity = new CatalogEntity();
                    catalogEntity.id = catalog.getId();
                    catalogEntity.title = catalog.getTitle();
                    catalogEntity.imageUrl = catalog.getImageUrl();
                    catalogEntity.order = catalog.getOrder();
                    catalogEntity.color = catalog.getColor();
                    catalogs.add(catalogEntity);
                }
                KeyValueDao kvDao = appDatabase.getKeyValueDao();
                RoomDatabase roomDatabase = (RoomDatabase) kvDao.database;
                roomDatabase.assertNotSuspendingTransaction();
                // All rows go in one transaction, so a failed insert leaves no partial set;
                // endTransaction in finally rolls back when setTransactionSuccessful was not
                // reached.
                roomDatabase.beginTransaction();
                try {
                    InsertionAdapter insertAdapter = (InsertionAdapter) kvDao.insertAdapter;
                    insertAdapter.getClass();
                    SqliteStatement statement = insertAdapter.acquire();
                    try {
                        for (Object row : catalogs) {
                            insertAdapter.bind(statement, row);
                            statement.executeInsert();
                        }
                    } finally {
                        // The statement is released even if an insert throws, before the
                        // transaction ends.
                        insertAdapter.release(statement);
                    }
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                }
                break;

            case 5:
                LoginApproveResponse response3 = (LoginApproveResponse) result;
                LoginActivity activity = (LoginActivity) target;

                SharedPreferences prefs = ZennovikPreferencesProvider.get(activity, "Zennovik");
                // commit writes synchronously, so the token is stored before the activity
                // finishes.
                prefs.edit().putString("userToken", response3.getToken())
                        .putString("userCode", response3.getUserCode())
                        .commit();
                Zennovik.getInstance().setToken(response3.getToken());

                Intent intent = new Intent();
                intent.putExtra("phone_number", activity.phoneInput.getText().toString());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;

            case 6:
                CatalogList catalogList2 = (CatalogList) result;
                app.presenters.AppListPresenter presenter = (app.presenters.AppListPresenter) target;
                presenter.catalogListLoading.j(false);
                presenter.catalogListError.j(null);
                presenter.catalogList.j(catalogList2);

                break;
        }
    }

    @Override
    public void onFailure(Throwable t) {
        switch (kind) {
            default:
                t.printStackTrace();
                break;

            case 5:
                BounceRunnable loginOtpAPI = new BounceRunnable(21, this);
                ((LoginActivity) target).runOnUiThread(loginOtpAPI);
                break;

            case 6:
                app.presenters.AppListPresenter listPresenter = (app.presenters.AppListPresenter) target;
                listPresenter.catalogListLoading.j(false);
                listPresenter.catalogListError.j(new ZennovikGRPCException(t));
                t.printStackTrace();
                break;
        }
    }

    public void setListener(Object obj, boolean z) {
        app.cancellation.Cancellable cancellable = (app.cancellation.Cancellable) obj;
        app.common.ListenerSet listenerSet = (app.common.ListenerSet) target;
        synchronized (listenerSet) {
            if (z) {
                ((LinkedHashSet) listenerSet.listeners).add(cancellable);
            } else {
                ((LinkedHashSet) listenerSet.listeners).remove(cancellable);
            }
        }
    }

    @Override
    public int getType() {
        return 2;
    }

    public void applySeekPosition() {
        app.playback.PlayerHandle playerHandle = (app.playback.PlayerHandle) target;
        long l;
        synchronized (SyncLock.lock) {
            // The minimum long value plus one marks no sync time when syncing is off.
            l = SyncLock.enabled ? SyncLock.time : -9223372036854775807L;
        }
        playerHandle.syncTime = l;
        playerHandle.refresh(true);
    }

    @Override
    public void parseCues(byte[] data, int offset, int length, app.subtitles.TrackOutput trackOutput, ValueConsumer timestampedConsumer) {
        ParsableBuffer parsableBuffer = (ParsableBuffer) target;
        // Limit is set to offset plus length so bytesLeft counts only this sample, not the rest of
        // data.
        parsableBuffer.reset(offset + length, data);
        parsableBuffer.setPosition(offset);
        ArrayList<CueBuild> cueBuilds = new ArrayList<>();
        while (parsableBuffer.bytesLeft() > 0) {
            // Each top-level box needs an 8-byte size and type header; a shorter tail throws
            // instead of reading past the sample.
            MediaLog.checkArgument(parsableBuffer.bytesLeft() >= 8, "Incomplete Mp4Webvtt Top Level box header found.");
            int boxSize = parsableBuffer.readInt();
            if (parsableBuffer.readInt() == 1987343459) { // "vttc" box
                // The size includes the 8-byte header, so only the rest is walked as child boxes.
                int remaining = boxSize - 8;
                CueBuilder cueBuilder_ = null;
                CharSequence charSequence = null;
                while (remaining > 0) {
                    MediaLog.checkArgument(remaining >= 8, "Incomplete vtt cue box header found.");
                    int childSize = parsableBuffer.readInt();
                    int childType = parsableBuffer.readInt();
                    remaining -= 8;
                    int payloadSize = childSize - 8;
                    byte[] bytes = parsableBuffer.data;
                    int position = parsableBuffer.position;
                    int sdkInt = ConstantsHolder.sdkInt;
                    // The payload is decoded from the current position before skipBytes moves past
                    // it.
                    String payload = new String(bytes, position, payloadSize, Charsets.c);
                    parsableBuffer.skipBytes(payloadSize);
                    remaining -= payloadSize;
                    if (childType == 1937011815) { // "sttg" settings box
                        CueParserState cueParserState = new CueParserState();
                        CueParser.parseSettings(payload, cueParserState);
                        cueBuilder_ = cueParserState.toBuilder();
                    } else if (childType == 1885436268) { // "payl" payload box
                        charSequence = CueParser.parseText(null, payload.trim(), Collections.emptyList());
                    }
                }
                // A cue with no payload box still yields an entry with empty text.
                if (charSequence == null) {
                    charSequence = "";
                }
                CueBuild cueBuild;
                // Without a settings box the cue gets the default settings of a fresh parser
                // state.
                if (cueBuilder_ != null) {
                    cueBuilder_.text = charSequence;
                    cueBuild = cueBuilder_.build();
                } else {
                    Pattern pattern = CueParser.cueHeaderPattern;
                    CueParserState cueParserState2 = new CueParserState();
                    cueParserState2.text = charSequence;
                    cueBuild = cueParserState2.toBuilder().build();
                }
                cueBuilds.add(cueBuild);
            } else {
                // Non-cue boxes are skipped whole using their size, minus the header already read.
                parsableBuffer.skipBytes(boxSize - 8);
            }
        }
        // Both times are set to the minimum long value plus one, the same no-time marker as in
        // applySeekPosition.
        timestampedConsumer.accept(new app.subtitles.TimedCues(cueBuilds, -9223372036854775807L, -9223372036854775807L));
    }

    @Override
    public boolean isCurrent(MenuPresenter menu) {
        PlayerController playerController = (PlayerController) target;
        MenuPresenter current = playerController.current;
        boolean handled = false;
        // The menu already current is reported as not current, and the listener is not consulted.
        if (menu == current) {
            return false;
        }
        int itemId = ((PlayerMessage) menu).item.id;
        playerController.getClass();
        PlayerListener playerListener = playerController.listener;
        // With no listener the answer is false.
        return playerListener != null ? playerListener.isCurrent(menu) : handled;
    }

    @Override
    public void onDateSelected(app.dates.DateEvent dateEvent) {
        new Handler(Looper.getMainLooper()).post(new DispatchTask(this, 29, (UriRunnable) dateEvent));
    }
}
