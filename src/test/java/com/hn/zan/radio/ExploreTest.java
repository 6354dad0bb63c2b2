package com.hn.zan.radio;

import com.google.android.material.tabs.TabLayout;
import com.hn.zan.AppHost;
import com.hn.zan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Test
    public void explore() throws Exception {
        
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600_000, 0));

        AppHost host = new AppHost();
        Services services = new Services();
        Steps.allowPermissions();
        Steps.login(host, "13800000003");
        Steps.click(host, "爱之声");
        for (int i = 0; i < 3; i++) { host.idle(); System.out.println("T " + android.os.SystemClock.uptimeMillis() + " " + Steps.texts(host.current().getWindow().getDecorView())); }
        System.out.println("VSYNC " + org.robolectric.shadows.ShadowChoreographer.getNextVsyncTime());
        Steps.clickHeld(host, "深夜情话");
        ((TabLayout) host.current().findViewById(R.id.tab_layout)).getTabAt(1).select();
        host.idle();
        final Thread mainT = Thread.currentThread();
        Thread watcher = new Thread(() -> {
            long last = android.os.SystemClock.uptimeMillis();
            for (int k = 0; k < 600; k++) {
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
                long now = android.os.SystemClock.uptimeMillis();
                if (now - last > 5000) {
                    System.out.println("JUMP " + (now - last));
                    for (StackTraceElement el : mainT.getStackTrace()) System.out.println("   J " + el);
                }
                last = now;
            }
        });
        watcher.setDaemon(true);
        watcher.start();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        long c0 = System.currentTimeMillis(); long cf0 = android.os.SystemClock.uptimeMillis();
        Steps.clickRow(host, Steps.lists(host.current().getWindow().getDecorView()).get(1), "深夜情话 第2期");
        System.out.println("CLICK real " + (System.currentTimeMillis() - c0) + " fake " + (android.os.SystemClock.uptimeMillis() - cf0));
        for (int i = 0; i < 3; i++) {
            long t0 = System.currentTimeMillis();
            long f0 = android.os.SystemClock.uptimeMillis();
            services.idle(host);
            System.out.println("SIDLE real " + (System.currentTimeMillis() - t0) + " fake " + (android.os.SystemClock.uptimeMillis() - f0) + " " + Steps.texts(host.current().getWindow().getDecorView()));
        }
        Steps.dump(host);
        for (int i = 0; i < 3; i++) {
            long t0 = System.currentTimeMillis();
            long f0 = android.os.SystemClock.uptimeMillis();
            host.idle();
            System.out.println("IDLE real " + (System.currentTimeMillis() - t0) + " fake " + (android.os.SystemClock.uptimeMillis() - f0));
        }
        android.os.MessageQueue q = android.os.Looper.getMainLooper().getQueue();
        java.lang.reflect.Field mf = android.os.MessageQueue.class.getDeclaredField("mMessages"); mf.setAccessible(true);
        android.os.Message m = (android.os.Message) mf.get(q);
        long now = android.os.SystemClock.uptimeMillis();
        java.lang.reflect.Field nf = android.os.Message.class.getDeclaredField("next"); nf.setAccessible(true);
        while (m != null) { System.out.println("MSG +" + (m.getWhen() - now) + " " + m.getTarget() + " " + m.getCallback() + " what=" + m.what); m = (android.os.Message) nf.get(m); }
        System.out.println("SERVICE " + services.get(com.hn.zan.service.AudioPlayService.class));
    }
}
