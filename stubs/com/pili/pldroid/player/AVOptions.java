// Stand-in for PLDroidPlayer's AVOptions: the option map handed to PLMediaPlayer.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {

    private final Map<String, Object> mOptions = new HashMap<>();

    public void setInteger(String name, int value) {
        mOptions.put(name, value);
    }

    int getInteger(String name, int defaultValue) {
        Object value = mOptions.get(name);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    @Override
    public String toString() {
        return mOptions.toString();
    }
}
