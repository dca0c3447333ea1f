/*
 * Routes asynchronous results, and a Persian date picker selection, to the UI or to storage
 * through one Guava FutureCallback whose branch is picked by kind. Kind 5 finishes a login: it
 * commits the token and user code to preferences, hands the token to the SDK singleton and returns
 * the phone number to the caller. Kind 6 feeds a presenter's LiveData. Every other kind treats the
 * result as a catalog list, posts it to the main thread and then rewrites the stored catalogs in
 * one Room transaction. Kind 9 instead acts as a small field collector whose toString lists
 * name=value pairs.
 */
package app.login.handlers;

import app.color.DispatchTask;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.google.common.util.concurrent.FutureCallback;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikPreferencesProvider;
import ir.zennovik.appsansdk_ui.ZennovikGRPCException;
import ir.zennovik.appsansdk_ui.LoginActivity;
import ir.zennovik.crm.intr.Catalog;
import ir.zennovik.crm.intr.CatalogList;
import ir.zennovik.crm.intr.LoginApproveResponse;
import ir.briralin.app.db.AppDatabase;

import app.dispatch2.RunnableDispatcher;

import app.comments.BounceRunnable;

import app.storage.DatabaseHolder;
import app.dao.KeyValueDao;
import app.entities.CatalogEntity;

import java.util.ArrayList;

/**
 * R8 merged library internals into this class too; the emoji2 EmojiTextViewHelper constructor and
 * a listener set's add/remove (setListener) do not compile against the libraries' public API, have
 * no project use and are left out.
 */
public final class TaskCallback implements FutureCallback, ir.hamsaa.persiandatepicker.api.PersianPickerListener {
    public static TaskCallback instance;
    public final int kind;
    public Object target;

    public TaskCallback(int kind, Object target) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Only kind 9 creates a target here: a list for addField and toString.
     */
    public TaskCallback(int kind) {
        this.kind = kind;
        // Every other kind leaves target null here, so addField and the ArrayList cast in toString
        // would fail for them unless target is set.
        switch (kind) {
            case 9:
                target = new ArrayList();
                break;
        }
    }

    /**
     * Appends name=value. For example, addField(3, "count") then addField(true, "ok") makes
     * toString return [count=3, ok=true].
     */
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
    public void onSuccess(Object result) {

        switch (kind) {
            default:
                CatalogList catalogList = (CatalogList) result;
                // The list goes to the main thread first, so the UI can show it before the
                // database writes below finish.
                new Handler(Looper.getMainLooper()).post(new RunnableDispatcher(this, 12, catalogList));
                ArrayList catalogMap = new ArrayList<>(catalogList.getCatalogList());

                AppDatabase appDatabase = DatabaseHolder.get();
                // clear() is called once before the insert and runs on its own, not inside the
                // transaction opened below.
                appDatabase.getKeyValueDao().clear();

                ArrayList catalogs = new ArrayList<>();
                // The rows are built from the catalogList just received.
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
                // Room rejects a blocking transaction inside a suspending one. The insert is then
                // wrapped so that setTransactionSuccessful is reached only if insert returns, and
                // endTransaction in finally either commits every entity or rolls all of them back.
                roomDatabase.assertNotSuspendingTransaction();
                roomDatabase.beginTransaction();
                try {
                    EntityInsertionAdapter insertAdapter = (EntityInsertionAdapter) kvDao.insertAdapter;
                    // getClass() throws NullPointerException if the adapter field is null, before
                    // anything is inserted.
                    insertAdapter.getClass();
                    insertAdapter.insert(catalogs);
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                }
                break;

            case 5:
                LoginApproveResponse response3 = (LoginApproveResponse) result;
                LoginActivity activity = (LoginActivity) target;

                SharedPreferences prefs = ZennovikPreferencesProvider.get(activity, "Zennovik");
                // commit() writes synchronously, so the token is stored before the activity
                // finishes below.
                prefs.edit().putString("userToken", response3.getToken())
                        .putString("userCode", response3.getUserCode())
                        .commit();
                Zennovik.getInstance().setToken(response3.getToken());

                Intent intent = new Intent();
                // The input holds the password at this step; the number is the one the login began with.
                intent.putExtra("phone_number", activity.phoneNo);
                // RESULT_OK carries the phone number back to the caller, and finish() then closes
                // the login screen.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;

            case 6:
                CatalogList catalogList2 = (CatalogList) result;
                presenters.AppListPresenter presenter = (presenters.AppListPresenter) target;
                // Loading and error are reset before the list is posted; postValue may be called
                // from any thread.
                presenter.loading.postValue(false);
                presenter.error.postValue(null);
                presenter.catalogList.postValue(catalogList2);

                break;
        }
    }

    @Override
    public void onFailure(Throwable t) {
        switch (kind) {
            default:
                // Default kinds, which include the catalog-storing path, only print the trace on
                // failure.
                t.printStackTrace();
                break;

            case 5:
                // On failure the activity runs BounceRunnable with code 21 on its UI thread; no
                // token is stored.
                BounceRunnable loginOtpAPI = new BounceRunnable(21, this);
                ((LoginActivity) target).runOnUiThread(loginOtpAPI);
                break;

            case 6:
                presenters.AppListPresenter listPresenter = (presenters.AppListPresenter) target;
                listPresenter.loading.postValue(false);
                // The throwable is wrapped in the SDK's gRPC exception type before it is published
                // as the error; catalogList keeps its previous value.
                listPresenter.error.postValue(new ZennovikGRPCException(t));
                t.printStackTrace();
                break;
        }
    }

    @Override
    public void onDateSelected(ir.hamsaa.persiandatepicker.api.PersianPickerDate dateEvent) {
        // The selected date is handed to the main thread inside a DispatchTask with code 29.
        new Handler(Looper.getMainLooper()).post(new DispatchTask(this, 29, dateEvent));
    }
}
