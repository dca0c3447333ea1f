/*
 * Declares the reads and writes on the apps table: full listings, lookups by app_name, an
 * existence check, inserts and deletes. AppDao_Impl implements it. The two @Transaction queries
 * return apps paired with the sessions that share their app_name, so their implementations read
 * both tables inside one transaction.
 */
package ir.zennovik.appsansdk.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import ir.zennovik.appsansdk.database.models.AppDataModel;
import ir.zennovik.appsansdk.database.models.AppWithSessionsDataModel;

import java.util.List;

@Dao
public interface AppDao {
    @Query("SELECT * FROM apps")
    List<AppDataModel> getAll();

    @Transaction
    @Query("SELECT * FROM apps")
    List<AppWithSessionsDataModel> getAppsWithSessions();

    @Query("SELECT * FROM apps WHERE app_name IN (:appNames)")
    List<AppDataModel> loadAllByIds(int[] appNames);

    @Transaction
    @Query("SELECT * FROM apps WHERE app_name = (:appName)")
    AppWithSessionsDataModel findAppWithSessions(String appName);

    @Query("SELECT * FROM apps WHERE app_name = (:appName)")
    AppDataModel find(int appName);

    @Query("SELECT EXISTS(SELECT * FROM apps WHERE app_name = (:appName))")
    boolean hasApp(String appName);

    @Insert
    void insertAll(AppDataModel... apps);

    @Delete
    void delete(AppDataModel app);
}
