package ir.briralin.app.activities.settings;

import app.tasks.UrlBuilder;
import app.comments.ActionClickListener;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.E_2;
import androidx.fragment.app.a0_2;
import androidx.fragment.app.e0_2;

import java.util.ArrayList;

import base.ActionBarHandle;
import base.ActivityHandle;

import fragments.SecurityPrivacyFragment;
import fragments.SettingsFragment;

import ir.briralin.app.R;

/**
 * Title updates come through c(), which the fragment manager calls once this activity is added to
 * its listener list below.
 */
public class SettingsActivity extends ActivityHandle implements a0_2 {

    public static final int DEFAULT_TAB = 0;

    public TextView titleView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        // The initial fragment is added only on a fresh start; after a restore the fragment
        // manager has already recreated it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            e0_2 fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.a_2 transaction = UrlBuilder.newTransaction(fragmentManager, fragmentManager);
            E_2 homeFragment = new SettingsFragment();
            transaction.e(R.id.fragment_container, homeFragment, null);
            transaction.i(false);
        }
        ActionBarHandle actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpEnabled(true);
        }

        titleView = findViewById(R.id.toolbar_title);

        // The listener list may not exist yet, so it is created lazily before this activity
        // registers itself.
        e0_2 fragmentManager = getSupportFragmentManager();
        if (fragmentManager.m == null) {
            fragmentManager.m = new ArrayList<>();
        }
        fragmentManager.m.add(this);

        ImageButton buttonFont = findViewById(R.id.button_font);

        // Set the click listener for the button
        buttonFont.setOnClickListener(new ActionClickListener(19, this));

    }


    /**
     * Called on back stack changes; sets the toolbar title from whichever fragment now fills the
     * container, and leaves it unchanged for any other fragment type.
     */
    @Override
    public final void c() {
        E_2 fragment =
                getSupportFragmentManager()
                        .B(R.id.fragment_container);


        if (fragment instanceof SettingsFragment) {
            titleView.setText("تنظیمات");
        } else if (fragment instanceof SecurityPrivacyFragment) {
            titleView.setText("امنیت و حریم خصوصی");
        }
    }


}
