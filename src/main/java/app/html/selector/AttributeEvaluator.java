/*
 * Matches an element on one attribute using an operator code: 0 is equals, 1 contains, 2 ends
 * with, 3 not equals, and anything else starts with. The constructor normalizes the key. A value
 * wrapped in matching single or double quotes is passed through stripEnds first. toString rebuilds
 * selector text such as [key^=value] from the same operator.
 */
package app.html.selector;

import org.jsoup.nodes.b_2;

import helper.LineSink;
import app.tasks.UrlBuilder;
import text.Normalizer;

public final class AttributeEvaluator extends Evaluator {
    public final int operator;
    public final String key;
    public final String value;

    public AttributeEvaluator(int operator, String key, String value, boolean normalizeValue) {
        boolean isQuoted;
        this.operator = operator;
        LineSink.notNull(key);
        LineSink.notNull(value);
        this.key = Normalizer.normalize(key);
        if (!value.startsWith("'") || !value.endsWith("'")) {
            isQuoted = false;
        } else {
            isQuoted = true;
        }
        if (value.startsWith("\"") && value.endsWith("\"")) {
            isQuoted = true;
        }
        String unquoted = isQuoted ? UrlBuilder.stripEnds(1, 1, value) : value;
        // With normalizeValue set, every value goes through normalize. Otherwise quoted values go
        // through lowerCase instead, and unquoted values still go through normalize.
        this.value = normalizeValue ? Normalizer.normalize(unquoted) : isQuoted ? Normalizer.lowerCase(unquoted) : Normalizer.normalize(unquoted);
    }

    @Override
    public final boolean matches(b_2 root, b_2 element) {
        switch (this.operator) {
            case 0: {
                String key = this.key;
                // Equality ignores case and trims the attribute value's ends. The other operators
                // compare a lowercased attribute value with the stored value.
                if (element.l(key) && this.value.equalsIgnoreCase(element.c(key).trim())) {
                    return true;
                }
                break;
            }
            case 1: {
                String key = this.key;
                if (element.l(key) && Normalizer.lowerCase(element.c(key)).contains(this.value)) {
                    return true;
                }
                break;
            }
            case 2: {
                String key = this.key;
                if (element.l(key) && Normalizer.lowerCase(element.c(key)).endsWith(this.value)) {
                    return true;
                }
                break;
            }
            case 3: {
                String attrValue = element.c(this.key);
                // Reads the attribute without the presence test the other operators use, and
                // matches whenever the two values differ, ignoring case.
                return !this.value.equalsIgnoreCase(attrValue);
            }
            // Any operator outside 0 to 3 falls here, so prefix matching is the default, mirrored
            // by the ^= branch of toString.
            default: {
                String key = this.key;
                if (element.l(key) && Normalizer.lowerCase(element.c(key)).startsWith(this.value)) {
                    return true;
                }
                break;
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        switch (this.operator) {
            case 0:
                return UrlBuilder.finish(new StringBuilder("[").append(this.key).append("="), this.value, "]");
            case 1:
                return UrlBuilder.finish(new StringBuilder("[").append(this.key).append("*="), this.value, "]");
            case 2:
                return UrlBuilder.finish(new StringBuilder("[").append(this.key).append("$="), this.value, "]");
            case 3:
                return UrlBuilder.finish(new StringBuilder("[").append(this.key).append("!="), this.value, "]");
            default:
                return UrlBuilder.finish(new StringBuilder("[").append(this.key).append("^="), this.value, "]");
        }
    }
}
