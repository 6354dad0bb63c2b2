package com.hn.zan.eventbus;

import de.greenrobot.event.EventBus;

/**
 * The app's shortcut onto the default EventBus: controls and services post their results here and
 * screens receive them through their @Subscribe methods.
 */
public class Bus {

    private Bus() {
    }

    /**
     * Posts the event to every registered subscriber of its type (and of its supertypes).
     * A null event is ignored instead of making EventBus throw.
     */
    public static void post(Object event) {
        if (event == null) {
            return;
        }
        EventBus.getDefault().post(event);
    }
}
