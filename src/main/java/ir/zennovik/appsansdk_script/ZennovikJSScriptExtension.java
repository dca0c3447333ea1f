/*
 * Adds JS scripting to Zennovik as an extension: initialize loads QuickJS, onRegister registers
 * the script element, and onCreateAction turns certain action strings into runnables. The config
 * lives in a static field, so creating any instance replaces the config that getInstanceConfig
 * returns to every caller; the no-argument constructor installs DEFAULT. The remaining hooks have
 * empty bodies.
 */
package ir.zennovik.appsansdk_script;

import com.whl.quickjs.android.QuickJSLoader;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikExtension;
import ir.zennovik.appsansdk.ZennovikRenderer;
import ir.zennovik.appsansdk.actions.ActionRunnable;
import ir.zennovik.appsansdk.actions.ActionType;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.Page;
import ir.zennovik.appsansdk.models.structure.ZennovikActivityInterface;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk_script.config.ZennovikJsScriptConfig;

import java.util.Arrays;
import java.util.Map;

public class ZennovikJSScriptExtension implements ZennovikExtension {

    private static final String ACTION_SCRIPT = "script";
    /**
     * Static and shared; the most recently constructed extension decides its value.
     */
    private static ZennovikJsScriptConfig config;

    public ZennovikJSScriptExtension() {
        config = ZennovikJsScriptConfig.DEFAULT;
    }

    public ZennovikJSScriptExtension(ZennovikJsScriptConfig config) {
        ZennovikJSScriptExtension.config = config;
    }

    /**
     * Returns the first ZennovikJSScriptExtension registered with Zennovik, or null when none is
     * registered.
     */
    public static ZennovikJSScriptExtension getInstance() {
        // Checks extensions in the order getExtensions returns them and stops at the first match.
        for (ZennovikExtension extension : Zennovik.getInstance().getExtensions()) {
            if (extension instanceof ZennovikJSScriptExtension) {
                return (ZennovikJSScriptExtension) extension;
            }
        }
        return null;
    }

    public static ZennovikJsScriptConfig getInstanceConfig() {
        return config;
    }


    @Override
    public void initialize() {
        QuickJSLoader.init();
    }

    @Override
    public void onPageChange() {

    }

    @Override
    public void onPageCreated(Page page, ZennovikActivityInterface activity) {

    }

    @Override
    public void onGenerateInputMaps(Map<String, String> values) {

    }

    @Override
    public void onRegister() {
        Zennovik.getInstance().registerElement(new ZennovikJSScriptElement());
    }

    @Override
    public void onPermissionRequest() {

    }

    @Override
    public ExtendedRunnable onCreateAction(ActionType type, String value, ZennovikSession session, Element element) {

        if (type == ActionType.ACTION_TYPE_NONE) {
            // The whole value, prefix included, goes to ActionRunnable with code 12.
            if (value.startsWith(ACTION_SCRIPT+"/")) {
                return new ActionRunnable(value, session, 12);
            } else if(value.startsWith("filepicker/") || value.startsWith("multifilepicker/")) {
                // The multi flag comes from the prefix alone; the rest of the value is handled the
                // same way for both prefixes.
                boolean multi = value.startsWith("multifilepicker/");
                String[] values = value.split("/");
                String type2 = String.join("/", Arrays.copyOfRange(values, 1, values.length));
                return new FilePickerAction(type2, multi, session);
            }
            // Values with no known prefix produce no action.
            return null;
        } else if (type == ActionType.ACTION_TYPE_IMAGE_PICKER) {
            // Keeps only the second segment: "x/photos/y" gives "photos". A value without a '/'
            // has no index 1 and throws ArrayIndexOutOfBoundsException.
            String value2 = value.split("/")[1];
            return new ActionRunnable(value2, session, 13);
        }
        return null;
    }


    @Override
    public void onRender(String value, String reference, ZennovikRenderer renderer) {

    }

}
