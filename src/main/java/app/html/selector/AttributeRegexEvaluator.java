/*
 * Matches an element that has the attribute key and whose value contains a match for pattern
 * anywhere, since find is used rather than matches.
 */
package app.html.selector;

import java.util.regex.Pattern;

import org.jsoup.nodes.b_2;

public final class AttributeRegexEvaluator extends Evaluator {
    public String key;
    public Pattern pattern;

    @Override
    public final boolean matches(b_2 root, b_2 element) {
        String key = this.key;
        return element.l(key) && this.pattern.matcher(element.c(key)).find();
    }

    @Override
    public final String toString() {
        return String.format("[%s~=%s]", this.key, this.pattern.toString());
    }
}
