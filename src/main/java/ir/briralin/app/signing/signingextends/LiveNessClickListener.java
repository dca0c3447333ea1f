/*
 * Routes a button click to one of four static handlers on LiveNessEhrazActivity, passing the
 * activity and the clicked view. The kind set at construction picks the handler.
 */
package ir.briralin.app.signing.signingextends;

import android.view.View;

/**
 * The capture and change-camera buttons of LiveNessEhrazActivity; kind 0/1 are the recorder path's
 * capture and change camera, kind 2/3 the same buttons on the i9100 TextureView path.
 */
public final class LiveNessClickListener implements View.OnClickListener {

    public final LiveNessEhrazActivity activity;
    public final int kind;

    public LiveNessClickListener(LiveNessEhrazActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                LiveNessEhrazActivity.onCaptureClick(activity, view);
                break;
            case 1:
                LiveNessEhrazActivity.onChangeCameraClick(activity, view);
                break;
            case 2:
                LiveNessEhrazActivity.onCaptureI9100Click(activity, view);
                break;
            // Kind 3, and any value outside 0 to 2, reaches the change-camera handler of the
            // second path.
            default:
                LiveNessEhrazActivity.onChangeCameraI9100Click(activity, view);
                break;
        }
    }
}
