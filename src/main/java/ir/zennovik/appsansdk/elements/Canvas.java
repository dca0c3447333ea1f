/*
 * Element backed by a CanvasView that collects PaintElement definitions and one OnDrawAction from
 * the direct children of its tag. init runs the parent setup, parses those children, then applies
 * the stored attributes through an attribute-level init. As a group it reports the number of
 * paints, while lookups, child lists and the view group come back null. onUpdate merges attributes
 * aimed at this element into attributeSet and passes them on together with the attached view.
 */
package ir.zennovik.appsansdk.elements;

import android.graphics.Paint;
import android.view.ViewGroup;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.utils.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Canvas extends VisibleElement implements ElementGroup {
    public static final String NAME = "text";
    /**
     * Each parseChildren call appends to this list, so running init twice on one element would add
     * the paints twice.
     */
    List<PaintElement> paints=new ArrayList<PaintElement>();
    private void init(CanvasView view, AttributeSet root) {
    }

    public void init(CanvasView view, org.jsoup.nodes.Element root) {
        super.init(view,root);
        parseChildren(root,this.getSession());
        init(view,attributeSet);
    }

    CanvasView canvas;
    public Canvas() {
        setName(NAME);
    }

    /**
     * Only direct children are read, tag names match in any case, other tags are ignored, and a
     * later onDraw tag replaces an earlier one.
     */
    private void parseChildren(org.jsoup.nodes.Element node,ZennovikSession session) {
        List<org.jsoup.nodes.Element> dElements= node.children();
        for (org.jsoup.nodes.Element child : dElements) {
         if(child.tagName().equalsIgnoreCase("paint"))
         {
             PaintElement paint= new PaintElement();
             paint.setSession(session);
             // Each paint gets its own fresh Paint before its tag is parsed into it.
             paint.paint=new Paint();
             paint.init(child);
             this.paints.add(paint);
         }
         else  if(child.tagName().equalsIgnoreCase("onDraw"))
         {
             onDrawElement = OnDrawAction.parse(child,session);
         }
        }

    }

    @Override
    public Element findElementById(String id) {
        return null;
    }

    @Override
    public int getChildCount() {
        // The count is the number of paints, even though getChildren returns null.
        return paints.size();
    }

    @Override
    public ArrayList<Element> getChildren() {
        return null;
    }


    @Override
    public ViewGroup getViewGroup() {
        return null;
    }


    OnDrawAction onDrawElement;

    @Override
    public void onUpdate(JSONObject data)
    {
        super.onUpdate(data);
        try {

            if (!matchesId(data))
                return;

            JSONObject updateData = getElementUpdateJson(data);
            if(updateData == null)
                return;
            // The update is applied to the attached view, if any.
            CanvasView view = getView() instanceof CanvasView ? (CanvasView) getView() : null;
            // The update is read against the stored attributes, then merged into them before being
            // applied.
            AttributeSet attrs =  AttributeSet.fromJSON(updateData, attributeSet);
            attrs =  attributeSet.update(attrs);
            init(view,attrs);
        } catch(JSONException ex)
        {
            // JSON errors are printed and not rethrown, so the canvas keeps its current state.
            ex.printStackTrace();
        }
    }

}
