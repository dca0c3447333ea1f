/*
 * Declares the Room queries on the sessions table: reading all rows, one row, rows for a set of
 * ids, and an existence check by session_id. It also declares batch insert, deletion of one model,
 * and deletion of every row whose app_name equals the argument.
 */
package ir.zennovik.appsansdk.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import ir.zennovik.appsansdk.database.models.SessionDataModel;

import java.util.List;

@Dao
public interface SessionDao {
    @Query("SELECT * FROM sessions")
    List<SessionDataModel> getAll();

    @Query("SELECT EXISTS(SELECT * FROM sessions WHERE session_id = (:sessionId))")
    boolean hasSession(String sessionId);

    @Query("SELECT * FROM sessions WHERE session_id IN (:sessionIds)")
    List<SessionDataModel> loadAllByIds(String[] sessionIds);

    @Query("SELECT * FROM sessions WHERE session_id = (:sessionId)")
    SessionDataModel find(String sessionId);

    @Insert
    void insertAll(SessionDataModel... sessions);

    @Delete
    void delete(SessionDataModel model);

    @Query("DELETE FROM sessions WHERE app_name = (:sessionId)")
    void deleteAppSessions(String sessionId);
}
