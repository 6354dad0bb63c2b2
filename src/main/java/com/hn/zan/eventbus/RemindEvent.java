/*
 * Holds one string, set once in the constructor and read through getCon.
 */
package com.hn.zan.eventbus;

/**
 * 提醒
 */

public class RemindEvent {
    private final String con;
    public RemindEvent(String con) {
        this.con=con;
    }

    public String getCon() {
        return con;
    }
}
