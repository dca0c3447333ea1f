/*
 * Handles clicks in the popup built by ItemLongClickListener and reaches the owning MenuItemView's
 * menuListener through that listener. In both menu types only the share entry calls onMenuAction,
 * and nothing runs when no listener is set.
 */
package app.menu;

import android.view.MenuItem;
import android.widget.PopupMenu;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    // 0 for the full item menu, anything else for the reduced menu.
    public final int menuType;
    public final ItemLongClickListener longClickListener;

    public MenuItemClickListener(ItemLongClickListener longClickListener, int menuType) {
        this.menuType = menuType;
        this.longClickListener = longClickListener;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (this.menuType) {
            case 0:
                // The listener is read when the click happens, so a listener set after the popup
                // opened is still used.
                if (this.longClickListener.owner.menuListener != null) {
                    int itemId = item.getItemId();
                    if (itemId == R.id.menu_share) {
                        this.longClickListener.owner.menuListener.onMenuAction();
                    } else if (itemId == R.id.menu_about) {
                        this.longClickListener.owner.menuListener.getClass();
                    } else if (itemId == R.id.menu_delete) {
                        this.longClickListener.owner.menuListener.getClass();
                    } else if (itemId == R.id.menu_report) {
                        this.longClickListener.owner.menuListener.getClass();
                    }
                }

                // Both branches return false, which reports the click to PopupMenu as unhandled.
                return false;
            default:
                if (this.longClickListener.owner.menuListener != null && item.getItemId() == R.id.menu_share) {
                    this.longClickListener.owner.menuListener.onMenuAction();
                }

                return false;
        }
    }}
