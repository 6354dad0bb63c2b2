package com.hn.zan.account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnGuideActivity;
import com.hn.zan.activity.HnLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first run shows the four guide pages, the last one leads to the login; later runs skip them. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Test
    public void theGuideShowsFourPagesOnceThenTheLogin() {
        AppHost host = new AppHost();
        host.launch();
        HnGuideActivity guide = Ui.on(host, HnGuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        assertEquals(4, pager.getAdapter().getCount());
        View button = null;
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page, false);
            host.idle();
            button = shownButton(pager);
            assertEquals("button on page " + page, page == 3, button != null);
        }
        button.performClick();
        host.idle();
        Ui.on(host, HnLoginActivity.class);

        host.launch();
        Ui.on(host, HnLoginActivity.class);
    }

    /** The start button of the page on show, or null when that page has none. */
    private static View shownButton(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            View button = page.findViewById(R.id.bt_guide);
            if (page.getLeft() == pager.getScrollX() && button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        return null;
    }
}
