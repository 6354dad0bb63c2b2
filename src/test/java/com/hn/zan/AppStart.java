package com.hn.zan;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (README): runs the app from the manifest's launcher against the server stand-in, then prints the class
 * of the screen shown and writes a PNG of it to target/screen.png. Not a test: surefire runs it only when asked by
 * name (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        Activity shown = host.current();
        System.out.println("Screen shown: " + (shown == null ? "none" : shown.getClass().getName()));
        if (shown != null) {
            File png = new File("target/screen.png");
            host.screenshot(png);
            System.out.println("Picture of it: " + png.getAbsolutePath());
        }
    }
}
