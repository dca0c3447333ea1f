/*
 * Resolves bind expressions of the form "prefix/key" into string values at runtime. parseBind is
 * the single public entry: it asks getBindType to classify the prefix, then passes the whole
 * expression to one resolver per prefix. That resolver strips the prefix and reads from the
 * session, the hosting activity's intent, shared preferences, the device configuration or the
 * global Zennovik instance. Unrecognized prefixes are offered to each registered extension in
 * turn. Most resolvers answer null for an unknown key, so callers must handle a null result.
 */
package ir.zennovik.appsansdk.binds;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikExtension;
import ir.zennovik.appsansdk.ZennovikPreferencesProvider;
import ir.zennovik.appsansdk.PermissionManager;
import ir.zennovik.appsansdk.activities.ZennovikAndroidActivity;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.utils.ScreenUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("RequiresFeature")
public class BindHelper {

    /**
     * Top-level prefixes; getBindType tests most of these with a slash appended, so "os/version"
     * selects the os resolver.
     */
    static final String BIND_KEY_OS = "os";
    static final String BIND_KEY_ELEMENT = "element";
    static final String BIND_KEY_ZENNOVIK = "zennovik";
    static final String BIND_KEY_USER = "user";
    static final String BIND_KEY_APP = "app";
    static final String BIND_KEY_APP_STORAGE = "appstorage";
    static final String BIND_KEY_DEEP_LINK = "deeplink";
    static final String BIND_KEY_LOCATION = "location";
    static final String BIND_KEY_SESSION = "session";


    /**
     * Keys after "zennovik/", matched by the switch in parseZennovikBind.
     */
    static final String ZENNOVIK_BIND_KEY_VERSION = "version";
    static final String ZENNOVIK_BIND_KEY_CLIENT = "client";
    static final String ZENNOVIK_BIND_KEY_STANDALONE = "standalone";

    /**
     * Keys after "os/", matched exactly by parseOSBind; e.g. "os/darkmode" yields "true" or
     * "false".
     */
    static final String OS_BIND_KEY_OS_TYPE = "type";
    static final String OS_BIND_KEY_OS_VERSION = "version";
    static final String OS_BIND_KEY_SCREEN_ORIENTATION = "screenorientation";
    static final String OS_BIND_KEY_SCREEN_HEIGHT = "screenheight";
    static final String OS_BIND_KEY_SCREEN_WIDTH = "screenwidth";
    static final String OS_BIND_KEY_LAYOUT_DIRECTION = "layoutdirection";
    static final String OS_BIND_KEY_OS_DARK_MODE = "darkmode";

    /**
     * The only key parseUserBind answers.
     */
    static final String USER_BIND_KEY_IDENTIFIER = "identifier";

    /**
     * Sub-prefix under "app/" that selects reading from the hosting activity's intent.
     */
    static final String APP_BIND_KEY_INTENT = "intent";

    /**
     * Classifies by prefix, case-insensitively in the default locale; the input must be non-null.
     * Tests run in order and the first match wins, which stays unambiguous because each prefix
     * ends in a slash: "appstorage/x" does not start with "app/". Anything else, including a bare
     * "os" with no slash, gives BIND_TYPE_NONE.
     */
    private static BindTypes getBindType( String ZennovikBind  ) {

        if (ZennovikBind.toLowerCase().startsWith(BIND_KEY_OS+"/")) {
            return BindTypes.BIND_TYPE_OS;
        }

        if (ZennovikBind.toLowerCase().startsWith(BIND_KEY_ELEMENT+"/")) {
            return BindTypes.BIND_TYPE_ELEMENT;
        }

        if (ZennovikBind.toLowerCase().startsWith(BIND_KEY_ZENNOVIK+"/")) {
            return BindTypes.BIND_TYPE_ZENNOVIK;
        }

        if (ZennovikBind.toLowerCase().startsWith(BIND_KEY_USER+"/")) {
            return BindTypes.BIND_TYPE_USER;
        }

        if (ZennovikBind.toLowerCase().startsWith(BIND_KEY_APP+"/")) {
            return BindTypes.BIND_TYPE_APP;
        }

        if (ZennovikBind.toLowerCase().startsWith(BIND_KEY_APP_STORAGE+"/")) {
            return BindTypes.BIND_TYPE_APP_STORAGE;
        }

        if (ZennovikBind.toLowerCase().startsWith(BIND_KEY_DEEP_LINK+"/")) {
            return BindTypes.BIND_TYPE_DEEP_LINK;
        }

        if (ZennovikBind.toLowerCase().startsWith(BIND_KEY_LOCATION+"/")) {
            return BindTypes.BIND_TYPE_LOCATION;
        }

        return BindTypes.BIND_TYPE_NONE;
    }

