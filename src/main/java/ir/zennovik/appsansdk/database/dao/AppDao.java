package ir.zennovik.appsansdk.database.dao;

import ir.zennovik.appsansdk.database.models.AppDataModel;
import ir.zennovik.appsansdk.database.models.AppWithSessionsDataModel;

import java.util.List;

/**
 * Room access to the apps table; several lookups can also load each app's sessions.
 */
public interface AppDao {
    List<AppDataModel> getAll();

    List<AppWithSessionsDataModel> getAppsWithSessions();

    /**
     * Despite the name, takes int values that are compared against app_name.
     */
    List<AppDataModel> loadAllByIds(int[] appNames);

    AppWithSessionsDataModel findAppWithSessions(String appName);

    /**
     * Looks up by an int value compared against app_name.
     */
    AppDataModel find(int appName);

    /**
     * True when at least one row has this app_name.
     */
    boolean hasApp(String appName);

    void insertAll(AppDataModel... apps);

    void delete(AppDataModel app);
}
