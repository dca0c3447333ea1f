/*
 * Base class for evaluators built from a list of child evaluators. count is kept apart from the
 * list, and subclasses loop only up to it.
 */
package app.html.selector;

import java.util.ArrayList;

public abstract class EvaluatorList extends Evaluator {
    public int count;
    public final ArrayList evaluators;

    public EvaluatorList() {
        this.count = 0;
        this.evaluators = new ArrayList();
    }
}
