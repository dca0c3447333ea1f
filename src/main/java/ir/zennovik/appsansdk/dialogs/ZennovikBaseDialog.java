/*
 * Dialog that also serves as a session interface and an element group. Id lookup and the view
 * group are delegated to the ParentElement passed at construction. It reports zero children,
 * returns null for its child list and ignores add, so elements are never stored in the dialog
 * itself.
 */
package ir.zennovik.appsansdk.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.ElementGroup;
import ir.zennovik.appsansdk.elements.ParentElement;
import ir.zennovik.appsansdk.models.structure.ZennovikSessionInterface;

import java.util.ArrayList;

public class ZennovikBaseDialog extends Dialog implements ZennovikSessionInterface, ElementGroup {
    ParentElement parent;

    /**
     * Only this constructor sets parent. findElementById and getViewGroup dereference parent, so
     * they need a dialog built through this constructor.
     */
    public ZennovikBaseDialog(@NonNull Context context, ParentElement parent) {
        super(context);
        this.parent = parent;
    }

    public ZennovikBaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ZennovikBaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    public ParentElement getCurrentParentElement() {
        return parent;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void add(Element element) {
    }

    @Override
    public Element findElementById(String id) {
        return parent.findElementById(id);
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public ArrayList<Element> getChildren() {
        // Callers get null here, not an empty list, and must check for it.
        return null;
    }

    @Override
    public ViewGroup getViewGroup() {
        return parent.getViewGroup();
    }
}
