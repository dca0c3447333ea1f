package app.comments;

import android.view.MotionEvent;
import android.view.View;

/**
 * Always returns false, so the view still receives and handles the touch itself.
 */
public final class ParentTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // keep the parent from intercepting the gesture until the finger is lifted
        view.getParent().requestDisallowInterceptTouchEvent(true);
        // Action 1 is ACTION_UP under the 0xff mask, which strips the pointer index bits.
        if ((motionEvent.getAction() & 0xff) == 1) {
            view.getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        }
        return false;
    }
}
