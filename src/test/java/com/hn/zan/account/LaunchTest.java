/*
 * Logs in once, then relaunches: the saved session must open the main screen, with its six tabs,
 * and the server must count only one login. After the server closes the account's sessions, a
 * relaunch must land on the login screen.
 */
package com.hn.zan.account;

import static org.junit.Assert.assertEquals;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnLoginActivity;
import com.hn.zan.activity.HnMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Rec;

/** The launcher restores a saved session to the main screen; a dead session goes to the login. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void aSavedSessionOpensTheMainScreenAndADeadOneTheLogin() {
        String phone = Ui.freshPhone();
        Rec user = Ui.account(phone, "secret1");
        AppHost host = Ui.launchAfterGuide();
        Ui.login(host, phone, "secret1");
        Ui.on(host, HnMainActivity.class);

        host.launch();
        Ui.on(host, HnMainActivity.class);
        List<String> tabs = new ArrayList<>();
        // Reads the label of each of the six bottom tabs, in their order on screen.
        for (int id : new int[]{R.id.home, R.id.live, R.id.honey_love, R.id.mall, R.id.msg, R.id.user}) {
            tabs.add(Ui.texts(host.current().findViewById(id)));
        }
        assertEquals(Arrays.asList("首页", "直播", "蜜爱", "商城", "消息", "我的"), tabs);
        List<Rec> logs = AppHost.server().store().t("login_logs").all("uid", user.s("id"));
        assertEquals(1, logs.size());
        assertEquals("127.0.0.1", logs.get(0).s("ip"));

        // The session ends on the server only; the app still holds it, and the launch must find it
        // dead.
        AppHost.server().store().closeSessions(user.s("id"));
        host.launch();
        Ui.on(host, HnLoginActivity.class);
    }
}
