/*
 * Extension hook for the debug bridge. Only onRegister does any work: it adds a log listener to
 * the SDK log manager and adds a ResultDispatcher under the app filter of the shared listener
 * registry, creating that registry on first use. It contributes no actions, and the other
 * lifecycle callbacks do nothing.
 */
package ir.zennovik.appsansdk_debug_bridge;

import app.login.handlers.ResultDispatcher;

import ir.zennovik.appsansdk.ZennovikExtension;
import ir.zennovik.appsansdk.actions.ActionType;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.Page;
import ir.zennovik.appsansdk.models.structure.ZennovikActivityInterface;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DebugBridgeExtension implements ZennovikExtension {
    @Override
    public final ExtendedRunnable onCreateAction(ActionType actionType, String actionName, ZennovikSession session, Element element) {
        return null;
    }

    @Override
    public final void onRegister() {
        ZennovikLogManager.getInstance().addLogListener(new DebugLogListener());
        // The registry is created lazily with mode 0, which gives it a default-sized map.
        if(DebugListenerRegistry.instance==null) {
            DebugListenerRegistry.instance = new DebugListenerRegistry(0);
        }
        DebugListenerRegistry listenerRegistry = DebugListenerRegistry.instance;
        MessageFilter filter = MessageFilter.app;
        ResultDispatcher listener = new ResultDispatcher(11, this);
        HashMap hashMap = listenerRegistry.listenersByFilter;
        // A list is created the first time a filter is used, so later registrations append to that
        // same list.
        if (hashMap.get(filter) == null) {
            hashMap.put(filter, new ArrayList());
        }
        ((List)hashMap.get(filter)).add(listener);
    }

    @Override
    public final void onPermissionRequest() {

    }

    @Override
    public final void onPageChange() {

    }

    @Override
    public final void onPageCreated(Page page, ZennovikActivityInterface activityInterface) {

    }

    @Override
    public final void initialize() {

    }
}
