/*
 * Room entity for the apps table, keyed by app name, with an int version and a code string; from
 * turns a MiniApp into a row that starts at version 0 with empty code.
 */
package ir.zennovik.appsansdk.database.models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import ir.zennovik.appsansdk.models.structure.MiniApp;

@Entity(tableName = "apps")
public class AppDataModel {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "app_name")
    public String appName;

    public int version;

    public String code;

    public AppDataModel(){

    }

    public static AppDataModel from(MiniApp app){
        AppDataModel model = new AppDataModel();
        model.appName = app.getAppName();
        model.version = 0;
        model.code = "";
        return model;
    }



}
