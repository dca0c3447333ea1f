package app.security;

import android.app.Application;

public abstract class BaseApplication extends Application {



    /**
     * Gets the version name for this application
     */
    public abstract String getVersionName();

    /**
     * Gets the version code for this application.
     */
    public abstract int getVersionCode();

}
