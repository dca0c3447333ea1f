/*
 * Callback that receives the MiniApp an event concerns.
 */
package ir.zennovik.appsansdk;

import ir.zennovik.appsansdk.models.structure.MiniApp;

public interface AppAwareRunnable {
    void run(MiniApp app);
}
