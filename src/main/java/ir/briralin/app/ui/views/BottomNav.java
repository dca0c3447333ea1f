/*
 * Builds its tabs in code: a row of equal-weight text tabs, one per Item in declaration order,
 * with a thin indicator view over the bottom edge. The tab's child index is the Item's ordinal,
 * and setSelectedItem and the indicator math both rely on that. The indicator's width is set from
 * the view width on each size change. Its x position is recomputed after a selection or resize and
 * handed to a posted MultiRunnable.
 */
package ir.briralin.app.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.comments.MultiRunnable;

/**
 * The main screen's tab bar: one tab per Item and an indicator line under the selected one. A tap
 * only tells the callback; the activity decides and then calls setSelectedItem.
 */
public class BottomNav extends FrameLayout implements View.OnClickListener {

    /**
     * Declaration order is both the tab order and the child index, so reordering the constants
     * reorders both.
     */
    public enum Item {
        HOME("خانه"),
        MY_APPS("برنامه‌های من"),
        SCAN("اسکن"),
        PROFILE("پروفایل");

        public final String title;

        Item(String title) {
            this.title = title;
        }
    }

    public static final class Views {
        public LinearLayout tabs;
        public View indicator;
    }

    public final Views binding = new Views();
    public BottomNavCallback callback;
    /**
     * Null until setSelectedItem is first called; until then the indicator is not moved.
     */
    public Item selected;

    public BottomNav(Context context) {
        this(context, null);
    }

    public BottomNav(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // 12dp in pixels: 36 px at density 3. The indicator's height is a quarter of it, 9 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        binding.tabs = new LinearLayout(context);
        for (Item item : Item.values()) {
            TextView tab = new TextView(context);
            tab.setText(item.title);
            tab.setTag(item);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(this);
            // Zero width with weight 1 splits the row evenly, which matches the indicator's
            // width-divided-by-count arithmetic.
            binding.tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(binding.tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        binding.indicator = new View(context);
        binding.indicator.setBackgroundColor(Color.BLUE);
        // The width starts at 0 and is set in onSizeChanged once the view's width is known.
        addView(binding.indicator, new LayoutParams(0, padding / 4, Gravity.BOTTOM | Gravity.START));
    }

    @Override
    public void onClick(View view) {
        if (callback != null) {
            // The tag set in the constructor maps the tapped view back to its Item. The selection
            // itself is not changed here.
            callback.onItemSelected((Item) view.getTag());
        }
    }

    public void setSelectedItem(Item item) {
        selected = item;
        for (int i = 0; i < binding.tabs.getChildCount(); i++) {
            // Only the child whose index equals the Item's ordinal gets the selected state.
            binding.tabs.getChildAt(i).setSelected(i == item.ordinal());
        }
        moveIndicator();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division: a 1080 px bar gives 270 px per tab.
        binding.indicator.getLayoutParams().width = w / Item.values().length;
        binding.indicator.requestLayout();
        moveIndicator();
    }

    // Tabs are laid out right to left in an RTL layout, so the indicator's x is mirrored there.
    private void moveIndicator() {
        // Before layout the width is 0 and any x would be wrong. onSizeChanged calls this again
        // once the width is known.
        if (selected == null || getWidth() == 0) {
            return;
        }
        int w = getWidth() / Item.values().length;
        int i = selected.ordinal();
        // Example with a 1080 px bar and SCAN (ordinal 2), so w is 270. LTR gives x = 540; RTL
        // gives x = 1080 - 3*270 = 270.
        int x = getLayoutDirection() == LAYOUT_DIRECTION_RTL ? getWidth() - (i + 1) * w : i * w;
        post(new MultiRunnable(x, 3, this));
    }
}
