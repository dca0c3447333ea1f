/*
 * Hosts the settings screens in one fragment container and keeps the toolbar title in step with
 * whichever fragment is showing. onCreate puts the security settings fragment in the container on
 * a fresh start, wires the up arrow and the font button, and registers this activity for
 * back-stack changes. After that, onBackStackChanged picks the title from the type of the fragment
 * now in the container.
 */
package ir.briralin.app.activities.settings;

import app.comments.ActionClickListener;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import security.settings.FingerprintPreferencesFragment;
import security.settings.SecuritySettingsFragment;

import ir.briralin.app.R;

/**
 * Title updates come through onBackStackChanged(), which the fragment manager calls once this activity is added to
 * its listener list below.
 */
public class SettingsActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener {

    public static final int DEFAULT_TAB = 0;

    /**
     * Assigned in onCreate before the back-stack listener is registered, so onBackStackChanged
     * never sees it unset.
     */
    public TextView titleView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        // Skipped when the activity is recreated, because the fragment manager restores the
        // existing fragment and a second replace would discard that restored one.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment homeFragment = new SecuritySettingsFragment();
            // Not added to the back stack, so this fragment is the bottom screen and no back-stack
            // change fires for it; until one does, the title is whatever the layout sets.
            transaction.replace(R.id.fragment_container, homeFragment, null);
            transaction.commit();
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        titleView = findViewById(R.id.toolbar_title);

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(this);

        ImageButton buttonFont = findViewById(R.id.button_font);

        // Set the click listener for the button
        buttonFont.setOnClickListener(new ActionClickListener(19, this));

    }


    @Override
    public final void onBackStackChanged() {
        // Only the fragment currently in the container decides the title; any other fragment type,
        // or an empty container, leaves the previous text unchanged.
        Fragment fragment =
                getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_container);


        if (fragment instanceof SecuritySettingsFragment) {
            titleView.setText("تنظیمات");
        } else if (fragment instanceof FingerprintPreferencesFragment) {
            titleView.setText("امنیت و حریم خصوصی");
        }
    }


}
