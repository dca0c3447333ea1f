/*
 * Parses an on-draw action node into an element that can hold child elements. It meets the
 * ElementGroup contract without a view group and finds no element by id; the child count follows
 * the public children list.
 */
package ir.zennovik.appsansdk.elements;

import android.view.ViewGroup;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import java.util.ArrayList;


public final class OnDrawAction extends Element implements ElementGroup
{
    public static OnDrawAction parse(org.jsoup.nodes.Element element,ZennovikSession session)
    {
        OnDrawAction action = new OnDrawAction();
        // The session is set before init so that initialisation can reach it.
        action.setSession(session);
        action.init(element);
        return action;
    }

    // Variables

    public final ArrayList<Element> children = new ArrayList<>();

    // Getters

    @Override
    public final ArrayList<Element> getChildren()
    {
        return children;
    }

    @Override
    public final ViewGroup getViewGroup()
    {
        // No Android view group backs this element, so callers get null here.
        return null;
    }

    @Override
    public final Element findElementById(String id)
    {
        // Returns null for every id, even when a matching child exists in children.
        return null;
    }
    @Override
    public final int getChildCount() {
        return children.size();
    }
}
