/*
 * Describes the "material-textinput" tag as an SDK extension element that cannot be a root and
 * cannot stand alone. Parsing a node builds a TextInputElement around a Material TextInputLayout.
 * The layout's theme is chosen from the node's first child and its hideArrow and appearance
 * attributes. The session is set and the layout is created before init and afterInit run on it.
 */
package app.zennovik.ext;

import android.view.ContextThemeWrapper;

import com.google.android.material.textfield.TextInputLayout;

import ir.zennovik.appsansdk.ZennovikRenderInfo;
import ir.zennovik.appsansdk.ExtensionElement;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

public final class MaterialTextInputElement implements ExtensionElement {
    @Override // ir.zennovik.appsansdk.ExtensionElement
    public final boolean canBeRoot() {
        return false;
    }

    @Override // ir.zennovik.appsansdk.ExtensionElement
    public final String getName() {
        return "material-textinput";
    }

    @Override // ir.zennovik.appsansdk.ExtensionElement
    public final ZennovikRenderInfo getRenderInfo() {
        return new ZennovikRenderInfo("material-textinput", "material-textinput", false);
    }

    @Override // ir.zennovik.appsansdk.ExtensionElement
    public final boolean isStandAlone() {
        return false;
    }

    @Override // ir.zennovik.appsansdk.ExtensionElement
    public final Element parseElement(org.jsoup.nodes.Element node, ZennovikSession zennovikSession) {
        TextInputElement textInputElement = new TextInputElement();
        textInputElement.setSession(zennovikSession);
        // This branch runs when the node has no children, or its first child is not
        // autocompletetextinput, or hideArrow is present with any value other than "false". For
        // example, hideArrow="true" takes this branch even when an autocompletetextinput child is
        // present.
        if (node.children().size() <= 0 || !((org.jsoup.nodes.Element) node.children().get(0)).tagName().equalsIgnoreCase("autocompletetextinput") || (node.hasAttr("hideArrow") && !node.attr("hideArrow").equalsIgnoreCase("false"))) {
            // appearance="fill", matched in any case, picks 2132083927. A missing or different
            // appearance picks 2132083926.
            textInputElement.layout = new TextInputLayout(new ContextThemeWrapper(zennovikSession.getContext(), (node.hasAttr("appearance") && node.attr("appearance").equalsIgnoreCase("fill")) ? 2132083927 : 2132083926), null);
        } else {
            // Reached only when the first child is autocompletetextinput and hideArrow is absent
            // or "false". The same appearance rule picks between 2132083910 and 2132083909.
            textInputElement.layout = new TextInputLayout(new ContextThemeWrapper(zennovikSession.getContext(), (node.hasAttr("appearance") && node.attr("appearance").equalsIgnoreCase("fill")) ? 2132083910 : 2132083909), null);
        }
        // The layout is assigned in both branches before this point, because init and afterInit
        // both take it, and init runs first.
        textInputElement.init(textInputElement.layout, node);
        textInputElement.afterInit(textInputElement.layout, node);
        return textInputElement;
    }
}
