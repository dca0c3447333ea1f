/*
 * Starts a delayed transition on a view group that has been laid out and is not already pending.
 * The given transition, or the shared default when it is null, is cloned. Transitions recorded as
 * running for that root in a per-thread map are paused, the clone is run on the root, and the
 * root's current-scene tag is cleared. One listener holding the clone and the root is then
 * registered for attach-state changes and pre-draw. The per-thread map sits behind a weak
 * reference and is rebuilt whenever it is missing or has been collected.
 */
package app.animation;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import util.iter.TransitionMap;

public abstract class TransitionManager {

    public static final DefaultTransition sDefaultTransition =
            new DefaultTransition();

    public static final ThreadLocal<WeakReference<TransitionMap>> sRunningTransitions =
            new ThreadLocal<>();

    public static final ArrayList<ViewGroup> sPendingTransitions = new ArrayList<ViewGroup>();

    public static void beginDelayedTransition(final ViewGroup sceneRoot,
                                              Transition transition) {
        // A root already in sPendingTransitions, or one not yet laid out, is skipped entirely, so
        // a second call made before the first one is handled does nothing.
        if (!sPendingTransitions.contains(sceneRoot) && sceneRoot.isLaidOut()) {
            sPendingTransitions.add(sceneRoot);
            if (transition == null) {
                transition = sDefaultTransition;
            }
            // Only the clone is run and handed to the listener.
            final Transition transitionClone = transition.clone();

            TransitionMap transitions = getRunningTransitions();
            ArrayList<Transition> previousTransitions = transitions.getOrDefault(sceneRoot, null);

            // Transitions already running on this root are paused before the new clone runs.
            if (previousTransitions != null && previousTransitions.size() > 0) {
                for (Transition previousTransition : previousTransitions) {
                    previousTransition.pause(sceneRoot);
                }
            }

            transitionClone.runTransition(sceneRoot, true);

            // Drop the scene currently recorded on this root
            com.google.android.datatransport.runtime.a_2.j(sceneRoot.getTag(R.id.transition_current_scene));
            sceneRoot.setTag(R.id.transition_current_scene, null);

            PendingTransitionListener listener = new PendingTransitionListener();

            listener.transition = transitionClone;
            listener.sceneRoot = sceneRoot;

            sceneRoot.addOnAttachStateChangeListener(listener);
            sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
        }
    }

    public static TransitionMap getRunningTransitions() {
        // Either the ThreadLocal has no reference yet on this thread, or the garbage collector has
        // cleared it; both cases fall through to build a fresh map.
        WeakReference<TransitionMap> runningTransitions = sRunningTransitions.get();
        if (runningTransitions != null) {
            TransitionMap transitions = runningTransitions.get();
            if (transitions != null) {
                return transitions;
            }
        }
        TransitionMap transitions = new TransitionMap();
        sRunningTransitions.set(new WeakReference<TransitionMap>(transitions));
        return transitions;
    }

}
