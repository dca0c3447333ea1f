/*
 * A Predicate that matches a Catalog whose id equals the stored id. Any non-Catalog argument
 * throws ClassCastException.
 */
package home;

import ir.zennovik.crm.intr.Catalog;

import java.util.function.Predicate;

/**
 * Matches the catalog with the given id (a banner's "catalog:" action).
 */
public final class GroupRunnable implements Predicate {
    public final long catalogId;

    public GroupRunnable(long catalogId) {
        this.catalogId = catalogId;
    }

    @Override
    public boolean test(Object obj) {
        return ((Catalog) obj).getId() == catalogId;
    }
}
