/*
 * Wraps one flag that DatabaseHelper.getCacheStatus reads from the cache table; both accessors
 * return that same value.
 */
package com.drabetro.model;

/** A channel's stored "hasmore", as the server gave it on the last fetch. */
public class CacheStatus {
    private final boolean hasMore;

    public CacheStatus(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /** After a refresh the last fetch was page 1. */
    public boolean hasMoreAfterRefresh() {
        return hasMore;
    }
}
