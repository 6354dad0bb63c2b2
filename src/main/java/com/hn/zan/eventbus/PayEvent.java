/*
 * Carries one result flag, true by default; setResult returns the same instance so it can be
 * chained.
 */
package com.hn.zan.eventbus;

public class PayEvent {
    public boolean result = true;

    public PayEvent setResult(boolean result) {
        this.result = result;
        return this;
    }
}
