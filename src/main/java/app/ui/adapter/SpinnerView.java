/*
 * Keeps selectedIndex and the adapter's skipIndex in step so the popup list omits the current
 * choice. A tap toggles the popup. A list click maps the shown position back to an item index and
 * selects it, which updates the text and notifies the listener. popupWindow and listView must be
 * set by the caller before setItems or any touch, since both are used without null checks.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A TextView that shows the selected item and opens its list in a popup when tapped. The caller
 * (DropDown) builds the popup, the list and the colours; the list hides the selected entry.
 */
public class SpinnerView extends TextView {

    public interface OnItemSelectedListener {
        void onItemSelected(SpinnerView view, int position, long id, Object item);
    }

    public PopupWindow popupWindow;
    public ListView listView;
    public TextItemAdapter adapter;
    public OnItemSelectedListener onItemSelectedListener;
    /**
     * This is an index into the full item list, not into the shorter list shown in the popup.
     */
    public int selectedIndex;
    public int textColor;
    public int backgroundColor;
    public int iconTint;
    public boolean isDarkTint;
    public boolean hideArrow;
    public Drawable arrowDrawable;
    public boolean forceRtl;
    public int contentPadding;
    public int layoutWidth;

    public SpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List items) {
        // A new adapter is built on every call, and the text colour is copied to it before it is
        // attached to the list.
        adapter = new SkipFirstListAdapter(items, getContext());
        adapter.textColor = textColor;
        listView.setAdapter(adapter);
        // Selection resets to the first item without notifying the listener, unlike
        // setSelectedIndex.
        selectedIndex = 0;
        adapter.skipIndex = 0;
        if (!items.isEmpty()) setText(items.get(0).toString());
    }

    /** Shows the item at index, hides it from the list and tells the listener. */
    public void setSelectedIndex(int index) {
        // Calls made before setItems, or with an out-of-range index, are ignored silently.
        if (adapter == null || index < 0 || index >= adapter.getItemList().size()) return;
        selectedIndex = index;
        adapter.skipIndex = index;
        adapter.notifyDataSetChanged();
        Object item = adapter.getItemAt(index);
        setText(item.toString());
        // The index is passed as both the position and the id.
        if (onItemSelectedListener != null) onItemSelectedListener.onItemSelected(this, index, index, item);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setForceRtl(boolean forceRtl) {
        this.forceRtl = forceRtl;
        if (forceRtl) {
            setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            setTextDirection(View.TEXT_DIRECTION_RTL);
        }
    }

    /** A list position skips the selected entry, so positions from it on are one further. */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, with item 2 selected, shown positions 0 and 1 are items 0 and 1, and shown
        // position 2 is item 3.
        int index = position >= selectedIndex ? position + 1 : position;
        popupWindow.dismiss();
        setSelectedIndex(index);
    }

    public void onPopupDismissed() {
        setSelected(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled() && isClickable()) {
            // A tap while the popup is open closes it instead of reopening it.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else if (adapter != null && adapter.getCount() > 0) {
                // A layoutWidth of 0 or less falls back to this view's own width.
                popupWindow.setWidth(layoutWidth > 0 ? layoutWidth : getWidth());
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                listView.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
                // The selected state marks the popup as open; onPopupDismissed clears it.
                setSelected(true);
                popupWindow.showAsDropDown(this);
            }
        }
        // The super call still runs, so normal click handling and state changes continue.
        return super.onTouchEvent(event);
    }
}