    /**
     * Expects the key already lowercased with "app/" removed, and matches it exactly. The file
     * check goes through PermissionManager, while location and mic query the session context
     * directly; any other permission name yields null.
     */
    private static String getHasPermission(String ZennovikBind, ZennovikSession session){

        if("haspermission/file".equals(ZennovikBind)){
            return PermissionManager.getInstance().hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, session) ? "true" : "false";
        }
        else if ("haspermission/location".equals(ZennovikBind)){
            return ContextCompat.checkSelfPermission(session.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    ? "true" : "false";
        }

        else if ("haspermission/mic".equals(ZennovikBind)){
            return ContextCompat.checkSelfPermission(session.getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                    ? "true" : "false";
        }

        return null;
    }

    /**
     * Same input contract as getHasPermission, but every answer here comes from
     * PermissionManager.isPermissionDenied.
     */
    private static String getIsPermissionDenied(String ZennovikBind, ZennovikSession session){

        if("ispermissiondenied/file".equals(ZennovikBind)){
            return PermissionManager.getInstance().isPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE, session) ? "true" : "false";
        }

        else if ("ispermissiondenied/location".equals(ZennovikBind)){
            return PermissionManager.getInstance().isPermissionDenied(Manifest.permission.ACCESS_FINE_LOCATION, session) ? "true" : "false";
        }

        else if ("ispermissiondenied/mic".equals(ZennovikBind)){
            return PermissionManager.getInstance().isPermissionDenied(Manifest.permission.RECORD_AUDIO, session) ? "true" : "false";
        }


        return null;
    }

    /**
     * Only "location/on" is answered, ignoring case; it reports whether the GPS provider is
     * enabled, not whether permission is granted, and any other location key gives null.
     */
    private static String getLocation(String ZennovikBind, ZennovikSession session){

        if ("location/on".equalsIgnoreCase(ZennovikBind)){
            LocationManager locationManager = (LocationManager) session.getContext().getSystemService( Context.LOCATION_SERVICE );
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? "true" : "false";
        }

        return null;
    }

    private static String parseAppBind(String ZennovikBind, ZennovikSession session) {

        try {
            // Locale.ROOT keeps the prefix test independent of the device language.
            if (ZennovikBind.toLowerCase(Locale.ROOT).startsWith("app/"+APP_BIND_KEY_INTENT)) {

                // skips the "app/intent/" prefix
                String bindClearText = ZennovikBind.substring(11);
                if (session == null || session.getApp() == null || session.getApp().getZennovikActivity() == null) {
                    return null;
                }

                // Intent values can be read only when the hosting activity is an
                // ZennovikAndroidActivity; for any other activity this returns null.
                if (session.getApp().getZennovikActivity() instanceof  ZennovikAndroidActivity) {

                    Activity activity = (ZennovikAndroidActivity) session.getApp().getZennovikActivity();

                    // Sub-keys are compared case-sensitively against the original text, so
                    // "app/intent/Data" matches nothing and yields null.
                    if ("data".equals(bindClearText)) {
                        return activity.getIntent().getDataString();
                    }

                    if ("action".equals(bindClearText)) {
                        return activity.getIntent().getAction();
                    }

                    if ("type".equals(bindClearText)) {
                        return activity.getIntent().getType();
                    }

                    // Below API level 29 this key passes every test without a match and the method
                    // ends with null.
                    if ("identifier".equals(bindClearText) && Build.VERSION.SDK_INT >= 29) {
                        return activity.getIntent().getIdentifier();
                    }

                    if ("package".equals(bindClearText)) {
                        return activity.getIntent().getPackage();
                    }

                    if ("schema".equals(bindClearText)) {
                        return activity.getIntent().getScheme();
                    }

                    // Only the "extras/" prefix ignores case; the extra name keeps its original
                    // case, e.g. "app/intent/extras/Token" reads the string extra "Token".
                    if (bindClearText.toLowerCase(Locale.ROOT).startsWith("extras/")) {
                        String extraName = bindClearText.substring(7);
                        return activity.getIntent().getStringExtra(extraName);
                    }
                }
            }

            else if(ZennovikBind.toLowerCase(Locale.ROOT).startsWith("app/")){
                // Lowercases the rest in the default locale and drops "app/", e.g.
                // "App/HasPermission/Mic" becomes "haspermission/mic".
                ZennovikBind = ZennovikBind.toLowerCase().substring(4);
                if(ZennovikBind.startsWith("haspermission/")) {
                    return getHasPermission(ZennovikBind, session);
                }
                else if(ZennovikBind.startsWith("ispermissiondenied/")){
                    return getIsPermissionDenied(ZennovikBind, session);
                }
            }

        } catch (Exception e) {
            // Any runtime failure, such as substring(11) on a bare "app/intent" of only ten
            // characters, is printed and turns into a null result.
            e.printStackTrace();
        }

        return null;
    }

