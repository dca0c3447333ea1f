/*
 * Opens the system content picker for the MIME type it was given, on behalf of a session, and can
 * allow several files to be chosen at once. Below Android Q, if read-storage permission is not
 * granted, it only requests that permission and opens no picker. Otherwise it first registers an
 * ActivityResultHandler for request code 10 with the session's activity, then launches the picker
 * with that same code, so the result can be routed back to this action. If the launch fails, it
 * logs the failure and calls done().
 */
package ir.zennovik.appsansdk_script;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ir.zennovik.appsansdk.actions.ActivityResultHandler;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;

public final class FilePickerAction extends ExtendedRunnable {

    public final String fileType;
    public final boolean allowMultiple;
    public final ZennovikSession session;

    public FilePickerAction(String fileType, boolean allowMultiple, ZennovikSession session) {
        this.fileType = fileType;
        this.allowMultiple = allowMultiple;
        this.session = session;
    }

    @Override
    public final boolean canDone() {
        return true;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        String type = this.fileType;
        intent.setType(type);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        ZennovikSession session = this.session;
        // The permission check runs only below API 29; from Q on, the picker is launched without
        // it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(session.getApp().getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // This branch only asks for permission with request code 0. No picker is opened and
            // done() is not called here.
            ActivityCompat.requestPermissions((Activity) session.getApp().getZennovikActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        } else {
            // The handler is registered before the launch so it is already in place when the
            // result for code 10 arrives.
            session.getApp().getZennovikActivity().addWaitingForResult(10, new ActivityResultHandler(this, 1));
            try {
                ((Activity) session.getApp().getZennovikActivity()).startActivityForResult(intent, 10);
            } catch (ActivityNotFoundException exception) {
                exception.printStackTrace();
                // Reached when no installed activity can handle ACTION_GET_CONTENT for this type.
                ZennovikLogManager.getInstance().addError("Selected file type: " + type + " is not supported.");
                // Calling done() lets the action finish even though no picker opened.
                done();
            } catch (Exception e) {
                e.printStackTrace();
                done();
            }
        }
    }

}
