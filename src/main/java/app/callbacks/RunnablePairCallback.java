package app.callbacks;

import com.facebook.imagepipeline.nativecode.b_2;

/**
 * o() and p() both map to the negative runnable, and only q() reaches the success runnable.
 */
public final class RunnablePairCallback extends b_2 {
    public final Runnable onNegativeAction;
    public final Runnable onSuccessAction;

    /**
     * The order of the arguments is negative first, then success. showBiometricPrompt passes
     * onError and then onSuccess.
     */
    public RunnablePairCallback(Runnable onNegativeAction, Runnable onSuccessAction) {
        this.onNegativeAction = onNegativeAction;
        this.onSuccessAction = onSuccessAction;
    }

    @Override
    public final void o() {
        this.onNegativeAction.run();
    }

    @Override
    public final void p() {
        this.onNegativeAction.run();
    }

    @Override
    public final void q() {
        this.onSuccessAction.run();
    }
}
