/*
 * An NthOfTypeEvaluator whose step, offset and kind come from the caller, printed as
 * :last-of-type.
 */
package app.html.selector;

public final class LastOfTypeEvaluator extends NthOfTypeEvaluator {
    public LastOfTypeEvaluator(int step, int offset, int kind) {
        super(step, offset, kind);
    }

    @Override
    public final String toString() {
        return ":last-of-type";
    }
}
