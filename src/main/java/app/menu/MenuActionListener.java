/*
 * A callback with one action, which MenuItemClickListener fires for the share entry.
 */
package app.menu;

public abstract class MenuActionListener {
    public abstract void onMenuAction();
}
