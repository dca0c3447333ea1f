/*
 * On each resume, switches the app language to "fa", starts firstStarterActivity with the received
 * extras and finishes itself.
 */
package ir.briralin.app.signing.signingextends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.appcompat.app.AppCompatActivity;

import net.obrevan.ekyc.App;
import net.obrevan.ekyc.firstStarterActivity;
import net.obrevan.ekyc.R;

public class StartFaEkyc extends AppCompatActivity {


    @Override
    public void attachBaseContext(Context context) {
        // The saved language wraps the base context before super, so resources resolve in that
        // language.
        String savedLanguage = App.getSavedLanguage(context);
        Context wrapped = App.updateLocale(context, savedLanguage);
        super.attachBaseContext(wrapped);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setContentView(R.layout.activity_start_fa_ekyc);
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = new Intent(this, firstStarterActivity.class);
        intent.putExtras(getIntent().getExtras());
        // FLAG_ACTIVITY_FORWARD_RESULT sends firstStarterActivity's result to whoever started this
        // activity, which finishes right after.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        App.changeUiLanguage(this, "fa");
        App.setLocale(this, "fa");
        App.updateLocale(this, "fa");
        startActivity(intent);
        finish();
    }
}
