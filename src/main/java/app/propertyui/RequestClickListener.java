/*
 * On each click, opens a new property sheet named by the element's "request" attribute, with an
 * AdapterCallback wrapping this listener as its value callback.
 */
package app.propertyui;

import app.login.handlers.AdapterCallback;

import android.view.View;
import android.widget.EditText;

import ir.zennovik.appsansdk.elements.Element;

public final class RequestClickListener implements View.OnClickListener {

    public final RequestExtension extension;
    public final Element element;
    public final EditText editText;

    public RequestClickListener(RequestExtension requestExtension, Element element, EditText editText) {
        this.extension = requestExtension;
        this.element = element;
        this.editText = editText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Element element = this.element;
        PropertyBottomSheet propertyBottomSheet = new PropertyBottomSheet(element.getContext());
        propertyBottomSheet.listener = new AdapterCallback(this);
        // Fallback used when there is no session or its app name is empty.
        String appName = "app:admin:package";
        if (element.getSession() != null && element.getSession().getApp().getAppName().length() > 0) {
            appName = element.getSession().getApp().getAppName();
        }
        // loadPropertyValues splits a slash-separated attribute into name and path, and shows the
        // sheet.
        propertyBottomSheet.loadPropertyValues(element.getAttributeSet().attr("request"), appName);
    }
}
