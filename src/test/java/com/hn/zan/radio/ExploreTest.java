package com.hn.zan.radio;

import android.app.Activity;

import com.hn.zan.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppHost host = new AppHost();
        Activity main = Steps.login(host, "13800000003");
        System.out.println("TEXTS " + Steps.texts(main.getWindow().getDecorView()));
        Steps.click(host, "爱之声");
        System.out.println("NOW " + host.current());
        System.out.println("TEXTS " + Steps.texts(host.current().getWindow().getDecorView()));
        Steps.clickHeld(host, "深夜情话");
        System.out.println("NOW " + host.current());
        com.google.android.material.tabs.TabLayout tl = host.current().findViewById(com.hn.zan.R.id.tab_layout);
        System.out.println("TAB " + tl.getTabAt(1).getText()+" count "+tl.getTabCount());
        java.lang.reflect.Field f = host.current().getClass().getDeclaredField("model"); f.setAccessible(true);
        com.hn.zan.bean.model.RadioAlbumModel m = (com.hn.zan.bean.model.RadioAlbumModel) f.get(host.current());
        System.out.println("MODEL " + m.getD().getProgramlist().getTotal() + " " + m.getD().getProgramlist().getItems().size());
        tl.getTabAt(1).select();
        host.idle();
        Steps.dump(host);
    }
}
