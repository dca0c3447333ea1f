/*
 * Shows a full-size signature drawing view and hands the result back to the activity that started
 * it. Both buttons copy the incoming extras into the result so the caller gets its own data back;
 * cancel returns RESULT_CANCELED, while next adds the drawn signature as bytes with RESULT_OK.
 */
package net.obrevan.ekyc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class LiveNessDoSignActivity extends AppCompatActivity {

    LinearLayout sign;
    DbHelper dbHelper;
    CaptureSignatureView mSig;

    /**
     * Wraps the base context in the saved language's locale before resources are loaded.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(App.updateLocale(newBase, App.getSavedLanguage(newBase)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_ness_do_sign);
        sign = (LinearLayout) findViewById(R.id.frameForFragment);
        mSig = new CaptureSignatureView(this, null);
        sign.addView(mSig , LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        dbHelper = new DbHelper(this);

    }

    public void cancel(View view) {
        Intent resultIntent = new Intent();
        resultIntent.putExtras(getIntent());
        setResult(RESULT_CANCELED, resultIntent);
        finish();
    }

    public void next(View view) {
        Intent resultIntent = new Intent();
        resultIntent.putExtras(getIntent());
        Bitmap bmp = mSig.getBitmap();
        // The caller reads these bytes back under the SCAN_RESULT key.
        resultIntent.putExtra("SCAN_RESULT", MyUtils.bitmapToByte(bmp));
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
