/*
 * Callback that receives the result Intent of an activity.
 */
package ir.zennovik.appsansdk;

import android.content.Intent;

public interface ZennovikActivityResult {
    void onResult(Intent data);
}
