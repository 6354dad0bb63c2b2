package com.hn.zan.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Test
    public void explore() {
        AppHost host = new AppHost();
        HnMainActivity main = Session.login(host, "13800000001");
        main.findViewById(R.id.user).performClick();
        host.idle();
        System.out.println("USER: " + Session.dump(main.getWindow().getDecorView()));
        int[] ids0 = {R.id.my_yq_layout, R.id.yq_me_layout, R.id.my_account_layout, R.id.my_income_layout, R.id.edit_view, R.id.my_code_layout};
        click(host, main, ids0);
        main.findViewById(R.id.setting_layout).performClick();
        host.idle();
        Activity set = host.current();
        int[] ids1 = {R.id.bind_view, R.id.modify_password_layout, R.id.privacy_view, R.id.photo_bind_layout, R.id.contact_layout,
            R.id.black_list_layout, R.id.my_control_layout, R.id.address_layout, R.id.no_notice, R.id.about_layout, R.id.help_layout,
            R.id.message_layout, R.id.update_layout, R.id.password_view};
        click(host, set, ids1);
    }

    void click(AppHost host, Activity main, int[] ids) {
        for (int id : ids) {
            String name = main.getResources().getResourceEntryName(id);
            try {
                View v = main.findViewById(id);
                String vis = v.isShown() ? "shown" : "hidden";
                v.performClick();
                host.idle();
                Activity cur = host.current();
                System.out.println("CLICK " + name + " " + vis + " -> " + cur.getClass().getSimpleName() + " toast=" + ShadowToast.getTextOfLatestToast()
                    + " :: " + Session.dump(cur.getWindow().getDecorView()));
                while (host.current() != main) { host.current().finish(); host.idle(); }
            } catch (Throwable t) {
                System.out.println("CLICK " + name + " FAILED " + t);
                t.printStackTrace(System.out);
                while (host.current() != main && host.current() != null) { try { host.current().finish(); host.idle(); } catch (Throwable t2) { break; } }
            }
        }
    }

    void old(AppHost host, HnMainActivity main) {
        int[] ids = {R.id.edit_view, R.id.my_friend_layout, R.id.my_consume_layout, R.id.my_yq_layout, R.id.yq_me_layout,
            R.id.my_rest_order, R.id.follower_layout, R.id.follow_layout, R.id.follower_list_layout, R.id.gift_list_layout,
            R.id.my_account_layout, R.id.collect_layout, R.id.my_level_layout, R.id.my_code_layout, R.id.user_state_layout,
            R.id.setting_layout, R.id.my_love_shop_layout, R.id.my_all_order_layout, R.id.pay_layout, R.id.send_layout,
            R.id.take_layout, R.id.assess_layout, R.id.return_layout, R.id.live_layout, R.id.my_record_layout,
            R.id.my_income_layout, R.id.club_layout, R.id.user_ico_view, R.id.more_image_view};
        for (int id : ids) {
            String name = main.getResources().getResourceEntryName(id);
            try {
                View v = main.findViewById(id);
                String vis = v.isShown() ? "shown" : "hidden";
                v.performClick();
                host.idle();
                Activity cur = host.current();
                System.out.println("CLICK " + name + " " + vis + " -> " + cur.getClass().getSimpleName() + " toast=" + ShadowToast.getTextOfLatestToast()
                    + " :: " + Session.dump(cur.getWindow().getDecorView()));
                while (host.current() != main) { host.current().finish(); host.idle(); }
            } catch (Throwable t) {
                System.out.println("CLICK " + name + " FAILED " + t);
                t.printStackTrace(System.out);
                while (host.current() != main && host.current() != null) { try { host.current().finish(); host.idle(); } catch (Throwable t2) { break; } }
            }
        }
    }
}
