/*
 * Declares access to the components table, looked up by component_name: list all rows, load
 * several by name, find one, test existence, and insert, update or delete rows. Single and varargs
 * inserts both exist, so callers can add one component or many in one call.
 */
package ir.zennovik.appsansdk.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import ir.zennovik.appsansdk.database.models.ComponentDataModel;

import java.util.List;

@Dao
public interface ComponentDao {
    @Query("SELECT * FROM components")
    List<ComponentDataModel> getAll();

    @Query("SELECT * FROM components WHERE component_name IN (:cNames)")
    List<ComponentDataModel> loadAllByIds(String[] cNames);

    @Query("SELECT * FROM components WHERE component_name = (:cName)")
    ComponentDataModel find(String cName);

    @Query("SELECT EXISTS(SELECT * FROM components WHERE component_name = (:cName))")
    boolean hasComponent(String cName);

    @Insert
    void insert(ComponentDataModel component);

    @Insert
    void insertAll(ComponentDataModel... components);

    @Update
    void update(ComponentDataModel component);

    @Delete
    void delete(ComponentDataModel component);
}
