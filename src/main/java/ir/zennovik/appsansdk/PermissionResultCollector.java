/*
 * Records one permission's result in a shared map and bumps a shared count; when the count reaches
 * the total, the whole map goes to the finish listener.
 */
package ir.zennovik.appsansdk;

import ir.zennovik.appsansdk.elements.Permission;

import java.util.HashMap;
import java.util.Map;

/** Collects the result of each requested permission and reports once all of them arrived. */
public final class PermissionResultCollector implements PermissionManager.ResultReadyListener {
    public final PermissionManager.FinishListener finishListener;
    public final Permission permission;
    public final Map results;
    public final Integer[] resultCount;
    public final PermissionManager manager;
    public final int total;

    public PermissionResultCollector(PermissionManager manager, Map hashMap, Permission permission, Integer[] counter, int total, PermissionManager.FinishListener finishListener) {
        this.manager = manager;
        this.results = hashMap;
        this.permission = permission;
        this.resultCount = counter;
        this.total = total;
        this.finishListener = finishListener;
    }

    @Override
    public final void resultObtained(String result) {
        this.results.put(this.permission, result);
        this.resultCount[0] = Integer.valueOf(this.resultCount[0].intValue() + 1);
        // Calls are counted, not distinct permissions: with total 3 the third call finishes even
        // if one permission answered twice.
        if (this.resultCount[0].intValue() == this.total && this.finishListener != null) {
            this.finishListener.finished(this.results);
        }
        // This runs after the finish callback, so the last permission is still pending while
        // finished executes.
        this.manager.pendingPermissions.remove(this.permission);
    }
}
