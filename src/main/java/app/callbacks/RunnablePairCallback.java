/*
 * Adapts BiometricPrompt's three outcome callbacks to two Runnables, so callers of
 * showBiometricPrompt supply plain actions instead of a callback subclass.
 */
package app.callbacks;

import androidx.biometric.BiometricPrompt;

/**
 * onAuthenticationError() and onAuthenticationFailed() both map to the negative runnable, and only
 * onAuthenticationSucceeded() reaches the success runnable.
 */
public final class RunnablePairCallback extends BiometricPrompt.AuthenticationCallback {
    public final Runnable onNegativeAction;
    public final Runnable onSuccessAction;

    public RunnablePairCallback(Runnable onNegativeAction, Runnable onSuccessAction) {
        this.onNegativeAction = onNegativeAction;
        this.onSuccessAction = onSuccessAction;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        this.onNegativeAction.run();
    }

    @Override
    public final void onAuthenticationFailed() {
        // BiometricPrompt calls this for each rejected attempt while the prompt stays open, so the
        // negative runnable may run several times before an error or a success ends the prompt.
        this.onNegativeAction.run();
    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        this.onSuccessAction.run();
    }
}
