/*
 * Room entity for the components table, keyed by component name, with a version, a content string
 * and a nullable lastUpdate timestamp. from fills the key with the MiniApp's app name, sets
 * version 0 and empty content, and leaves lastUpdate null.
 */
package ir.zennovik.appsansdk.database.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import ir.zennovik.appsansdk.models.structure.MiniApp;

@Entity(tableName = "components")
public class ComponentDataModel {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "component_name")
    public String componentName;

    public int version;

    public String content;

    @ColumnInfo(name = "last_update")
    public Long lastUpdate;

    public ComponentDataModel(){

    }

    public static ComponentDataModel from(MiniApp app){
        ComponentDataModel model = new ComponentDataModel();
        model.componentName = app.getAppName();
        model.version = 0;
        model.content = "";
        return model;
    }



}
