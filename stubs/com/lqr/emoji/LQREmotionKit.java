// Stand-in for LQREmotionKit's LQREmotionKit.init: the stand-in emoji panel uses Unicode emoji and
// needs no sticker files, so init only keeps the application context.
package com.lqr.emoji;

import android.content.Context;

public class LQREmotionKit {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
