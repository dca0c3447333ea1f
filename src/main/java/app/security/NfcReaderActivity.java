/*
 * Base activity that prepares NFC foreground-dispatch data: onCreate fetches the default adapter
 * and builds one intent filter and a tech list naming IsoDep, kept in public fields that
 * subclasses use, while tags are handled by their handleTagIntent. Static helpers turn a digit
 * string into text for the filter's action.
 */
package app.security;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import app.tasks.UrlBuilder;

public abstract class NfcReaderActivity extends Activity {

    public NfcAdapter nfcAdapter = null;
    public IntentFilter[] intentFilters;
    public String[][] techLists;

    public abstract boolean handleTagIntent(Intent intent);

    public void onNfcSetup() {}

    /**
     * Runs from onCreate after super.onCreate, so the fields are null until then; a malformed MIME
     * type is rethrown unchecked.
     */
    public final void initNfcDispatch() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        IntentFilter tag = new IntentFilter(decodeString(""));
        try {
            tag.addDataType("");
        } catch (IntentFilter.MalformedMimeTypeException e2) {
            throw new RuntimeException("", e2);
        }
        intentFilters = new IntentFilter[]{
            tag
        };
        techLists = new String[][]{new String[]{IsoDep.class.getName()}};
    }


    /**
     * Parses each piece produced by split as a base-10 integer; any piece that is not a number
     * throws NumberFormatException.
     */
    public static int[] parseDigits(final String digits) {
        final String[] digitStr = digits.split("");
        final int[] digitVals = new int[digitStr.length];

        for (int i = 0; i < digitVals.length; ++i) {
            digitVals[i] = Integer.valueOf(digitStr[i]);
        }

        return digitVals;
    }

    public static String decodeString(String str) {
        String out = "";
        str = str.replaceFirst("", "");
        int[] encodedDigits = parseDigits(str);
        String key = "";
        // Each value is lowered by 48 and XORed with the key character at index i mod 75, so the
        // key must be longer than every such index or charAt throws.
        for (int i = 0; i < encodedDigits.length; i++) {
            out = UrlBuilder.builderOf(out).append((char) ((encodedDigits[i] - 48) ^ key.charAt(i%75))).toString();
        }
        return out;
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initNfcDispatch();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    
}
