/*
 * Operations a mini-app host screen must offer: a context, a progress indicator, toolbar and
 * status bar colours, a title, finishing, returning to a session, and registering result callbacks
 * by request id, optionally with the Intent to launch.
 */
package ir.zennovik.appsansdk.models.structure;

import android.content.Context;
import android.content.Intent;

import ir.zennovik.appsansdk.ZennovikActivityResult;

public interface ZennovikActivityInterface {
    Context getContext();

    void showProgress();

    void cancelProgress();

    void setToolbarColor(int color);

    void setStatusbarColor(int color);

    void finish();

    void setTitle(String title);

    void goBackToSession(ZennovikSession session);

    void addWaitingForResult(int requestId, ZennovikActivityResult activityResult);

    void addWaitingForResult(Intent intent, int requestId, ZennovikActivityResult activityResult);
}
