/*
 * Carries no data; its only member is an empty public constructor.
 */
package com.hn.zan.eventbus;

public class UpdateCoinEvent {
    public UpdateCoinEvent() {
    }
}
