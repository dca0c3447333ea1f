/*
 * Persian counterpart of the English starter: in onResume it sets the language to "fa", passes the
 * launch extras on to firstStarterActivity and finishes. attachBaseContext first applies the saved
 * language to this screen's own context, before it inflates its layout.
 */
package net.obrevan.ekyc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class StartFaEkyc extends AppCompatActivity {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(App.updateLocale(base, App.getSavedLanguage(base)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_fa_ekyc);

    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = new Intent(this, firstStarterActivity.class);
        Bundle bundle = getIntent().getExtras();
        intent.putExtras(bundle);
        App.changeUiLanguage(this,"fa");
        App.setLocale(this, "fa");
        App.updateLocale(this, "fa");

        startActivity(intent);
        finish();
    }
}
