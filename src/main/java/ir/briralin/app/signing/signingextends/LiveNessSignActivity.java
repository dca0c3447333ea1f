package ir.briralin.app.signing.signingextends;

import android.os.Bundle;
import android.os.PersistableBundle;

import net.obrevan.ekyc.LiveNessDoSignActivity;

public class LiveNessSignActivity extends LiveNessDoSignActivity {
    /**
     * This is the two-argument, persistable onCreate; it only defers to LiveNessDoSignActivity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
}
