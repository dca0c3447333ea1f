/*
 * Launches another app from a text argument, by kind. Kind 0 shows a map location, 1 opens the
 * dialer, 2 shares plain text through a chooser, and any other kind saves base64 content to a file
 * and opens it.
 */
package ir.zennovik.appsansdk.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class IntentActionRunnable extends ExtendedRunnable {

  public final String text;
  public final int kind;
  public final Context context;

  public IntentActionRunnable(int kind, Context context, String text) {
    this.kind = kind; this.text = text;
    this.context = context;
  }

  @Override
  public final void run() {
    switch (kind) {

      default:
        String mimeType = "";
        // "image/png,AAAA" gives type image/png and payload AAAA. With no comma, the type is
        // text/plain and indexOf's -1 makes the payload the whole text.
        if (text.contains(",")) mimeType = text.substring(0, text.indexOf(","));
        else mimeType = "text/plain";
        String base64 = text.substring(text.indexOf(",") + 1);
        ActionHelper.openFileWith(context, mimeType, ActionHelper.saveBase64File(context, base64));
        return;

      case 0:
        // The location is the text after the first slash, so "x/35.7,51.4" gives
        // geo:35.7,51.4?q=35.7,51.4. Fewer than two comma parts launches nothing.
        String loc = text.substring(text.indexOf("/") + 1);
        String[] latLong = loc.split(",");
        if (latLong.length > 1) {
          Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latLong[0] + "," + latLong[1] + "?q=" + loc));
          context.startActivity(i);
        }
        return;

      case 1:
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + text));
        context.startActivity(intent);
        return;

      case 2:
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(shareIntent, "اشتراک گذاری");
        context.startActivity(chooser);
        return;
    }
  }
}
