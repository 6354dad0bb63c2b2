package com.hn.zan.config;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the app's open screens (BaseActivity adds each one when it is created and removes it when
 * it is destroyed) so a screen can be closed by its class and the whole app can be closed at once.
 */
public class HnAppManager {

    private static final HnAppManager INSTANCE = new HnAppManager();

    private final List<Activity> mActivities = new ArrayList<>();

    private HnAppManager() {
    }

    public static HnAppManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    /**
     * Closes the screen (if it is not closing already) and forgets it.
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (this) {
            mActivities.remove(activity);
        }
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Closes every open screen of the given class.
     */
    public void finishActivity(Class<? extends Activity> type) {
        List<Activity> matching = new ArrayList<>();
        synchronized (this) {
            Iterator<Activity> iterator = mActivities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                if (activity.getClass() == type) {
                    matching.add(activity);
                    iterator.remove();
                }
            }
        }
        for (Activity activity : matching) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Closes all screens, which leaves the app.
     */
    public void exit() {
        List<Activity> all;
        synchronized (this) {
            all = new ArrayList<>(mActivities);
            mActivities.clear();
        }
        for (int i = all.size() - 1; i >= 0; i--) {
            Activity activity = all.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
