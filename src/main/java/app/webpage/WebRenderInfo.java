/*
 * After a mini-app session renders, shows it with a webpage root. Either a ZennovikAndroidActivity
 * is launched with the app name, session id and root tag as extras, or the same values are set on
 * the existing custom parent activity, which is then started with initiate.
 */
package app.webpage;

import android.content.Intent;

import ir.zennovik.appsansdk.ZennovikRenderInfo;
import ir.zennovik.appsansdk.activities.ZennovikAndroidActivity;
import ir.zennovik.appsansdk.models.ZennovikCustomMiniAppParent;
import ir.zennovik.appsansdk.models.structure.MiniApp;

public final class WebRenderInfo extends ZennovikRenderInfo {

    public WebRenderInfo(String appName, String xmlContent, boolean maximized) {
        super(appName, xmlContent, maximized);
    }

    @Override
    public final void onSessionRendered(String appName, MiniApp miniApp, String sessionId, boolean isNewTask) {
        super.onSessionRendered(appName, miniApp, sessionId, isNewTask);
        // With no activity, or a plain ZennovikAndroidActivity, a new activity is launched. Any
        // other activity is reused and must be an ZennovikCustomMiniAppParent.
        if (miniApp.getZennovikActivity() == null || miniApp.getZennovikActivity() instanceof ZennovikAndroidActivity){
            Intent intent = new Intent(miniApp.getContext(), ZennovikAndroidActivity.class);
            // SINGLE_TOP lets an activity of this class that is already on top of the stack
            // receive the intent instead of a new one being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            if (isNewTask){
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra("appName", miniApp.getAppName());
            intent.putExtra("sessionId", sessionId);
            intent.putExtra("rootTagName", "webpage");
            miniApp.getContext().startActivity(intent);
        }
        else {
            ZennovikCustomMiniAppParent activity = (ZennovikCustomMiniAppParent) miniApp.getZennovikActivity();

            activity.setAppName(miniApp.getAppName());
            activity.setSessionId(sessionId);
            activity.setRootTagName("webpage");
            // initiate is called last, so the name, session id and root tag are already set on the
            // activity when it runs.
            activity.initiate();

        }
    }

}
