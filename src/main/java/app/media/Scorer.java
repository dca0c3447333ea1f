/*
 * Maps an item to an int rank that ScoreComparator sorts in descending order.
 */
package app.media;

public interface Scorer {
    int score(Object item);
}
