/*
 * Hooks an SDK extension implements to take part in registration, page lifecycle, permission
 * requests and action creation. The render, bind and input-map hooks have defaults: onRender does
 * nothing, onCreateBind returns null, and onGenerateInputMaps leaves out unchanged.
 */
package ir.zennovik.appsansdk;

import ir.zennovik.appsansdk.actions.ActionType;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.Page;
import ir.zennovik.appsansdk.models.structure.ZennovikActivityInterface;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import java.util.Map;

public interface ZennovikExtension {
    void initialize();

    void onRegister();

    void onPageChange();

    void onPageCreated(Page page, ZennovikActivityInterface activity);

    void onPermissionRequest();

    ExtendedRunnable onCreateAction(ActionType type, String content, ZennovikSession instatappInstanceSession, Element element);

    default void onRender(String target, String data, ZennovikRenderer zennovikRenderer){}

    default String onCreateBind(String code, ZennovikSession session){
        return null;
    }

    default void onGenerateInputMaps(Map<String, String> out){

    }
}
