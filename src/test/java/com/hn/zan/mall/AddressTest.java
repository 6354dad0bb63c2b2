/*
 * Manages delivery addresses reached from the settings, against the stub server, with a JUnit rule
 * from Mall around the test. The add helper fills the form, accepts the region dialog and saves.
 * Invalid input leaves the add screen open with a toast, so the next call fills the same screen
 * again. List rows and the store's address rows are compared after each change. The first saved
 * address is the default, and making the second the default clears the first. An edit keeps the
 * default, and a delete leaves one address in both the list and the store.
 */
package com.hn.zan.mall;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnAddReceiptAddressActivity;
import com.hn.zan.activity.HnReceiptAddressActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Rec;

/** Delivery addresses from the settings: add (a bad phone and a short street refused), default, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Rule
    public final TestRule network = Mall.network();

    @Test
    public void addressesAreAddedMadeDefaultEditedAndDeleted() {
        AppHost host = Mall.newShopper();
        Rec me = Mall.me(host);
        Mall.tap(host, R.id.user);
        Mall.tap(host, R.id.setting_layout);
        Mall.tap(host, R.id.address_layout);
        Mall.on(host, HnReceiptAddressActivity.class);
        Mall.tap(host, R.id.new_address_view);

        // A seven-digit phone is refused with the phone toast.
        add(host, "李四", "1391234", "科技园一路8号");
        assertEquals("请检查输入正确的手机号码!", ShadowToast.getTextOfLatestToast());
        // A two-character street is refused with the general input toast.
        add(host, "李四", "13912345678", "8号");
        assertEquals("请检查输入!", ShadowToast.getTextOfLatestToast());
        add(host, "李四", "13912345678", "科技园一路8号");
        // A valid save returns to the list. The second address is then started from the list's add
        // button.
        Mall.on(host, HnReceiptAddressActivity.class);
        Mall.tap(host, R.id.add_address_view);
        add(host, "王五", "13812345678", "人民路100号");

        RecyclerView list = Mall.recycler(host, "BaseAdapter");
        // The region is whatever the dialog offered when its positive button was pressed
        // unchanged: 北京市 东城区 here.
        assertEquals("李四 13912345678 北京市 东城区  科技园一路8号 默认地址 编辑 删除", Mall.rowTexts(list).get(0));
        assertEquals(2, Mall.rowTexts(list).size());
        // These Rec objects are checked again after later taps without a new query, so the asserts
        // below read the same rows.
        List<Rec> saved = AppHost.server().store().t("addresses").all("uid", me.s("id"));
        assertEquals(2, saved.size());
        assertEquals("1", saved.get(0).s("is_default"));

        // the second becomes the default, then is edited, then the first is deleted
        Mall.click(host, Mall.nth(Mall.rows(list).get(1), android.widget.CheckBox.class, 0));
        assertEquals("1", saved.get(1).s("is_default"));
        assertEquals("0", saved.get(0).s("is_default"));
        Mall.tapRowText(host, Mall.recycler(host, "BaseAdapter"), "编辑");
        Mall.on(host, HnAddReceiptAddressActivity.class);
        assertEquals("王五", Mall.text(host, R.id.name_view));
        Mall.type(host, R.id.address_input_view, "人民路200号");
        Mall.tapText(host, "保存");
        assertEquals("人民路200号", saved.get(1).s("address"));
        assertEquals("1", saved.get(1).s("is_default"));
        list = Mall.recycler(host, "BaseAdapter");
        assertEquals("王五 13812345678 北京市 东城区  人民路200号 默认地址 编辑 删除", Mall.rowTexts(list).get(0));
        // After the edit the defaulted 王五 address is listed first, so the second row deleted here
        // is the 李四 one.
        Mall.click(host, Mall.find(Mall.rows(list).get(1), "删除"));
        assertEquals(1, AppHost.server().store().t("addresses").all("uid", me.s("id")).size());
        assertEquals(1, Mall.rowTexts(Mall.recycler(host, "BaseAdapter")).size());
    }

    /**
     * Fills name, phone and street, then opens the region picker and accepts its current choice.
     * It idles so the choice applies before saving. The caller checks whether the save went
     * through.
     */
    private static void add(AppHost host, String name, String tel, String street) {
        Mall.on(host, HnAddReceiptAddressActivity.class);
        Mall.type(host, R.id.name_view, name);
        Mall.type(host, R.id.tel_view, tel);
        Mall.type(host, R.id.address_input_view, street);
        Mall.tap(host, R.id.address_layout);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle();
        Mall.tapText(host, "保存");
    }
}
