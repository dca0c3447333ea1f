/*
 * Shows a phone-entry screen built from the shared phone login layout. It sets the logo, the
 * two-colour background gradient and the title colour from the ThemeColors singleton. Clicks on
 * the continue button go to an ActionClickListener built with the code 8 and this activity, and
 * pressing back returns a cancelled result to the caller.
 */
package ir.zennovik.appsansdk_ui;

import app.parcel.ActionClickListener;

import app.login.ui.ThemeColors;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

public class EnterPhoneActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public EditText phoneInput;
    public Button continueButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);

        toolbar = findViewById(R.id.toolbar);
        ImageView backButton = findViewById(R.id.back_icon);
        phoneInput = findViewById(R.id.phone_input);
        TextView titleView = findViewById(R.id.title);
        continueButton = findViewById(R.id.continue_button);

        ((ImageView) findViewById(2131362301)).setImageDrawable(ResourcesCompat.getDrawable(getResources(), ThemeColors.getInstance().logoResource, null));

        ((GradientDrawable)findViewById(R.id.phone_switch_container).getBackground()).setColors(new int[]{
                ThemeColors.getInstance().primaryColor,
                ThemeColors.getInstance().accentColor
        });

        // Forces a right-to-left toolbar layout whatever the device locale is.
        toolbar.setLayoutDirection(Toolbar.LAYOUT_DIRECTION_RTL);
        titleView.setTextColor(ThemeColors.getInstance().onPrimaryColor);
        // What happens on click is defined in ActionClickListener; it only receives the code 8 and
        // this activity.
        continueButton.setOnClickListener(new ActionClickListener(8, this));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The caller gets RESULT_CANCELED with an empty Intent, so its result data is not null.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }
}
