package ir.zennovik.appsansdk.database.dao;

import ir.zennovik.appsansdk.database.models.SessionDataModel;

import java.util.List;

/**
 * Access to the sessions table; lookups by id return null or an empty list when nothing matches.
 */
public interface SessionDao {
    List<SessionDataModel> getAll();

    boolean hasSession(String sessionId);

    List<SessionDataModel> loadAllByIds(String[] sessionIds);

    SessionDataModel find(String sessionId);

    void insertAll(SessionDataModel... sessions);

    void delete(SessionDataModel model);

    void deleteAppSessions(String sessionId);
}
