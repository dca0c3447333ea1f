package ir.zennovik.appsansdk.elements;

import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Contract for elements that own child elements and a ViewGroup holding the children's views.
 */
public interface ElementGroup {
    
    ArrayList<Element> getChildren();
    
    
    ViewGroup getViewGroup();
    
    Element findElementById(String id);
    
    int getChildCount();

    void add(Element element);
}
