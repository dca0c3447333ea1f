/*
 * Declares five session lifecycle callbacks: shown, hidden, destroy, resume and create.
 */
package ir.zennovik.appsansdk.models.structure;

public interface SessionLifeCycle {
    void onShown();

    void onHidden();

    void onDestroy();

    void onResume();

    void onCreate();
}
