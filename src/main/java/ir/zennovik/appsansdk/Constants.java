/*
 * Shared string keys for tags, preferences and bundle extras, and integer codes for notification
 * types.
 */
package ir.zennovik.appsansdk;

public class Constants {
    public static final String TAG_NAME = "Name";
    /**
     * TAG_MOBILE, TAG_FIRST_NAME and TAG_LAST_NAME are not final, so any code may reassign them at
     * runtime and every later reader sees the new value.
     */
    public static String TAG_MOBILE = "Mobile";
    public static String TAG_FIRST_NAME = "Name1";
    public static String TAG_LAST_NAME = "Name2";
    public static final String TAG_EMAIL = "Email";


    public static final String TAG_CHANNEL_ID = "ChannelId";
    public static final String TAG_APPLET_ID = "AppletId";
    /**
     * TAG_TYPE and TAG_NOTIFICATION_TYPE differ only in letter case, so they are distinct keys
     * wherever lookups are case-sensitive.
     */
    public static final String TAG_TYPE = "type";

    public static final String TAG_NOTIFICATION_TYPE = "Type";

    /**
     * PermissionManager reads the stored phone number under this key from the preferences file
     * named like PREF_NAME.
     */
    public static final String USER_CELLPHONE_KEY =  "phone";
    public static final String USER_TOKEN_KEY = "token";
    public static final String USER_FNAME_BUNDLE_KEY = "USER_FIRST_NAME";
    public static final String USER_LNAME_BUNDLE_KEY = "USER_LAST_NAME";
    public static final String USER_EMAIL_BUNDLE_KEY = "USER_EMAIL_NAME";
    public static final String USER_MOBILE_BUNDLE_KEY ="USER_MOBILE_NAME" ;
    public static final String PREF_PARTY_ID ="party_id" ;
    public static final String USER_GET_PASS_KEY = "getpass";
    /**
     * Same text as USER_TOKEN_KEY, and PREF_KEY_FORGOT matches BUNDLE_KEY_FORGOT, so each pair
     * addresses the same entry when used in the same store.
     */
    public static final String PREF_KEY_TOKEN = "token";
    public static final String PREF_KEY_USER_INTR_CODE = "usrIntCode";
    public static final String PREF_KEY_EXPECTED_TRACKCODE = "trackCode";
    public static final String PREF_KEY_SHOW_NOTIFICATION = "pref_cb_notification";
    public static final String PREF_NAME = "instatapp";
    public static final String PREF_KEY_FORGOT = "forgot";
    public static final String BUNDLE_KEY_FORGOT = "forgot";
    public static final String BUNDLE_KEY_EDIT = "edit";

    /**
     * Notification type codes run from 1 to 8 with no repeats.
     */
    public static final int TYPE_NewMessage = 1;
    public static final int TYPE_ChannelAuthAlert = 2;
    public static final int TYPE_UpdateMessage = 3;
    public static final int TYPE_InfoMessage = 4;
    public static final int TYPE_InstanceAppMessage = 5;
    public static final int TYPE_CREDIT_NOTIFICATION = 6;
    public static final int TYPE_INSTAPP_TEST = 7;
    public static final int TYPE_INSTAPP_UPDATE_TEST = 8;

}
