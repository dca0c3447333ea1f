/*
 * Matches an element when any child evaluator matches, checking in list order and stopping at the
 * first hit. toString joins the children with ", " like a selector group.
 */
package app.html.selector;

import org.jsoup.nodes.b_2;

import util.StringUtil;

public final class OrEvaluator extends EvaluatorList {
    public OrEvaluator() {
    }

    @Override
    public final boolean matches(b_2 root, b_2 element) {
        // Only the first count entries are consulted, and the constructor leaves count at 0, so
        // nothing matches until count is raised.
        for (int i = 0; i < this.count; i++) {
            if (((Evaluator) this.evaluators.get(i)).matches(root, element)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        return StringUtil.join(", ", this.evaluators);
    }
}
