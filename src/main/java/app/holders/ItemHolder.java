/*
 * A mutable holder whose source is null until assigned.
 */
package app.holders;

import app.sources.ItemSource;

/**
 * Holds the source that TaggedHandler.getItem reads items from.
 */
public class ItemHolder {
    public ItemSource source;
}
