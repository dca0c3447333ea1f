/*
 * Handles the permission results collected for a PermissionDialog. When the dialog's parser has an
 * onAllowed attribute, it puts a new map on the dialog with status "ok" and entries keyed by
 * permission id. It publishes each result as an app variable, then runs the parsed onAllowed
 * actions with the map as JSON data. That map, or an empty one, becomes the session start
 * runnable's data, and the dialog is dismissed last.
 */
package ir.zennovik.appsansdk.elements;

import android.os.Handler;
import android.os.Looper;

import app.color.DispatchTask;

import ir.zennovik.appsansdk.PermissionManager;
import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.databinding.VariableValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class PermissionResultListener implements PermissionManager.FinishListener {
    public final PermissionDialog dialog;

    public PermissionResultListener(PermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    /**
     * On permissions result collected (e.g. user allowed or denied at least one permission).
     */
    public final void finished(Map results) {
        /* If an onAllowed action is defined */
        if (PermissionDialog.getParser(dialog).hasAttr("onAllowed")) {
            // A fresh map replaces any earlier one, so entries from a previous result set do not
            // carry into this run.
            PermissionDialog.setMap(dialog, new HashMap<>());
            PermissionDialog.getMap(dialog).put("status", "ok");
            for (Permission permission : (Set<Permission>) results.keySet()) {
                // A required permission with a null result posts DispatchTask code 15 with that
                // permission to the main thread and ends the loop. Permissions not yet visited get
                // no variable or map entry, but the onAllowed actions below still run with what
                // was collected.
                if (permission.isRequired() && results.get(permission) == null) {
                    new Handler(Looper.getMainLooper()).post(new DispatchTask(this, 15, permission));
                    break;
                }

                // The variable is added even when the id is null or empty; only the map entry
                // below requires a non-empty id.
                dialog.session.getApp().addPublicVariable(new Variable(permission.getId(), (String) results.get(permission)));
                if (permission.getId() != null && permission.getId().length() > 0) {
                    PermissionDialog.getMap(dialog).put(permission.getId(), (String) results.get(permission));
                }
            }

            /* Run onAllowed actions. */
            List<ExtendedRunnable> runnables = ActionHelper.parseActionsAsRunnables(PermissionDialog.getParser(dialog).attr("onAllowed"), dialog.session, dialog);
            for (ExtendedRunnable runnable : runnables) {
                if (runnable != null) {
                    // A new JSONObject is built from the map for each runnable, so each one
                    // receives the map's contents at the time it runs.
                    JSONObject jsonObject = new JSONObject(PermissionDialog.getMap(dialog));
                    runnable.setData(VariableValue.fromJSONObject(jsonObject));
                    runnable.run();
                }
            }
        }

        /* Set permission dialogs result as session start runnable data. */
        if (dialog.session.getStartRunnable() != null) {
            // Without an onAllowed attribute the map may still be null here, so an empty map is
            // created and the start runnable receives an empty JSON object.
            if (PermissionDialog.getMap(dialog) == null) {
                PermissionDialog.setMap(dialog, new HashMap<>());
            }
            JSONObject object = new JSONObject(PermissionDialog.getMap(dialog));
            dialog.session.getStartRunnable().setData(VariableValue.fromJSONObject(object));
        }

        /* Dismiss permission dialog. */
        PermissionDialog.getDialog(dialog).dismiss();
    }
}
