/*
 * Contract for a custom host screen that shows a mini app. For render type "2",
 * ZennovikSession.render sets the app name and session id on the host, then calls initiate.
 */
package ir.zennovik.appsansdk.models;

import androidx.fragment.app.Fragment;

import ir.zennovik.appsansdk.models.structure.ZennovikActivityInterface;

public interface ZennovikCustomMiniAppParent extends ZennovikActivityInterface {
    void initiate();

    int getFragmentPlaceHolder();

    Fragment getFragment();

    void setAppName(String appName);

    void setRootTagName(String rootTagName);

    void setSessionId(String sessionId);
}