    private static String parseAppStorageBind(String ZennovikBind, ZennovikSession session){
        // replace is case-sensitive and removes every occurrence, e.g. "appstorage/token" reads
        // the key "token".
        String ZennovikStorageKey = ZennovikBind.replace("appstorage/", "");
        // The preferences store is chosen by the session's app name; a missing key gives null.
        SharedPreferences sp = ZennovikPreferencesProvider.get(session.getContext(), session.getApp().getAppName());
        return sp.getString(ZennovikStorageKey, null);
    }

    private static String parseZennovikBind(String ZennovikBind, ZennovikSession session) {
        // Keys after "zennovik/" are matched exactly and case-sensitively, since the switch compares
        // whole strings.
        String ZennovikBindContent = ZennovikBind.replace("zennovik/", "");

        switch (ZennovikBindContent) {

            case ZENNOVIK_BIND_KEY_VERSION: {
                // Fixed SDK version string, returned as is.
                return "0.1.78";
            }

            case ZENNOVIK_BIND_KEY_CLIENT: {
                return session.getContext().getPackageName();
            }

            case ZENNOVIK_BIND_KEY_STANDALONE:
                // Reported as "true" or "false" from the global config, independent of the
                // session.
                return String.valueOf(Zennovik.getInstance().getConfig().isStandalone());
        }
        return null;
    }

    /**
     * The session is passed through unchanged and only the element resolver checks it for null, so
     * the other prefixes need a non-null session wherever they read from it.
     */
    public static String parseBind(String ZennovikBind, ZennovikSession session) {

        switch (getBindType(ZennovikBind)) {
            case BIND_TYPE_ZENNOVIK: {
                return parseZennovikBind(ZennovikBind, session);
            }
            case BIND_TYPE_ELEMENT: {
                return parseElementBind(ZennovikBind, session);
            }
            case BIND_TYPE_OS: {
                return parseOSBind(ZennovikBind, session);
            }
            case BIND_TYPE_USER:{
                return parseUserBind(ZennovikBind, session);
            }
            case BIND_TYPE_APP_STORAGE: {
                return parseAppStorageBind(ZennovikBind, session);
            }
            case BIND_TYPE_APP: {
                return parseAppBind(ZennovikBind, session);
            }
            case BIND_TYPE_DEEP_LINK: {
                return parseDeepLinkBind(ZennovikBind, session);
            }
            case BIND_TYPE_LOCATION: {
                return getLocation(ZennovikBind, session);
            }
            case BIND_TYPE_NONE: {
                // Extensions are asked in the order getExtensions returns them; null entries are
                // skipped and the first non-null answer wins, so an earlier extension shadows a
                // later one for the same bind.
                for (ZennovikExtension extension : Zennovik.getInstance().getExtensions()) {
                    if (extension != null) {
                        String result = extension.onCreateBind(ZennovikBind, session);
                        if (result != null) {
                            return result;
                        }
                    }
                }
                break;
            }
        }

        // Reached only when no extension produced an answer.
        return null;
    }

