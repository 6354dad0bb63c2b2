/*
 * A marker class with no payload; receivers act on the type itself.
 */
package com.hn.zan.eventbus;

/**
 * 描述：蜜恋
 */
public class HoneyLoveEvent {
    public HoneyLoveEvent() {
    }
}
