/*
 * A single-method listener the host sets on BottomNav.callback to learn which Item was tapped.
 */
package ir.briralin.app.ui.views;

/**
 * Told when the user taps a tab of the BottomNav.
 */
public interface BottomNavCallback {
    void onItemSelected(BottomNav.Item item);
}
