/*
 * Matches an element by comparing F() with a fixed index. Mode 0 needs equality, mode 1 needs F()
 * greater than the index, and any other mode needs it less. toString writes these back as :eq, :gt
 * or :lt.
 */
package app.html.selector;

import org.jsoup.nodes.b_2;

public final class IndexEvaluator extends Evaluator {
    public final int mode;
    public final int index;

    public IndexEvaluator(int index, int mode) {
        this.mode = mode;
        this.index = index;
    }

    @Override
    public final boolean matches(b_2 root, b_2 element) {
        switch (this.mode) {
            case 0:
                if (element.F() == this.index) {
                    return true;
                }
                break;
            case 1:
                if (element.F() > this.index) {
                    return true;
                }
                break;
            default:
                // The less-than mode never matches the root itself: with index 2, the root is
                // rejected even when its F() is 0.
                if (root != element) {
                    return element.F() < this.index;
                }
                break;
        }
        return false;
    }

    @Override
    public final String toString() {
        switch (this.mode) {
            case 0:
                return String.format(":eq(%d)", Integer.valueOf(this.index));
            case 1:
                return String.format(":gt(%d)", Integer.valueOf(this.index));
            default:
                return String.format(":lt(%d)", Integer.valueOf(this.index));
        }
    }
}
