/*
 * Listener that TransitionSet.start uses in two modes: one starts the next child of a sequence
 * when the current child ends, the other counts a set's children and reports the set's start and
 * end once per run.
 */
package app.animation;

public final class TransitionSetListener extends TransitionListenerAdapter {
    // 0: starts the next transition of a sequence, 1: tracks the children of a set
    public final int mode;
    /**
     * Holds the next transition to start in mode 0, or the owning TransitionSet in mode 1.
     */
    public Transition transitionSet;

    public TransitionSetListener() {
        mode = 1;
    }

    public TransitionSetListener(Transition transitionSet) {
        mode = 0;
        this.transitionSet = transitionSet;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        switch (mode) {
            case 1: {
                TransitionSet set = (TransitionSet) transitionSet;
                if (!set.started) {
                    set.notifyStart();
                    set.started = true;
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        switch (mode) {
            case 0: {
                transitionSet.start();
                transition.removeListener(this);
                return;
            }
            default: {
                TransitionSet set = (TransitionSet) transitionSet;
                // With three children, pendingStarts goes 3, 2, 1, 0, so only the third end
                // reports the set's end.
                --set.pendingStarts;
                if (set.pendingStarts == 0) {
                    // All child animations have ended. Notify the listeners.
                    set.started = false;
                    set.notifyEnd();
                }
                transition.removeListener(this);
                return;
            }
        }
    }
}
