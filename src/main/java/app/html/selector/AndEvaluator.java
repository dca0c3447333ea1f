/*
 * Combines evaluators so that an element matches only when every one of them matches, as in a
 * compound selector.
 */
package app.html.selector;

import java.util.Arrays;
import java.util.Collection;

import org.jsoup.nodes.b_2;

import util.StringUtil;

public final class AndEvaluator extends EvaluatorList {
    public AndEvaluator(Collection collection) {
        this.evaluators.addAll(collection);
        // count is fixed here, so evaluators added to the list afterwards are ignored by matches.
        this.count = this.evaluators.size();
    }

    public AndEvaluator(Evaluator... evaluatorArr) {
        this(Arrays.asList(evaluatorArr));
    }

    @Override
    public final boolean matches(b_2 root, b_2 element) {
        // Checks from the last evaluator back to the first and stops at the first failure; an
        // empty list matches every element.
        for (int i = this.count - 1; i >= 0; i--) {
            if (!((Evaluator) this.evaluators.get(i)).matches(root, element)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final String toString() {
        return StringUtil.join("", this.evaluators);
    }
}
