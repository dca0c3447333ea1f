/*
 * Runs the installed-package check from Application.onCreate, after super.onCreate. So it happens
 * once per process, before any activity is created.
 */
package ir.briralin.app;

import android.app.Application;

import ir.briralin.app.security.ApkIntegrityChecker;

/** The host's process start: the installed package is checked before any screen of the app runs. */
public class BriralinApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ApkIntegrityChecker.verifyInstalledPackageOrExit(this);
    }
}
