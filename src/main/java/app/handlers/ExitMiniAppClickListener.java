/*
 * Dialog click listener that leaves a running mini app. It destroys the mini app named by the held
 * MiniAppHolder through the Zennovik SDK, pops the whole fragment back stack, and then selects the
 * bottom navigation item it was given.
 */
package app.handlers;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import ir.zennovik.appsansdk.Zennovik;
import ir.briralin.app.activities.MainActivity;
import ir.briralin.app.ui.views.BottomNav;

import app.miniapp.MiniAppHolder;

public final class ExitMiniAppClickListener implements DialogInterface.OnClickListener {

    public final MainActivity mainActivity;
    public final Fragment fragment;
    public final BottomNav.Item item;

    public ExitMiniAppClickListener(MainActivity mainActivity, MiniAppHolder miniAppHolder, BottomNav.Item item) {
        this.mainActivity = mainActivity;
        this.fragment = miniAppHolder;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = this.mainActivity;
        mainActivity.getClass();
        Zennovik.getInstance().destroyApp(Zennovik.getInstance().getMiniApp(((MiniAppHolder) this.fragment).miniAppName));
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, and with a null name every back
        // stack entry is popped at once, before the tab switch.
        mainActivity.getSupportFragmentManager().popBackStackImmediate(null, 1);
        mainActivity.selectTab(this.item);
    }
}
