package ir.zennovik.appsansdk.database.dao;

import ir.zennovik.appsansdk.database.models.ComponentDataModel;

import java.util.List;

/**
 * Room access to the components table, keyed by component name.
 */
public interface ComponentDao {
    List<ComponentDataModel> getAll();

    /**
     * Rows whose names are in the given array.
     */
    List<ComponentDataModel> loadAllByIds(String[] cNames);

    /**
     * A single component by name.
     */
    ComponentDataModel find(String cName);

    boolean hasComponent(String cName);

    void insert(ComponentDataModel component);

    void insertAll(ComponentDataModel... components);

    /**
     * Changes the row with the same key as this component.
     */
    void update(ComponentDataModel component);

    void delete(ComponentDataModel component);
}
