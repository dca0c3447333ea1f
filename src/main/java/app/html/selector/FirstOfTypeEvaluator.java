/*
 * An NthOfTypeEvaluator whose step, offset and kind come from the caller, printed as
 * :first-of-type.
 */
package app.html.selector;

public final class FirstOfTypeEvaluator extends NthOfTypeEvaluator {
    public FirstOfTypeEvaluator(int step, int offset, int kind) {
        super(step, offset, kind);
    }

    @Override
    public final String toString() {
        return ":first-of-type";
    }
}
