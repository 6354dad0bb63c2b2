/*
 * Gives a user gift and mall balances in the stub store, opens the income screen and checks two
 * withdrawals against those balances. earner writes the balances, openIncome logs in and walks to
 * the income screen, and choose opens a withdrawal form through the dialog that picks the way of
 * payment; the tests call them in that order. Amounts follow ten coins to the yuan, so 1000 coins
 * show as 100.00 and 500 as 50.00. Each submit is checked on screen, by its toast and the
 * remaining balance, and in the store's withdrawal tables.
 */
package com.hn.zan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMainActivity;
import com.hn.zan.activity.HnMyAnchorAdapterActivity;
import com.hn.zan.activity.HnMyInComeInfoActivity;
import com.hn.zan.activity.HnMyIncomeActivity;
import com.hn.zan.home.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** Income and withdrawal: the amounts, a withdrawal above the available refused, one within it recorded. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    /** A user who received gifts worth 1000 coins (100 yuan) and 500 coins of mall income (50 yuan). */
    static Rec earner(String nick) {
        Rec me = Session.newUser(nick);
        Store store = AppHost.server().store();
        // The record is changed while holding the store's monitor, the same lock used by other
        // code that synchronizes on the store.
        synchronized (store) {
            me.put("dot", 1000L);
            me.put("earned", 1000L);
            me.put("dyjx_dot", 500L);
        }
        return me;
    }

    static HnMyIncomeActivity openIncome(AppHost host, Rec me) {
        HnMainActivity main = Session.login(host, me.s("phone"));
        main.findViewById(R.id.user).performClick();
        host.idle();
        main.findViewById(R.id.my_income_layout).performClick();
        host.idle();
        return (HnMyIncomeActivity) host.current();
    }

    /**
     * Clicks a withdraw button, picks the given way in the dialog fragment tagged "flag",
     * confirms, and returns the form that is current afterwards. The button must show that dialog,
     * otherwise the lookup yields null and the next call fails.
     */
    static HnMyInComeInfoActivity choose(AppHost host, HnMyIncomeActivity income, int button, int way) {
        income.findViewById(button).performClick();
        host.idle();
        DialogFragment dialog = (DialogFragment) income.getSupportFragmentManager().findFragmentByTag("flag");
        View ways = dialog.getDialog().getWindow().getDecorView();
        ((RadioButton) ways.findViewById(way)).performClick();
        ways.findViewById(R.id.ok_view).performClick();
        host.idle();
        return (HnMyInComeInfoActivity) host.current();
    }

    /**
     * Types into a field found under the given view, which here is the form's decor view.
     */
    static void type(View form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }

    @After
    public void closeScreens() {
        Session.closeAll();
    }

    @Test
    public void withdrawalAboveTheAvailableIsRefusedAndOneWithinIsRecorded() {
        AppHost host = Session.host();
        Rec me = earner("收益用户");
        HnMyIncomeActivity income = openIncome(host, me);
        // The 1000 coins are shown with two decimals, and their cash value as 100.00.
        assertEquals("1000.00", ((android.widget.TextView) income.findViewById(R.id.coin_view)).getText().toString());
        assertEquals("100.00", ((android.widget.TextView) income.findViewById(R.id.coin_cash_view)).getText().toString());

        HnMyInComeInfoActivity form = choose(host, income, R.id.cash_view, R.id.zhifubao_button);
        View page = form.getWindow().getDecorView();
        // The hint states the most that can be withdrawn, 100.0.
        assertEquals("最多可提现:100.0", ((EditText) form.findViewById(R.id.edt_money)).getHint().toString());
        type(page, R.id.edt_money, "150");
        type(page, R.id.edt_name, "王小明");
        type(page, R.id.edt_card_number, "wxm@example.com");
        type(page, R.id.edt_id_card, "110101199003071234");
        // 150 exceeds 100, so the form refuses it and no withdrawal row is written.
        form.findViewById(R.id.submit).performClick();
        host.idle();
        assertEquals("输入金额已超过可提现金额,请重新输入!", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.server().store().t("withdrawals").all("uid", me.s("id")).isEmpty());

        // 30 is within the 100 available, and with the name, account and id still typed it is
        // accepted.
        type(page, R.id.edt_money, "30");
        form.findViewById(R.id.submit).performClick();
        host.idle();
        assertEquals("提交审核成功!", ShadowToast.getTextOfLatestToast());
        // Acceptance closes the form and returns to the income screen, whose cash balance drops
        // from 100.00 to 70.00.
        assertEquals(income, host.current());
        assertEquals("70.00", ((android.widget.TextView) income.findViewById(R.id.coin_cash_view)).getText().toString());

        income.findViewById(R.id.withdraw_record_layout).performClick();
        host.idle();
        HnMyAnchorAdapterActivity records = (HnMyAnchorAdapterActivity) host.current();
        assertNotNull(Session.text(records.getWindow().getDecorView(), "提现记录"));
        RecyclerView list = records.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = Session.row(host, list, 0);
        assertNotNull(Session.text(row, "30"));
        assertNotNull(Session.text(row, "申请中"));
        // The detail part of the record row stays hidden until its time view is tapped.
        assertFalse(row.findViewById(R.id.view_bottom).isShown());
        row.findViewById(R.id.time_view).performClick();
        host.idle();
        // The row is looked up again after the tap because the list may have rebound it; the row's
        // dump is the failure message.
        row = Session.row(host, list, 0);
        assertNotNull(Session.dump(row), Session.text(row, "支付宝"));
        assertNotNull(Session.text(row, "wxm@example.com"));
        assertNotNull(Session.text(row, "王小明"));
    }

    @Test
    public void mallIncomeWithdrawsByAmountOnlyIntoItsOwnRecords() {
        AppHost host = Session.host();
        Rec me = earner("商城收益用户");
        HnMyIncomeActivity income = openIncome(host, me);
        assertEquals("50.00", ((android.widget.TextView) income.findViewById(R.id.coin_cash_view_dyjx)).getText().toString());

        // The mall income goes to WeChat only, and the form asks just for the amount.
        HnMyInComeInfoActivity form = choose(host, income, R.id.cash_view_dyjx, R.id.weixin_button);
        // The note view is shown on the mall withdrawal form.
        assertTrue(form.findViewById(R.id.noteView).isShown());
        type(form.getWindow().getDecorView(), R.id.edt_money, "20");
        form.findViewById(R.id.submit).performClick();
        host.idle();
        assertEquals("提交审核成功!", ShadowToast.getTextOfLatestToast());
        // The mall withdrawal is stored in its own table with type "2", and nothing goes to the
        // gift withdrawals table.
        List<Rec> mall = AppHost.server().store().t("dyjx_withdrawals").all("uid", me.s("id"));
        assertEquals(1, mall.size());
        assertEquals("2", mall.get(0).s("type"));
        assertTrue(AppHost.server().store().t("withdrawals").all("uid", me.s("id")).isEmpty());
        // 50.00 less the 20 withdrawn leaves 30.00.
        assertEquals("30.00", ((android.widget.TextView) income.findViewById(R.id.coin_cash_view_dyjx)).getText().toString());

        income.findViewById(R.id.withdraw_record_layout_dyjx).performClick();
        host.idle();
        RecyclerView list = host.current().findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(Session.text(Session.row(host, list, 0), "20"));
    }
}
