/*
 * Adds to an element group the back-press actions, JSON update handling and variable updates a
 * top-level container needs.
 */
package ir.zennovik.appsansdk.elements;

import ir.zennovik.appsansdk.actions.ExtendedRunnable;

import java.util.List;

import org.json.JSONObject;

public interface ParentElement extends ElementGroup {

    public List<ExtendedRunnable> getOnBack();

    void onUpdate(JSONObject newValue);

    void updateVariables(JSONObject newValue);

}
