/*
 * Groups child transitions and passes most settings and lifecycle calls on to every child.
 * Settings made on the set are remembered in changeFlags and the duration field, so addTransition
 * can apply them to children added later. start either runs every child at once or chains them in
 * list order, using TransitionSetListener instances that count finished children in pendingStarts
 * and report the set's own start and end. clone gives the copy its own list of cloned children,
 * each reparented to the copy.
 */
package app.animation;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import app.parcel.PopupMenuHelper;
import app.propagation.TransitionPropagation;

public class TransitionSet extends Transition {
    /**
     * Number of children still to finish in the current run; start sets it to the child count and
     * the set-tracking listener counts it down.
     */
    public int pendingStarts;
    public ArrayList<Transition> transitions = new ArrayList<Transition>();
    /**
     * True runs all children at once; false runs them one after another in list order.
     */
    public boolean playTogether = true;
    /**
     * Makes the set's start notification fire once per run; it is reset when the last child ends.
     */
    public boolean started = false;
    /**
     * Bit flags for settings made on the set that addTransition copies to later children: 1
     * interpolator, 2 pause, 4 propagation, 8 epicenter callback.
     */
    public int changeFlags = 0;

    /**
     * Adds a child, makes this set its parent, and copies over a non-negative duration and
     * whichever flagged settings were made. For example, after setInterpolator and pause,
     * changeFlags is 3, so a new child gets the interpolator and is paused.
     */
    public final void addTransition(Transition transition) {
        transitions.add(transition);
        transition.parent = this;
        if (duration >= 0) {
            transition.setDuration(duration);
        }
        if ((changeFlags & 1) != 0) {
            transition.setInterpolator(interpolator);
        }
        if ((changeFlags & 2) != 0) {
            transition.pause();
        }
        if ((changeFlags & 4) != 0) {
            transition.setPropagation(propagation);
        }
        if ((changeFlags & 8) != 0) {
            transition.setEpicenterCallback(epicenterCallback);
        }
    }

    @Override
    public final void addTarget(View target) {
        // The target goes to every current child as well as to this set; children added later do
        // not receive it.
        for (int i = 0; i < transitions.size(); ++i) {
            transitions.get(i).addTarget(target);
        }
        targets.add(target);
    }

    @Override
    public final void removeTarget(View target) {
        for (int i = 0; i < transitions.size(); ++i) {
            transitions.get(i).removeTarget(target);
        }
        targets.remove(target);
    }

    @Override
    public final Transition removeListener(TransitionListener listener) {
        super.removeListener(listener);
        return this;
    }

    @Override
    public final void setDuration(long duration) {
        this.duration = duration;
        // A negative duration is stored on the set but is not passed to children, which keep their
        // own.
        if (duration >= 0) {
            final ArrayList<Transition> transitions = this.transitions;
            if (transitions != null) {
                int numTransitions = transitions.size();
                for (int i = 0; i < numTransitions; ++i) {
                    transitions.get(i).setDuration(duration);
                }
            }
        }
    }

    @Override
    public final void setStartDelay(long startDelay) {
        // The start delay is only stored here; createAnimators passes it on to the children.
        this.startDelay = startDelay;
    }

    @Override
    public final void setInterpolator(TimeInterpolator interpolator) {
        changeFlags |= 1;
        final ArrayList<Transition> transitions = this.transitions;
        if (transitions != null) {
            int numTransitions = transitions.size();
            for (int i = 0; i < numTransitions; ++i) {
                transitions.get(i).setInterpolator(interpolator);
            }
        }
        this.interpolator = interpolator;
    }

    @Override
    public final void setPropagation(TransitionPropagation propagation) {
        super.setPropagation(propagation);
        changeFlags |= 4;
        if (transitions != null) {
            for (int i = 0; i < transitions.size(); ++i) {
                transitions.get(i).setPropagation(propagation);
            }
        }
    }

