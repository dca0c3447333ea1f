/*
 * Element property that reacts to markup nodes carrying a request attribute. For a text input it
 * turns the field into a read-only trigger that opens the property sheet on tap; for a variable
 * element it opens the sheet at once.
 */
package app.propertyui;

import app.login.handlers.ElementCallback;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.res.ResourcesCompat;

import ir.zennovik.appsansdk.Zennovik;
import ir.zennovik.appsansdk.ElementProperty;
import ir.zennovik.appsansdk.ResourceIds;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.Variable;
import ir.zennovik.appsansdk.elements.VisibleElement;

public final class RequestInputProperty extends ElementProperty {

    public final RequestExtension extension;

    public RequestInputProperty(RequestExtension requestExtension) {
        super("textinput", "request");
        this.extension = requestExtension;
    }

    @Override // ir.zennovik.appsansdk.ElementProperty
    public final void onElementCreated(Element element, org.jsoup.nodes.Element param, View view) {
        RequestExtension requestExtension = this.extension;
        // Nodes without the attribute are left untouched.
        if (param.hasAttr("request")) {
            if ((element instanceof VisibleElement) && (((VisibleElement) element).getView() instanceof EditText)) {
                EditText editText = (EditText) ((VisibleElement) element).getView();
                // Focus, the key listener and the input type are all removed (0 is TYPE_NULL), so
                // no keyboard appears and the field only responds to clicks.
                editText.setFocusable(false);
                Resources resources = Zennovik.getInstance().getContext().getResources();
                int i = ResourceIds.mipmap.ic_launcher_foreground;
                Drawable drawable = ResourcesCompat.getDrawable(resources, i, null);
                // setCompoundDrawables uses the drawable's own bounds, so an 80 by 80 pixel box is
                // set before the icon is placed on the right of the field.
                drawable.setBounds(0, 0, 80, 80);
                editText.setCompoundDrawables(null, null, drawable, null);
                editText.setKeyListener(null);
                editText.setInputType(0);
                // The value is stored on the shared extension rather than in the listener, which
                // reads it back when clicked.
                requestExtension.requestValue = param.attr("request");
                editText.setOnClickListener(new RequestClickListener(requestExtension, element, editText));
                return;
            }
            if (element instanceof Variable) {
                PropertyBottomSheet propertyBottomSheet = new PropertyBottomSheet(element.getContext());
                // The sheet is opened while the element is being created, without any user action.
                propertyBottomSheet.listener = new ElementCallback(3, element);
                // Falls back to the admin package when the session has no app name
                String appName = "app:admin:package";
                if (element.getSession() != null && element.getSession().getApp().getAppName().length() > 0) {
                    appName = element.getSession().getApp().getAppName();
                }
                propertyBottomSheet.loadPropertyValues(param.attr("request"), appName);
            }
        }
    }
}
