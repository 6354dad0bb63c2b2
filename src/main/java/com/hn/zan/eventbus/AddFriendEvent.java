/*
 * A marker object with no fields; its type alone is the whole signal it carries.
 */
package com.hn.zan.eventbus;

public class AddFriendEvent {
    public AddFriendEvent() {
    }
}
