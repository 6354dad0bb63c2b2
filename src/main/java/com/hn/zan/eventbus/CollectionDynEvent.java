/*
 * Pairs a collect or uncollect flag with whether the request succeeded.
 */
package com.hn.zan.eventbus;

public class CollectionDynEvent {
    public boolean result;
    public boolean isCollection;

    /**
     * Takes isCollection first and result second.
     */
    public CollectionDynEvent(boolean isCollection, boolean result) {
        this.result = result;
        this.isCollection = isCollection;
    }
}
