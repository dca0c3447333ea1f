/*
 * Connects the OSM map to the Zennovik SDK. The constructor stores the given config in the
 * ZennovikOSMMap singleton, so maps created afterwards use its tile source, and sets osmdroid's
 * user agent. onRegister registers the map element. All other hooks do nothing, and onCreateAction
 * returns null, so the extension adds no actions.
 */
package ir.bravifen.appsansdk_osm_map;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ZennovikExtension;
import ir.zennovik.appsansdk.ZennovikRenderer;
import ir.zennovik.appsansdk.actions.ActionType;
import ir.zennovik.appsansdk.actions.ExtendedRunnable;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.Page;
import ir.zennovik.appsansdk.models.structure.ZennovikActivityInterface;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import java.util.Map;

import org.osmdroid.config.Configuration;

public class ZennovikOSMMapExtension implements ZennovikExtension {

    public ZennovikOSMMapExtension(OSMMapConfig config) {
        ZennovikOSMMap.getInstance().setConfig(config);
        // This must be set before any map loads tiles, because osmdroid sends it as the User-Agent
        // header on tile requests.
        Configuration.getInstance().setUserAgentValue("ir.zennovik.zennovikOsmMap");
    }

    @Override
    public void initialize() {

    }

    @Override
    public ExtendedRunnable onCreateAction(ActionType type, String actionName, ZennovikSession session, ir.zennovik.appsansdk.elements.Element loadedActivity) {
        return null;
    }

    @Override
    public void onGenerateInputMaps(Map<String, String> stringMap) {

    }

    @Override
    public void onPageChange() {

    }

    @Override
    public void onPageCreated(Page page, ZennovikActivityInterface zennovikActivityInterface) {

    }

    @Override
    public void onPermissionRequest() {

    }

    @Override
    public void onRegister() {
        // This instance has no MapView; its parseElement builds a new element with its own view
        // for each tag.
        Zennovik.getInstance().registerElement(new OSMMapElement());
    }

    @Override
    public void onRender(String string, String string1, ZennovikRenderer zennovikRenderer) {

    }
}
