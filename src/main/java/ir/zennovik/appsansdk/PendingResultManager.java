/*
 * Lazily created singleton that maps request codes to ZennovikActivityResult objects. addRequest
 * stores one per code, so a second request with the same code replaces the first.
 */
package ir.zennovik.appsansdk;

import java.util.HashMap;

public class PendingResultManager {

    private static PendingResultManager instance;
    private HashMap<Integer, ZennovikActivityResult> waitingForResultMap;

    private PendingResultManager() {
        waitingForResultMap = new HashMap<>();
    }

    public static PendingResultManager getInstance() {
        if (instance == null) {
            instance = new PendingResultManager();
        }
        return instance;
    }

    public void addRequest(int requestCode, ZennovikActivityResult dataElement) {
        waitingForResultMap.put(requestCode, dataElement);
    }
}