    @Override
    public final void pause() {
        // Flag 2 makes addTransition also pause any children added after this call.
        changeFlags |= 2;
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            transitions.get(i).pause();
        }
    }

    @Override
    public final Transition clone() {
        TransitionSet clone = (TransitionSet) super.clone();
        // Replacing the list keeps the clone from sharing the source's child list.
        clone.transitions = new ArrayList<Transition>();
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            Transition child = transitions.get(i).clone();
            clone.transitions.add(child);
            child.parent = clone;
        }
        return clone;
    }

    @Override
    public final void createAnimators(ViewGroup sceneRoot, PopupMenuHelper startValues,
                                      PopupMenuHelper endValues, ArrayList<TransitionValues> startValuesList,
                                      ArrayList<TransitionValues> endValuesList) {
        long startDelay = this.startDelay;
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            Transition transition = transitions.get(i);
            // Ensure that each child transition gets the TransitionSet's start delay unless the
            // child has set its own delay.
            if (startDelay > 0 && (playTogether || i == 0)) {
                // In sequential mode only the first child gets the delay, since each later child
                // starts when the one before it ends. A child's own delay is added on: a set delay
                // of 100 with a child delay of 50 gives 150, and a child delay of 0 gives 100.
                long childDelay = transition.startDelay;
                if (childDelay > 0) {
                    transition.setStartDelay(childDelay + startDelay);
                } else {
                    transition.setStartDelay(startDelay);
                }
            }
            transition.createAnimators(sceneRoot, startValues, endValues, startValuesList,
                    endValuesList);
        }
    }

    @Override
    public final void start() {
        // An empty set reports its start and end at once, because no child would ever end and
        // trigger notifyEnd.
        if (transitions.isEmpty()) {
            notifyStart();
            notifyEnd();
            return;
        }
        // One shared listener on every child reports the set's start on the first child start and
        // its end when pendingStarts reaches zero.
        TransitionSetListener listener = new TransitionSetListener();
        listener.transitionSet = this;
        for (Transition child : transitions) {
            child.addListener(listener);
        }
        pendingStarts = transitions.size();
        if (!playTogether) {
            // Setup sequence with listeners
            for (int i = 1; i < transitions.size(); ++i) {
                Transition previous = transitions.get(i - 1);
                Transition next = transitions.get(i);
                previous.addListener(new TransitionSetListener(next));
            }
            Transition firstTransition = transitions.get(0);
            if (firstTransition != null) {
                firstTransition.start();
            }
        } else {
            for (Transition child : transitions) {
                child.start();
            }
        }
    }

    @Override
    public final void capturePropagationValues(TransitionValues transitionValues) {
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            transitions.get(i).capturePropagationValues(transitionValues);
        }
    }

    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        // A child captures values only if both the set and that child accept the view, and each
        // such child is added to targetedTransitions.
        if (isValidTarget(transitionValues.view)) {
            for (Transition child : transitions) {
                if (child.isValidTarget(transitionValues.view)) {
                    child.captureStartValues(transitionValues);
                    transitionValues.targetedTransitions.add(child);
                }
            }
        }
    }

    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
        if (isValidTarget(transitionValues.view)) {
            for (Transition child : transitions) {
                if (child.isValidTarget(transitionValues.view)) {
                    child.captureEndValues(transitionValues);
                    transitionValues.targetedTransitions.add(child);
                }
            }
        }
    }

    @Override
    public final void cancel() {
        super.cancel();
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            transitions.get(i).cancel();
        }
    }

    @Override
    public final void setEpicenterCallback(ElementActionClickListener epicenterCallback) {
        this.epicenterCallback = epicenterCallback;
        changeFlags |= 8;
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            transitions.get(i).setEpicenterCallback(epicenterCallback);
        }
    }

    @Override
    public final void resume(View sceneRoot) {
        super.resume(sceneRoot);
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            transitions.get(i).resume(sceneRoot);
        }
    }

    @Override
    public final void pause(View sceneRoot) {
        super.pause(sceneRoot);
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            transitions.get(i).pause(sceneRoot);
        }
    }

    @Override
    public final String toString2(String indent) {
        String result = super.toString2(indent);
        for (int i = 0; i < transitions.size(); ++i) {
            // Each level of nesting is indented by two more spaces.
            result += "\n" + transitions.get(i).toString2(indent + "  ");
        }
        return result;
    }

}
