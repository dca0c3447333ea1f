/*
 * Matches history entries whose query equals the stored text exactly, including case.
 */
package app.offers;

import ir.zennovik.crm.intr.SearchHistory;

import java.util.function.Predicate;

public class SearchQueryPredicate implements Predicate
{
    public final String query;
    public SearchQueryPredicate(String query)
    {
        this.query = query;
    }

    @Override
    public boolean test(Object historyObj)
    {
        // Anything other than a SearchHistory fails the cast with an exception instead of
        // returning false.
        SearchHistory history = (SearchHistory) historyObj;
        return (history.getQuery().equals(query));
    }
}
