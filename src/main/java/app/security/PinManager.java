/*
 * Turns PIN or admin key text into UTF-16LE bytes and then a Base64 string, passes that string
 * through a new KeyStoreManager, and stores or compares the result through PinStorage.
 * storeAdminKey writes the admin key entry that verifyPin reads, and setPin writes the PIN entry
 * that hasPin and matchesStoredPin read, so those writes must come first or the reads see null.
 */
package app.security;

import android.content.Context;

import java.io.UnsupportedEncodingException;

import org.spongycastle.util.encoders.Base64;

public class PinManager
{

    public void storeAdminKey(String adminKey, Context context) throws UnsupportedEncodingException
    {
        KeyStoreManager km = new KeyStoreManager();
        // UTF-16LE uses two bytes per character, so a four-digit PIN becomes 8 bytes and a
        // 12-character Base64 string.
        String ebcidAdminKeyBuf = Base64.toBase64String(adminKey.getBytes("UTF-16LE"));
        String adminKeyValue = km.decryptWithPublicKey(ebcidAdminKeyBuf);
        PinStorage.storeAdminKeyValue(adminKeyValue , context);
    }

    public boolean hasPin(Context context) {
        String pinStored = PinStorage.getPin(context);

        // An empty stored string counts the same as no entry at all.
        if (pinStored == null || pinStored.equals("")) {
            return false;
        } else {
            return true;
        }
    }

    public int verifyPin(String inputPin, Context context) throws UnsupportedEncodingException
    {
        KeyStoreManager km = new KeyStoreManager();
        String ecdsInputPinBuf = Base64.toBase64String(inputPin.getBytes("UTF-16LE"));
        String accessSchemePin = km.decryptWithPublicKey(ecdsInputPinBuf);
        String adminKeyValue = PinStorage.getAdminKeyValue(context);
        // When no admin key was stored the lookup gives null, equals returns false, and the
        // wrong-PIN code comes back; 0 means a match.
        if (accessSchemePin.equals(adminKeyValue)) {
            return 0;
        } else {
            return ErrorCode.E_WRONG_PIN.value;
        }

    }

    public void setPin(String inputPin, Context context) throws Exception
    {
        // Trimming means a PIN of only spaces is rejected as well, while a non-blank PIN is
        // encoded untrimmed.
        if (inputPin == null || inputPin.trim().equals("")) {
            throw new Exception("PIN is empty");
        } else {
            KeyStoreManager km = new KeyStoreManager();

            String ecdsInputPin = Base64.toBase64String(inputPin.getBytes("UTF-16LE"));
            String ecdsInputPinValue = km.decryptWithPublicKey(ecdsInputPin);
            String ecdsInputPinEncrypted = km.decryptWithPublicKey(ecdsInputPin);
            PinStorage.storePin(ecdsInputPinValue, context);
        }
    }

    public int matchesStoredPin(String inputPin, Context context) throws UnsupportedEncodingException
    {
        KeyStoreManager km = new KeyStoreManager();
        String ecdsInputPin = Base64.toBase64String(inputPin.getBytes("UTF-16LE"));
        String ecdsInputPinValue = km.decryptWithPublicKey(ecdsInputPin);

        String storedPin = km.decryptWithDefaultKey(PinStorage.getPin(context));
        // Returns 0 on a match and the wrong-PIN code otherwise, the same codes verifyPin uses.
        if (storedPin.equals(ecdsInputPin)) {
            return 0;
        } else {
            return ErrorCode.E_WRONG_PIN.value;
        }
    }
}
