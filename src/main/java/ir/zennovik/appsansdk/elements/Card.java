/*
 * Builds a card as a horizontal LinearLayout whose weight sum is 3. parseCard checks whether any
 * "image" node sits under the tag before init runs, because that choice fixes how text children
 * will be laid out. An added Image gets weight 2 in the row; each Text goes into one shared
 * vertical column, right-aligned, with weight 1 next to an image or weight 3 when the tag has
 * none. An onclick attribute on the tag becomes the listener of the whole card.
 */
package ir.zennovik.appsansdk.elements;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import java.util.ArrayList;
import java.util.List;

public class Card extends VisibleElement implements ElementGroup {
    public static final String NAME = "card";
    private static final String ATTR_ON_CLICK = "onclick";
    /**
     * Decided in parseCard before init and before any child is added, so it does not change if an
     * image is added later.
     */
    private boolean hasImage=false;

    private void parseAction(org.jsoup.nodes.Element root) {
        if (root.hasAttr(ATTR_ON_CLICK)) {
            String action = root.attr(ATTR_ON_CLICK);
            // Uses the two-argument parseAction, so no validate value or element reference is
            // passed.
            cardView.setOnClickListener(ActionHelper.parseAction(action, session));
        }
    }


    private LinearLayout cardView;
    /**
     * Text column, made on the first Text child and attached to the card only once.
     */
    private LinearLayout leftView;

    public Card() {
        setName(NAME);
    }

    public static Card parseCard(org.jsoup.nodes.Element root, ZennovikSession session) {
        Card element = new Card();
        element.setSession(session);
        element.cardView =new LinearLayout(session.getContext());

        List<org.jsoup.nodes.Element> imageElements = root.select("image");
        // Any "image" node at any depth under the card tag counts.
        element.hasImage = imageElements.size() > 0;

        element.cardView.setOrientation(LinearLayout.HORIZONTAL); // Set orientation to horizontal
        // Weights add up to this sum: an image at 2 plus the text column at 1 fill the row.
        element.cardView.setWeightSum(3); // Set weight sum to 3

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        element.cardView.setLayoutParams(params);

        element.init(element.cardView, root);

        element.afterInit(element.cardView, root);
        return element;
    }



    @Override
    public Element findElementById(String id) {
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
        return children;
    }

    @Override
    public ViewGroup getViewGroup() {
        return cardView;
    }



    private ArrayList<Element> children = new ArrayList<Element>();

    @Override
    public void init(View view, org.jsoup.nodes.Element root) {
        super.init(view, root);
        parseAction(root);
    }




    @Override
    public void add(Element child) {
        // Elements other than Image and Text skip the card layout and this list and only go
        // through the parent add.
        if (child instanceof Image) {
            Image img = (Image)child;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight=2;
            img.getView().setLayoutParams(params);

           cardView.addView(img.getView());
            children.add(child);


        }
        else if (child instanceof Text) {
            // With an image in the tag, the text column takes one third of the row beside it.
            if(hasImage) {
                if(leftView==null)
                    leftView=new LinearLayout(cardView.getContext());

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight=1;
                leftView.setOrientation(LinearLayout.VERTICAL);
                leftView.setLayoutParams(params);
                Text txt=(Text)child;

                txt.getView().setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);

                Text txt2=(Text)child;
                ((TextView)txt2.getView()).setGravity(Gravity.RIGHT);
                leftView.addView(txt.getView());
                // getParent is null only before the first attach, so the column is added to the
                // card once.
                if(leftView.getParent()==null)
                    cardView.addView(leftView);
            }
            else
            {
                if(leftView==null)
                    leftView=new LinearLayout(cardView.getContext());

                // Without an image the column fills the whole row and pushes its contents to the
                // right.
                leftView.setGravity(Gravity.RIGHT);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight=3;

                leftView.setOrientation(LinearLayout.VERTICAL);
                leftView.setLayoutParams(params);
                Text txt=(Text)child;

                txt.getView().setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);

                Text txt2=(Text)child;
                ((TextView)txt2.getView()).setGravity(Gravity.RIGHT);

                // Each text view spans the full column width, so its right gravity places text at
                // the right edge.
                ViewGroup.LayoutParams pas = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                ((TextView)txt2.getView()).setLayoutParams(pas);


                    leftView.addView(txt.getView());
                if(leftView.getParent()==null)
                    cardView.addView(leftView);

            }
            children.add(child);
        }
        // The parent add runs for every child, whatever its type.
        super.add(child);
    }

    /**
     * For an Image this removes its view from the card before removing the list entry.
     */
    @Override
    public void remove(Element child) {
        // The parent removal runs first, then any Image view is detached from the card row.
        super.remove(child);
        if (child instanceof Image) {
            Image img = (Image)child;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight=2;
            img.getView().setLayoutParams(params);

            cardView.removeView(img.getView());

        }
        // Removes the entry for any type; an element not in the list leaves it unchanged.
        children.remove(child);
    }






    public static final String LAYOUT_LINEAR_HOR = "linear_horizontal";
    public static final String LAYOUT_LINEAR_VER = "linear_vertical";
    public static final String ATTR_TAG_SIZE = "size";
}
