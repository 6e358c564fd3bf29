package com.prilanix.key4android.eventBus;

/**
 * Locks pull-to-refresh for a while; isLong picks the longer lock.
 */
public class LockRefresh {

    /**
     * False picks the shorter of the two locks.
     */
    public boolean isLong;

    public LockRefresh(boolean isLong) {
        this.isLong = isLong;
    }
}
