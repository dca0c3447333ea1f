/*
 * Static one-line helpers with no shared state. Several pairs compute the same thing: join and
 * concat, newBuilder and builderOf, stripEnds and formatText, e and get. In each pair the second
 * either repeats or delegates to the first.
 */
package app.tasks;

import android.util.Log;

import java.util.List;
import java.util.Objects;

/**
 * Small string, number and list helpers shared by unrelated classes: joining and building strings,
 * trimming quotes, the SHA-1 step sum, hash mixing and picking list entries from the end.
 */
public final class UrlBuilder {

    private UrlBuilder() {
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static String join(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    public static String finish(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String appendDelay(StringBuilder builder, long delay, String end) {
        return builder.append(delay).append(end).toString();
    }

    public static String prefixed(int value, String prefix) {
        return prefix + value;
    }

    /** Drops {@code head} characters at the start and {@code tail} at the end, e.g. quotes. */
    public static String stripEnds(int head, int tail, String text) {
        // For example, stripEnds(1, 1, "\"ab\"") gives ab. If head plus tail exceeds the length,
        // substring throws StringIndexOutOfBoundsException.
        return text.substring(head, text.length() - tail);
    }

    public static String formatText(int head, int tail, String text) {
        return stripEnds(head, tail, text);
    }

    public static void logValue(String message, int value, String tag) {
        // Logged at warning level with the value appended directly, so message "count=" and value
        // 4 give "count=4".
        Log.w(tag, message + value);
    }

    public static int combine(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    public static int combineHash(int seed, int factor, String text) {
        // Objects.hashCode gives 0 for a null text, so seed 17, factor 31 and a null text give
        // 527. Overflow wraps silently.
        return (seed + Objects.hashCode(text)) * factor;
    }

    public static float interpolate(float to, float from, float fraction, float start) {
        // The start is added separately from from, so to 10, from 2, fraction 0.5 and start 2 give
        // 6.
        return (to - from) * fraction + start;
    }

    /** The entry {@code fromEnd} places from the end: 1 is the last. */
    public static Object e(List list, int fromEnd) {
        // With three entries, fromEnd 3 is the first. A fromEnd of 0, or one above the size,
        // throws IndexOutOfBoundsException.
        return list.get(list.size() - fromEnd);
    }

    public static Object get(List list, int fromEnd) {
        return e(list, fromEnd);
    }
}
