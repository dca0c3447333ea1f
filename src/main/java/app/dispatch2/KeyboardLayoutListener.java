/*
 * Global layout listener that judges from the window's visible frame whether the soft keyboard is
 * open and animates the LoginActivity's views to match. When open, it slides contentView up by its
 * own height and hides it at the end. When closed, it slides scrollView and contentView back to
 * zero translation and makes contentView visible. Every layout pass repeats the check and starts
 * new animations.
 */
package app.dispatch2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import ir.briralin.app.activities.login.LoginActivity;
import ir.briralin.app.activities.login.LoginOTPEntryViewHolder;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final LoginActivity activity;
    public final View rootView;

    public KeyboardLayoutListener(LoginActivity activity, final View view) {
        this.activity = activity;
        this.rootView = view;
    }

    @Override
    public final void onGlobalLayout() {
        Rect rootRect = new Rect();
        View rootView = this.rootView;
        // The visible frame leaves out the area covered by the keyboard, so its bottom rises when
        // the keyboard shows.
        rootView.getWindowVisibleDisplayFrame(rootRect);
        int screenHeight = rootView.getRootView().getHeight();

        int rootHeight = rootRect.bottom - rootRect.top;
        int defaultInt = LoginActivity.DEFAULT_STATE;
        LoginActivity activity = this.activity;

        // ارتفاع واقعی کیبورد = فاصله بین ارتفاع صفحه و ناحیه قابل مشاهده
        int keyboardHeight = screenHeight - rootRect.bottom;
        double threshold = rootHeight * 0.15; // بیش از 15٪ ارتفاع ناحیه قابل مشاهده = کیبورد باز

        // Example with a 2000 px root, frame top 0 and density 3. Frame bottom 1200 gives visible
        // height 1200, keyboard height 800 and threshold 180, so the keyboard counts as open.
        // Frame bottom 2000 gives keyboard height 0 and visible height 2000, which is not below
        // 500 dp = 1500 px, so it counts as closed. Any visible height under 500 dp counts as open
        // even with no keyboard.
        boolean isKeyboardOpen = keyboardHeight > threshold || rootHeight < TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 500, activity.getResources().getDisplayMetrics());

        if (isKeyboardOpen) {
            ((ConstraintLayout) activity.findViewById(2131362510)).setLayoutAnimation(null);
            View contentView = activity.contentView;
            ObjectAnimator moveUp = ObjectAnimator.ofFloat(contentView, "translationY", -contentView.getHeight());
            moveUp.setDuration(300);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(moveUp);
            animatorSet.addListener(new AnimatorCallbacks(0, activity));
            animatorSet.start();
        } else {
            activity.scrollView.animate().translationY(0f).setDuration(300).start();

            activity.contentView.animate()
                    .translationY(0f)
                    .setDuration(300)
                    .setListener(new AnimatorCallbacks(1, activity))
                    .start();
        }
        NationalCodeForm signInView = activity.pinInfo;
        if (signInView != null) {
            signInView.getClass();
        }
        LoginOTPEntryViewHolder otpView = activity.otpView;
        if (otpView != null) {
            otpView.getClass();
        }

    }
}
