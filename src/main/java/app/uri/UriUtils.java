package app.uri;

import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

public abstract class UriUtils {

   public static final Uri displayPhotoUri;

   /**
    * Returns null for a null URI instead of throwing, so callers such as isHttpUri can pass null
    * directly.
    */
   public static String getUriScheme(Uri uri) {
      if(uri == null) return null;
      else return uri.getScheme();
   }

   // True for URIs under the external or internal MediaStore images collections.
   public static boolean isMediaUri(Uri uri) {
      // Prefix match on the string form, so item URIs like .../images/media/42 count; a null URI
      // throws here.
      String URIStr = uri.toString();
      if(URIStr.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
         return true;
      }else return URIStr.startsWith(MediaStore.Images.Media.INTERNAL_CONTENT_URI.toString());
   }

   public static boolean isHttpUri(Uri uri) {
      String scheme = getUriScheme(uri);
      return "https".equals(scheme) || "http".equals(scheme);
   }

   static {
      // Built once when the class loads.
      displayPhotoUri = Uri.withAppendedPath(ContactsContract.AUTHORITY_URI, "display_photo");
   }
}
