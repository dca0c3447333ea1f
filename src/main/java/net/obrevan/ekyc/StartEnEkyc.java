/*
 * Switches the app's language to English, hands over at once to firstStarterActivity with all
 * launch extras, and then finishes. The work happens in onResume after the layout is set, and the
 * three App language calls run before startActivity so the next activity is created after the
 * switch.
 */
package net.obrevan.ekyc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class StartEnEkyc extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_en_ekyc);
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = new Intent(this, firstStarterActivity.class);
        Bundle bundle = getIntent().getExtras();
        intent.putExtras(bundle);

        App.changeUiLanguage(this,"en_US");
        App.setLocale(this, "en_US");
        App.updateLocale(this, "en_US");

        startActivity(intent);
        finish();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(App.updateLocale(newBase, App.getSavedLanguage(newBase)));

    }
}
