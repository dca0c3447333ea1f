/*
 * Runnable with two jobs chosen by constructor. Kind 0 closes dialogs whose id matches a group id
 * parsed from the text, then passes an app action string to the parent session. Kind 1 opens a
 * file for viewing. On Android 10 and later, a content URI goes to FileAccessUtils, while a file
 * path is first copied into the shared Downloads collection and the copy is opened. Earlier
 * versions open the URI directly.
 */
package ir.zennovik.appsansdk.actions;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;

import ir.zennovik.appsansdk.elements.Dialog;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.utils.FileAccessUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class FileOrDialogRunnable extends ExtendedRunnable {

  public final String text;
  /**
   * Holds the app action string for kind 0 or the Context for kind 1. The data field likewise
   * holds the session or the Uri.
   */
  public final Object extra;
  public final Parcelable data;
  public final int kind;

  public FileOrDialogRunnable(String text, String appAction, ZennovikSession zennovikSession) {
    this.kind = 0; this.text = text;
    this.data = zennovikSession; 
    this.extra = appAction;
  }

  public FileOrDialogRunnable(String string, Context context, Uri uri) {
    this.kind = 1; this.text = string;
    this.extra = context; 
    this.data = uri;
  }


  @Override
  public final void run() {
    switch (kind) {
      default: Uri uri = (Uri) data; Context context = (Context) extra;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          if (text.startsWith("content://")) {
            FileAccessUtils.openFileFromContent(context, uri); return;
          } else {
            // Copies the file into the public Downloads collection and opens the copy.
            File sourceFile = new File(uri.getPath());
            ContentResolver contentResolver = context.getContentResolver();
            
            // The MIME type is resolved from the text, not the URI, and is used for both the
            // MediaStore entry and the viewer intent.
            String mimeType = ActionHelper.resolveMimeType(text);

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, sourceFile.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

            Uri dUri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            
            try (
              InputStream in = new FileInputStream(sourceFile);
              OutputStream out = contentResolver.openOutputStream(dUri)
              ) {
              // Copies in 1024-byte chunks until read reports end of file. I/O errors are only
              // printed, and the viewer is still launched on the new entry.
              byte[] buffer = new byte[1024];
              int length;
              while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
              }
            } catch (FileNotFoundException e) {
              e.printStackTrace();
            } catch (IOException e) {
              e.printStackTrace();
            }

            Intent openIntent = new Intent(Intent.ACTION_VIEW, dUri);
            // Lets the chosen viewer read the entry this app created.
            openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openIntent.setDataAndType(dUri, mimeType);
  
            context.startActivity(openIntent);
          }
        } else {
          Intent intent = new Intent(Intent.ACTION_VIEW, uri);
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          context.startActivity(intent);
        } return;

      // The group id is the part after the first colon, so "close:g1" gives "g1" and "a:b:c" gives
      // "b". With no colon, or a colon only at index 0, it stays null and nothing happens.
      case 0: String groupId=null; if (text.indexOf(":") > 0) groupId = text.split(":")[1];
        if (groupId != null) {
          ZennovikSession session = (ZennovikSession) data;

          if (session
            .getParentElement() instanceof Dialog) {
            Dialog dialog = ((Dialog) session.getParentElement());
            // A session shown inside a dialog closes that dialog and is destroyed only when the
            // dialog's id matches.
            if (dialog.matchesId(groupId)) {
              dialog.closeDialog();
              session.onDestroy();
            }
          } else {
            // Matching dialogs are removed in a second loop, so the children collection is not
            // changed while it is being iterated.
            ArrayList<Element> pending = new ArrayList<>();
            for (Element e 
            : session.getParentElement().getChildren()) {
              if (e instanceof Dialog && e.matchesId(groupId)) {
                ((Dialog) e).closeDialog();
                pending.add(e);
              }
            }

            for (Element e1: pending) {
              session.getParentElement().getChildren().remove(e1);
            }
          }    
          // The app action runs on the parent session even when no dialog matched.
          if (session.getParentSession() != null) {
            String appAction = (String) extra;
            ActionHelper.handleAppAction(session.getParentSession(), appAction);
          }
        } return;
    }
  }
}