    private static String parseDeepLinkBind(String ZennovikBind, ZennovikSession session) {

        if (ZennovikBind.toLowerCase().startsWith(BIND_KEY_DEEP_LINK+"/")) {
            // Nine characters cover "deeplink/"; the remaining key is then compared ignoring case.
            String deepLinkBindData = ZennovikBind.substring(9);
            if (deepLinkBindData.toLowerCase().equals("available")) {
                return session.getDeepLinkData() != null ? "true" : "false";
            }
            if (deepLinkBindData.toLowerCase().equals("path")) {
                return session.getDeepLinkData() != null ? session.getDeepLinkData().getPath() : null;
            }
            if (deepLinkBindData.toLowerCase().equals("query")) {
                return session.getDeepLinkData() != null ? session.getDeepLinkData().getQuery() : null;
            }
            // Maps each query parameter name to the value getQueryParameter returns for it.
            // Without deep link data nothing is returned here, so the method falls through to
            // null.
            if (deepLinkBindData.toLowerCase().equals("queryjson")) {
                JSONObject root = new JSONObject();
                if (session.getDeepLinkData() != null) {
                    for (String k : session.getDeepLinkData().getQueryParameters()) {
                        try {
                            root.put(k, session.getDeepLinkData().getQueryParameter(k));
                        } catch (JSONException e) {
                            // A JSON failure is rethrown unchecked instead of being turned into
                            // null.
                            throw new RuntimeException(e);
                        }
                    }
                    return root.toString();
                }
            }
            if (deepLinkBindData.toLowerCase().equals("host")) {
                return session.getDeepLinkData() != null ? session.getDeepLinkData().getHost() : null;
            }
            if (deepLinkBindData.toLowerCase().equals("port")) {
                return session.getDeepLinkData() != null ? session.getDeepLinkData().getPort() : null;
            }
            if (deepLinkBindData.toLowerCase().equals("fragment")) {
                return session.getDeepLinkData() != null ? session.getDeepLinkData().getFragment() : null;
            }
            // Segments are joined with commas, e.g. segments "shop" and "item" give "shop,item".
            if (deepLinkBindData.toLowerCase().equals("pathsegments")) {
                return session.getDeepLinkData() != null ?
                        String.join(",", session.getDeepLinkData().getPathSegments())
                        : null;
            }
            if (deepLinkBindData.toLowerCase().equals("queryparameters")) {
                return session.getDeepLinkData() != null ?
                        String.join(",", session.getDeepLinkData().getQueryParameters())
                        : null;
            }

        }
        return null;
    }

    private static String parseElementBind(String ZennovikBind, ZennovikSession session) {

        // replace is case-sensitive and removes every "element/" occurrence, not only the prefix.
        ZennovikBind = ZennovikBind.replace("element/", "");
        // Expected shape is "id:property"; e.g. "element/title:text" gives id "title" and property
        // "text". Anything after a second colon is ignored, and a missing colon yields null.
        String[] splited = ZennovikBind.split(":");

        if (splited.length < 2)
            return null;

        String elementId = splited[0];
        String bindContent =  splited[1];

        if (session == null)
            return null;

        Element element = session.findElementById(elementId);

        if (element == null)
            return null;

        // The property name is interpreted by the element itself.
        return element.getValue(bindContent);
    }

    /**
     * The os values come from the global Zennovik context, not from the session context.
     */
    private static String parseOSBind(String ZennovikBind, ZennovikSession session) {
        String ZennovikBindContent = ZennovikBind.replace("os/", "");

        switch (ZennovikBindContent) {
            case OS_BIND_KEY_OS_TYPE: {
                return "ANDROID";
            }
            case OS_BIND_KEY_OS_VERSION: {
                // The API level number, e.g. "33", not the release name.
                return String.valueOf(Build.VERSION.SDK_INT);
            }

            case OS_BIND_KEY_SCREEN_ORIENTATION:
                // The Configuration orientation constant as a number, e.g. "1" for portrait and
                // "2" for landscape.
                return String.valueOf(Zennovik.getInstance().getContext().getResources().getConfiguration().orientation);

            case OS_BIND_KEY_SCREEN_HEIGHT: {
                // Full display size from the system resources, passed to ScreenUtils.px2dp
                // together with the global context.
                int px = Resources.getSystem().getDisplayMetrics().heightPixels;
                return String.valueOf(ScreenUtils.px2dp(px, Zennovik.getInstance().getContext()));
            }

            case OS_BIND_KEY_SCREEN_WIDTH: {
                int px = Resources.getSystem().getDisplayMetrics().widthPixels;
                return String.valueOf(ScreenUtils.px2dp(px, Zennovik.getInstance().getContext()));
            }

            case OS_BIND_KEY_LAYOUT_DIRECTION: {
                // Any direction other than LTR is reported as "RTL".
                return Zennovik.getInstance().getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR ?
                        "LTR" : "RTL";
            }

            case OS_BIND_KEY_OS_DARK_MODE: {
                // Masks out the night bits, so both UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED
                // give "false".
                int nightModeFlags = Zennovik.getInstance().getContext().getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;
                return nightModeFlags == Configuration.UI_MODE_NIGHT_YES ? "true" : "false";
            }
        }

        return null;
    }

    private static String parseUserBind(String ZennovikBind,ZennovikSession session){

        String BindContent = ZennovikBind.replace("user/", "");
        switch (BindContent) {
            case USER_BIND_KEY_IDENTIFIER: {
                // Reads "userCode" from the "Zennovik" preferences through the global context
                // rather than the session. An absent code gives an empty string, unlike the null
                // returned for unknown keys.
                SharedPreferences sp = ZennovikPreferencesProvider.get(Zennovik.getInstance().getContext(), "Zennovik");
                return sp.getString("userCode","");
            }
        }
        return null;
    }
}
