/*
 * Inflates a layout, looks up its scroll view and hands the remaining setup, with the saved state,
 * to a DispatchTask run on the UI thread.
 */
package ir.briralin.app.activities.changePhone;

import app.color.DispatchTask;

import android.os.Bundle;
import android.widget.ScrollView;

import phone.PhoneView;

import androidx.appcompat.app.AppCompatActivity;

public class ChangePhoneActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE = 0;
    public int step = 1;
    public ScrollView scrollView;
    public PhoneView phoneBinding;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558430);
        scrollView = findViewById(2131361983);
        // step starts at 1, so this branch is taken on creation; runOnUiThread runs the task at
        // once because onCreate is already on the UI thread.
        if (step == 1) {
            runOnUiThread(new DispatchTask(this, 21, savedInstanceState));
        }
    }

}
