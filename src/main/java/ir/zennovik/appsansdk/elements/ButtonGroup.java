/*
 * Groups button children under one element. parseButtonGroup only makes the group and sets its
 * session; the later init call parses every "button" node beneath the tag into a ButtonElement
 * backed by a new android Button, and stores the list. Id lookups, child counts and child copies
 * all read that list, so they depend on init having run.
 */
package ir.zennovik.appsansdk.elements;

import android.view.View;
import android.view.ViewGroup;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import java.util.ArrayList;
import java.util.List;

public class ButtonGroup extends VisibleElement implements ElementGroup {
    private static final String KEY_CHOICE_MODE_SINGLE="single";
    private static final String KEY_CHOICE_MODE_MULTIPLE="multiple";
     private static final String ELEMENT_BUTTON ="button";
    private static final String ATTR_CHOICE_MODE = "choicemode";

    public static final int CHOICE_MODE_SINGLE=1;
    public static final int CHOICE_MODE_MULTIPLE=2;
    /**
     * Null until init or setChildren assigns it; getChildCount and findElementById read it
     * directly.
     */
    List<ButtonElement> children;


    /**
     * No view is created or initialised here; init must be called separately to fill the children.
     */
    public static ButtonGroup parseButtonGroup(org.jsoup.nodes.Element root, ZennovikSession session) {
        ButtonGroup radioButtonGroup = new ButtonGroup();
        radioButtonGroup.setSession(session);
        return radioButtonGroup;
    }

    /**
     * One ButtonElement is made and initialized for each child "button" node, and each click
     * listener is cleared.
     */
    public static List<ButtonElement> parseButtons(org.jsoup.nodes.Element node,ZennovikSession session) {
        List<ButtonElement> children = new ArrayList<>();
        // jsoup select matches "button" nodes at any depth below the tag, not only direct
        // children.
        List<org.jsoup.nodes.Element> nodes= node.select(ELEMENT_BUTTON);
        for (org.jsoup.nodes.Element child : nodes) {

            ButtonElement element = new ButtonElement();
            element.setSession(session);
            element.init(new android.widget.Button(session.getContext()), child);
            element.getView().setOnClickListener(null);
            children.add(element);
        }
        return children;
    }


    /**
     * A missing attribute reads as an empty string and falls through to single mode; "Multiple" in
     * any case gives 2.
     */
    private static int parseChoiceMode(org.jsoup.nodes.Element root)
    {
        String choicemode = root.attr(ATTR_CHOICE_MODE);

        if(choicemode.equalsIgnoreCase(KEY_CHOICE_MODE_SINGLE))
            return 1;
        else  if(choicemode.equalsIgnoreCase(KEY_CHOICE_MODE_MULTIPLE))
            return 2;

        return CHOICE_MODE_SINGLE;
    }

    @Override
    public Element findElementById(String id) {
        // Depth-first search: each child's own id is checked before its nested descendants, and
        // the first match wins.
        for (Element child : children) {
            if (child.getId().equals(id)) {
                return child;
            } else if (child instanceof ElementGroup) {
                Element tmp = ((ElementGroup) child).findElementById(id);
                if (tmp != null) {
                    return tmp;
                }
            }
        }
        return null;
    }

    @Override
    public int getChildCount() {
        return children.size();
    }

    @Override
    public ArrayList<Element> getChildren() {
        // Returns a copy, so changes to the returned list do not change the group.
        return new ArrayList<Element>( children);
    }

    @Override
    public ViewGroup getViewGroup() {
        // Returns null when the attached view is not a ViewGroup.
        if(getView() instanceof ViewGroup)
            return (ViewGroup)getView();
        return  null;
    }

    @Override
    public void init(View view, org.jsoup.nodes.Element root) {

        super.init(view,root);
        // Relies on this.session being set before init, as parseButtonGroup does.
        setChildren(parseButtons(root,this.session));
    }

    public void setChildren(List<ButtonElement> children) {
        this.children=children;
    }

}
