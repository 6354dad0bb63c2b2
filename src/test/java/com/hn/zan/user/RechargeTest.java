/*
 * Gives the user 200 coins, then checks that the account screen shows them and lists one row per
 * coin package in the stub store, in the same order. A package is tapped first on a phone without
 * WeChat and again after WeChatPhone.install, showing that the app creates a payment order only
 * when WeChat is there. A payment answered as not paid leaves both the screen and the stored
 * balance at 200.
 */
package com.hn.zan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnMyAccountActivity;
import com.hn.zan.home.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** Recharge coins: the balance and the packages; a WeChat payment that ends unpaid leaves the balance. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @After
    public void closeScreens() {
        Session.closeAll();
    }

    @Test
    public void rechargeShowsPackagesAndAnUnpaidPaymentLeavesTheBalance() {
        Rec me = Session.newUser("充值用户");
        Store store = AppHost.server().store();
        synchronized (store) {
            me.put("coin", 200L);
        }
        AppHost host = Session.host();
        HnMainActivity main = Session.login(host, me.s("phone"));
        main.findViewById(R.id.user).performClick();
        host.idle();
        main.findViewById(R.id.my_account_layout).performClick();
        host.idle();
        HnMyAccountActivity account = (HnMyAccountActivity) host.current();
        View page = account.getWindow().getDecorView();
        // The 200 coins are shown with two decimals.
        assertNotNull(Session.text(page, "200.00"));
        List<Rec> packages = store.t("coin_packages").rows;
        RecyclerView list = account.findViewById(R.id.recycler_view);
        assertEquals(packages.size(), list.getAdapter().getItemCount());
        for (int i = 0; i < packages.size(); i++) {
            View row = Session.row(host, list, i);
            // Each row is matched to the package at the same index, by its coin count with the
            // unit suffix and by its price in yuan.
            assertNotNull(Session.text(row, packages.get(i).s("coin") + "情感值"));
            assertNotNull(Session.text(row, packages.get(i).s("money") + "元"));
        }

        // This phone has no WeChat yet: the app says so and asks for nothing.
        Session.row(host, list, 0).findViewById(R.id.money_view).performClick();
        host.idle();
        assertEquals("请安装微信！", ShadowToast.getTextOfLatestToast());
        // Without WeChat, no payment record is written at all.
        assertEquals(0, store.t("payments").all("uid", me.s("id")).size());

        // With WeChat the app asks for a WeChat order; WeChat comes back unpaid, the app says so, coins stay.
        WeChatPhone.install();
        Session.row(host, list, 1).findViewById(R.id.money_view).performClick();
        host.idle();
        List<Rec> payments = store.t("payments").all("uid", me.s("id"));
        assertEquals(1, payments.size());
        // The order carries the chosen package's price and stays unpaid until WeChat answers.
        assertEquals(packages.get(1).s("money"), payments.get(0).s("money"));
        assertEquals("unpaid", payments.get(0).s("state"));
        // The answer -2 is taken as not paid, as the failure toast then shows.
        WeChatPhone.answerPayment(-2);
        host.idle();
        assertSame(account, host.current());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Both the screen and the stored balance keep the 200 coins.
        assertNotNull(Session.text(page, "200.00"));
        assertEquals(200L, store.user(me.s("id")).l("coin"));
    }
}
