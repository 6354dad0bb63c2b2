/*
 * Contract for a launcher-specific badge writer: it applies a count to a component and lists the
 * launchers it handles.
 */
package com.hn.zan.badgenumberlibrary;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface Badger {
    void executeBadge(Context context, ComponentName componentName, int badgeCount)
            throws Exception;

    List<String> getSupportLaunchers();
}
