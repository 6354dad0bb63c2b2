package com.hn.zan.radio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import com.hn.zan.AppHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays the host's part for the services the app starts (AppHost starts activities only): each started service is
 * created once and gets each start command, as Android would.
 */
final class Services {

    private final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    private int startId;

    /** Runs the app (AppHost#idle) and the services it starts until both are quiet. */
    void idle(AppHost host) {
        host.idle();
        while (startAsked() | stopDone()) {
            host.idle();
        }
    }

    /** Destroys the services that stopped themselves, as Android does for a started service no one binds. */
    private boolean stopDone() {
        boolean any = false;
        for (java.util.Iterator<ServiceController<? extends Service>> it = running.values().iterator(); it.hasNext(); ) {
            ServiceController<? extends Service> c = it.next();
            if (shadowOf(c.get()).isStoppedBySelf()) {
                c.destroy();
                it.remove();
                any = true;
            }
        }
        return any;
    }

    /** The running service of that class, or null. */
    <T extends Service> T get(Class<T> type) {
        ServiceController<? extends Service> c = running.get(type.getName());
        return c == null ? null : type.cast(c.get());
    }

    /** Destroys the running services (the end of a test). */
    void stopAll() {
        for (ServiceController<? extends Service> c : running.values()) {
            c.destroy();
        }
        running.clear();
    }

    private boolean startAsked() {
        boolean any = false;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = next.getComponent().getClassName();
            ServiceController<? extends Service> c = running.get(name);
            if (c == null) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                    c = Robolectric.buildService(type, next).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("no service " + name, e);
                }
                running.put(name, c);
            }
            c.withIntent(next).startCommand(0, ++startId);
            any = true;
        }
        return any;
    }
}
