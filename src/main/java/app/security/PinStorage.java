/*
 * Persists the PIN, the admin key, certificates and other strings in Android SharedPreferences,
 * using each key both as the preferences file name and as the entry name inside it, so every value
 * sits in its own file. Each write goes through putPreference, which turns any exception into an
 * error code. Reads return null when nothing was stored under that key.
 */
package app.security;

import android.content.Context;
import android.content.SharedPreferences;

public class PinStorage
{
    /**
     * Each tag names both the preferences file and the entry inside it.
     */
    public static String PIN_TAG = "PIN_TAG";
  public static String ADMIN_KEY_TAG = "ADMIN_KEY_TAG";

    public static void storePin(String userPin, Context context)
    {
        putPreference(context, PinStorage.PIN_TAG, userPin);
    }
  public static void storeAdminKeyValue(String adminKeyValue, Context context)
  {
    putPreference(context, PinStorage.ADMIN_KEY_TAG, adminKeyValue);
  }


    public static String getPin(Context context)
    {
        // Mode 0 is Context.MODE_PRIVATE, and the file and entry names match the ones storePin
        // passes to putPreference.
        SharedPreferences sharedPreferences = context.getSharedPreferences(PinStorage.PIN_TAG, 0);
        String myUserPin = sharedPreferences.getString(PinStorage.PIN_TAG, null);
        return myUserPin;
    }
    public static String getAdminKeyValue(Context context)
    {
      SharedPreferences sharedPreferences = context.getSharedPreferences(PinStorage.ADMIN_KEY_TAG, 0);
      String adminKeyVal = sharedPreferences.getString(PinStorage.ADMIN_KEY_TAG, null);
      return adminKeyVal;
    }

    public static int putPreference(Context context, String key, String value)
    {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(key, 0).edit();
            editor.putString(key, value);
            // commit writes before returning, unlike apply, so a read that follows at once sees
            // the new value.
            editor.commit();
            return ErrorCode.SUCCESSFUL.value;
        } catch (Exception e) {
            return ErrorCode.E_IMPORTCERTIFICATE_WRITE_CERTIFICATE_ERROR.value;
        }
    }

    public static int putCertificate(Context context, String alias, String certificate)
    {
        // The alias "sign", for example, becomes the file and entry "sign_CERTIFICATE", the same
        // name that getCertificate builds to read it back.
        return PinStorage.putPreference(context, alias + "_CERTIFICATE", certificate);
    }

    public static String getCertificate(Context context, String alias)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(alias + "_CERTIFICATE", 0);
        String certificate = sharedPreferences.getString(alias + "_CERTIFICATE", null);
        return certificate;
    }

    public static String getPreference(Context context, String key)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(key, 0);
        String managementInterface = sharedPreferences.getString(key, null);
        return managementInterface;
    }
}
