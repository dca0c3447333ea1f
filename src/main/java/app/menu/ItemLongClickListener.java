/*
 * Handles a long press on a MenuItemView by building a popup anchored to the pressed view. An
 * active item gets the full menu, minus any entries whose show flag on the owner is false; an
 * inactive item gets the smaller menu. Clicks go to a MenuItemClickListener whose type, 0 or 1,
 * matches the menu that was inflated.
 */
package app.menu;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupMenu;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final MenuItemView owner;

    public ItemLongClickListener(MenuItemView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        PopupMenu popup = new PopupMenu(owner.getContext(), v, Gravity.RIGHT);
        if (owner.active) {
            popup.inflate(R.menu.item_in_list_menu);
            if (!owner.showShare) {
                popup.getMenu().removeItem(R.id.menu_share);
            }
            if (!owner.showReport) {
                popup.getMenu().removeItem(R.id.menu_report);
            }
            if (!owner.showAbout) {
                popup.getMenu().removeItem(R.id.menu_about);
            }
            if (!owner.showDelete) {
                popup.getMenu().removeItem(R.id.menu_delete);
            }
            popup.setOnMenuItemClickListener(new MenuItemClickListener(this, 0));
        } else {
            popup.inflate(R.menu.item_not_in_list_menu);
            popup.setOnMenuItemClickListener(new MenuItemClickListener(this, 1));
        }
        popup.show();
        // Returning false reports the long press as not consumed.
        return false;
    }
}
