/*
 * Describes how something is rendered: a name, a type, an optional target and whether it runs in a
 * new session. Subclasses can override a hook taken after a session renders.
 */
package ir.zennovik.appsansdk;

import ir.zennovik.appsansdk.models.structure.MiniApp;

public class ZennovikRenderInfo {
    private String name, type;
    private String target;
    private boolean runsInNewSession;



    /**
     * Leaves target null.
     */
    public ZennovikRenderInfo(String name, String type, boolean runsInNewSession){
        this(name, type, runsInNewSession, null);
    }

    public ZennovikRenderInfo(String name, String type, boolean runsInNewSession, String target) {
        this.name = name;
        this.runsInNewSession = runsInNewSession;
        this.type = type;
        this.target = target;
    }

    public String getName() {
        return name;
    }

    public String getTarget()
    {
        return target;
    }

    public String getType() {
        return type;
    }

    public boolean isRunsInNewSession() {
        return runsInNewSession;
    }

    /**
     * The base version ignores all four arguments.
     */
    public void onSessionRendered(String formCode, MiniApp app, String callPayload, boolean sessionIdChanged){

    }
}
