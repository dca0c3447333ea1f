/*
 * openFileFromContent hands a content URI, with a read grant, to an app the user picks.
 * requestPermissionIfNeeded, on API 28 and below, asks for write storage permission through the
 * host Activity. It queues the granted and denied callbacks under PERMISSION_REQUEST_CODE for the
 * code that handles the permission result.
 */
package ir.zennovik.appsansdk.utils;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import ir.zennovik.appsansdk.models.structure.ZennovikActivityInterface;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.utils.permission.ZennovikPermissionQueueProvider;
import ir.zennovik.appsansdk.utils.permission.PermissionRequestInfo;

import java.io.File;

public class FileAccessUtils
{
    /**
     * The same code goes into the queue entry and into requestPermissions, so the result can be
     * matched back to its callbacks.
     */
    public static final int PERMISSION_REQUEST_CODE = 1009;
    public static void openFileFromContent(Context context, Uri contentUri)
    {
        // 1. دریافت MIME Type فایل از طریق ContentResolver
        ContentResolver cr = context.getContentResolver();
        MimeTypeMap.getSingleton();
        context.getPackageName();

        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        // The MIME type comes from the ContentResolver, so the chooser offers apps that handle
        // that type.
        viewIntent.setDataAndType(contentUri, cr.getType(contentUri));
        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // اجرای دسترسی خواندن

        try
        {
            // Any exception thrown while starting the chooser is caught and ignored.
            context.startActivity(Intent.createChooser(viewIntent, "برنامه مورد نظر را انتخاب کنید."));
        }
        catch (Exception e)
        {
        }

    }
    /**
     * A return of true means the caller can go on now. A return of false means a request was
     * started and the callbacks now sit in the queue. This method runs neither callback itself.
     */
    public static boolean requestPermissionIfNeeded(ZennovikSession session, File folder, Runnable grantedAction, Runnable deniedAction)
    {
        // On API 29 and above this returns true without any check.
        if(android.os.Build.VERSION.SDK_INT <= 28)
            if (ContextCompat.checkSelfPermission(session.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                !=PackageManager.PERMISSION_GRANTED)
            {
                String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                ZennovikActivityInterface activityInterface = session.getApp().getZennovikActivity();
                // If the host is not an Activity, no request is made, and true is returned even
                // though the permission is missing.
                if(activityInterface instanceof Activity)
                {
                    // Add Permission Request To Queue
                    ZennovikPermissionQueueProvider.getInstance().addPermissionRequestInfo(
                        new PermissionRequestInfo(PERMISSION_REQUEST_CODE, new String[]{permission}, grantedAction, deniedAction)
                    );

                    ActivityCompat.requestPermissions((Activity) activityInterface, new String[]{permission}, PERMISSION_REQUEST_CODE);
                    return false;
                }
            }
        return true;
    }
}
