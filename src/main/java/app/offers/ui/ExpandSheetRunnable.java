/*
 * Sets the peek height of the enclosing bottom sheet to the content view's measured height, then
 * makes the sheet's parent transparent. It is meant to run after layout. Both kind branches do the
 * same work.
 */
package app.offers.ui;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class ExpandSheetRunnable implements Runnable {
    public final int kind;
    public final View content;
    public final View sheet;

    public ExpandSheetRunnable(View content, View sheet, int kind) {
        this.kind = kind;
        this.content = content;
        this.sheet = sheet;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                View view = this.content;
                ((BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams()).getBehavior()).setPeekHeight(view.getMeasuredHeight(), false);
                ((View) this.sheet.getParent()).setBackgroundColor(0);
                break;
            default:
                View view2 = this.content;
                ((BottomSheetBehavior) ((CoordinatorLayout.LayoutParams) ((View) view2.getParent()).getLayoutParams()).getBehavior()).setPeekHeight(view2.getMeasuredHeight(), false);
                ((View) this.sheet.getParent()).setBackgroundColor(0);
                break;
        }
    }
}
