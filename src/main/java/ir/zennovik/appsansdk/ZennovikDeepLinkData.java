/*
 * Read-only view of a deep link Uri that keeps the mini app's path segments apart from the full
 * link path.
 */
package ir.zennovik.appsansdk;

import android.net.Uri;

import java.util.List;
import java.util.Set;

public class ZennovikDeepLinkData {

    private Uri uri;
    private List<String> miniAppPathSegments;

    public ZennovikDeepLinkData(Uri uri, List<String> miniAppPathSegments) {
        this.uri = uri;
        this.miniAppPathSegments = miniAppPathSegments;
    }

    public String getFragment() {
        return uri.getFragment();
    }

    public String getHost() {
        return uri.getHost();
    }

    /**
     * Joins the mini app segments without a leading slash, so ["shop", "item"] gives "shop/item".
     */
    public String getPath() {
        return String.join("/", miniAppPathSegments);
    }

    public List<String> getPathSegments() {
        return miniAppPathSegments;
    }

    /**
     * Uri.getPort gives -1 when the link has no port, which becomes the string "-1".
     */
    public String getPort() {
        return "" + uri.getPort();
    }

    public String getQuery() {
        return uri.getQuery();
    }

    public String getQueryParameter(String key) {
        return uri.getQueryParameter(key);
    }

    public Set<String> getQueryParameters() {
        return uri.getQueryParameterNames();
    }

    /**
     * Full path of the link, unlike getPath.
     */
    public String getSuperAppLevelPath() {
        return uri.getPath();
    }

    public List<String> getSuperAppLevelPathSegments() {
        return uri.getPathSegments();
    }
}
