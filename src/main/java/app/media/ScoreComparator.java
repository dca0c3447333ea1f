/*
 * Sorts items by a Scorer's score, highest first.
 */
package app.media;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {
    public final Scorer scorer;

    public ScoreComparator(Scorer scorer) {
        this.scorer = scorer;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Subtracting the first score from the second gives descending order. With scores 1 and 0
        // the result is -1, so the item scoring 1 comes first.
        return this.scorer.score(second) - this.scorer.score(first);
    }
}
