/*
 * Gives barcode scanning its own activity class, adding nothing to the library's CaptureActivity.
 */
package ir.zennovik.appsansdk.activities;

import com.journeyapps.barcodescanner.CaptureActivity;

public
class QrcodeActivity extends CaptureActivity {
}
