/*
 * Base for properties attached to elements. A property carries a name and a propertyName.
 * Subclasses override whichever onElementCreated hook matches what the parent element was built
 * into: nothing extra, a View, a Dialog or a Snackbar. Every hook does nothing by default, so a
 * subclass overrides only the ones it needs.
 */
package ir.zennovik.appsansdk;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import ir.zennovik.appsansdk.elements.Element;

public abstract class ElementProperty {

    private String propertyName, name;

    /**
     * Leaves both names null until the setters are called.
     */
    public ElementProperty(){

    }

    public ElementProperty(String name, String propertyName){
        this.name = name;
        this.propertyName = propertyName;
    }

    public void onElementCreated(Element parent, org.jsoup.nodes.Element property) {

    }

    public void onElementCreated(Element parent, org.jsoup.nodes.Element property,  View android) {

    }

    public void onElementCreated(Element parent, org.jsoup.nodes.Element property, Dialog android) {

    }

    public void onElementCreated(Element parent, org.jsoup.nodes.Element property, Snackbar snackbar) {

    }

    public String getName(){
        return name;
    }

    public String getPropertyName(){
        return propertyName;
    }

    public void setName(String name){
        this.name = name;
    }

    public void setPropertyName(String propertyName){
        this.propertyName = propertyName;
    }
}
