/*
 * A marker class with no payload; receivers act on the type itself.
 */
package com.hn.zan.eventbus;

public class EmojiDeleteEvent {
    public EmojiDeleteEvent() {
    }
}
