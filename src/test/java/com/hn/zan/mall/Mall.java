package com.hn.zan.mall;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hn.library.utils.PrefUtils;
import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnLoginActivity;
import com.hn.zan.activity.HnMainActivity;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

import java.util.ArrayList;
import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** What a shopper does on the mall's screens: log in, tap a text or a view, type, read rows and dialogs. */
final class Mall {

    private static long nextPhone = 13700000000L + (System.nanoTime() / 1000) % 90000000L;

    private Mall() {
    }

    /**
     * Answers come after a network's delay while a mall test runs, as on a phone: a screen that asks in onResume
     * has drawn its pages before the answer comes.
     */
    static TestRule network() {
        return new ExternalResource() {
            @Override
            protected void before() {
                System.setProperty("stub.latencyMs", "80");
            }

            @Override
            protected void after() {
                System.clearProperty("stub.latencyMs");
            }
        };
    }

    /** A new account, logged in from the program's start; the main screen is shown. */
    static AppHost newShopper() {
        String phone;
        synchronized (Mall.class) {
            phone = String.valueOf(nextPhone++);
        }
        AppHost.server().store().createUser(phone, Store.md5("123456"), "");
        PrefUtils.setBoolean("is_user_guide_showed", true);
        AppHost host = new AppHost();
        host.launch();
        on(host, HnLoginActivity.class);
        ((CheckBox) host.current().findViewById(R.id.checkbox)).setChecked(true);
        ((EditText) host.current().findViewById(R.id.log_phone_et)).setText(phone);
        ((EditText) host.current().findViewById(R.id.log_password_et)).setText("123456");
        host.current().findViewById(R.id.bt_login).performClick();
        host.idle();
        on(host, HnMainActivity.class);
        return host;
    }

    /** The server's record of the logged-in user. */
    static Rec me(AppHost host) {
        return AppHost.server().store().user(com.orhanobut.hawk.Hawk.get("user_hy", ""));
    }

    static <T extends Activity> T on(AppHost host, Class<T> type) {
        Activity current = host.current();
        assertTrue("shown: " + current, type.isInstance(current));
        return type.cast(current);
    }

    static void tap(AppHost host, int id) {
        View view = topWindow(host).findViewById(id);
        assertNotNull("no view " + host.current().getResources().getResourceEntryName(id), view);
        click(host, view);
    }

    /** Clicks a view, or the nearest ancestor that listens for clicks. */
    static void click(AppHost host, View view) {
        View target = view;
        while (target != null && !target.hasOnClickListeners() && !target.isClickable()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        assertNotNull("nothing listens above " + view, target);
        target.performClick();
        host.idle();
    }

    /** Taps the shown text on the top screen, or in its dialog when one is up. */
    static void tapText(AppHost host, String text) {
        View root = topWindow(host);
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" in " + texts(root), view);
        click(host, view);
    }

    static void type(AppHost host, int id, String text) {
        View view = topWindow(host).findViewById(id);
        assertTrue(view + " takes no typing", view instanceof EditText && view.isEnabled());
        ((EditText) view).setText(text);
    }

    /** Types into a field that waits for the typing to stop (a debounce on the real clock), until it shows the answer. */
    static void typeAndWait(AppHost host, int id, String text, java.util.function.BooleanSupplier answered) {
        type(host, id, text);
        until(host, answered);
    }

    static String text(AppHost host, int id) {
        return ((TextView) topWindow(host).findViewById(id)).getText().toString();
    }

    /** The window on top: a showing dialog of the current screen, else the screen. */
    static View topWindow(AppHost host) {
        Dialog dialog = dialogOrNull(host);
        return dialog != null ? dialog.getWindow().getDecorView() : host.current().getWindow().getDecorView();
    }

    static Dialog dialogOrNull(AppHost host) {
        if (host.current() instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                        && ((DialogFragment) fragment).getDialog().isShowing()) {
                    return ((DialogFragment) fragment).getDialog();
                }
            }
        }
        // a plain dialog (an AlertDialog, say) of the screen on top
        Dialog latest = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.content.Context owner = latest == null ? null : latest.getContext();
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        return latest != null && latest.isShowing() && owner == host.current() ? latest : null;
    }

    /** The first shown view whose text is exactly text. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown texts in a view and its children. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static List<String> screenTexts(AppHost host) {
        return texts(topWindow(host));
    }

    static void dump(View v, String indent) {
        String extra = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView.Adapter<?> a = ((androidx.recyclerview.widget.RecyclerView) v).getAdapter();
            extra += " adapter=" + (a == null ? null : a.getClass().getSimpleName() + ":" + a.getItemCount());
        }
        System.out.println(indent + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "")
                + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + extra);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    /** The RecyclerViews under root whose adapter's class is named adapterName, in view order. */
    static List<RecyclerView> recyclers(View root, String adapterName) {
        List<RecyclerView> out = new ArrayList<>();
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null
                && ((RecyclerView) root).getAdapter().getClass().getSimpleName().equals(adapterName)) {
            out.add((RecyclerView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(recyclers(((ViewGroup) root).getChildAt(i), adapterName));
            }
        }
        return out;
    }

    static RecyclerView recycler(AppHost host, String adapterName) {
        List<RecyclerView> found = recyclers(topWindow(host), adapterName);
        assertTrue("no list with " + adapterName, found.size() > 0);
        return found.get(0);
    }

    /** Every row of a list, each bound as it is when scrolled into view. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<View> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(holder.itemView);
        }
        return out;
    }

    /** The texts of every row of a list, one string per row. */
    static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            out.add(String.join(" ", texts(row)));
        }
        return out;
    }

    /** Taps the text in the list's rows. */
    static void tapRowText(AppHost host, RecyclerView list, String text) {
        for (View row : rows(list)) {
            View view = find(row, text);
            if (view != null) {
                click(host, view);
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in " + rowTexts(list));
    }

    /** The list on the page the screen's pager shows (pages whose adapter hands back its own fragments). */
    static RecyclerView pageList(AppHost host) {
        androidx.viewpager.widget.ViewPager pager = host.current().findViewById(R.id.view_pager);
        // the pager adapter files each page under this tag
        Fragment page = ((FragmentActivity) host.current()).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
        List<RecyclerView> lists = recyclers(page.getView(), "BaseAdapter");
        assertTrue("no list on page " + pager.getCurrentItem(), lists.size() > 0);
        return lists.get(0);
    }

    /** The goods names the list shows, in order. */
    static List<String> goodsNames(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            names(row, out);
        }
        return out;
    }

    private static void names(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == R.id.shop_name_view && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                names(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the tab with this title in the screen's tab bar. */
    static void tapTab(AppHost host, String title) {
        com.google.android.material.tabs.TabLayout tabs = host.current().findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).view.performClick();
                host.idle();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The n-th view of a class under root (depth first), or null. */
    static <T extends View> T nth(View root, Class<T> type, int n) {
        List<T> out = new ArrayList<>();
        all(root, type, out);
        return out.size() > n ? out.get(n) : null;
    }

    static <T extends View> List<T> all(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all(((ViewGroup) root).getChildAt(i), type, out);
            }
        }
        return out;
    }

    /** Opens a product's page the way the mall does: the search, its key, the card. */
    static void openProduct(AppHost host, String name) {
        tap(host, R.id.mall);
        tap(host, R.id.search_click_view);
        typeAndWait(host, R.id.search_input_view, name, () -> goodsNames(pageList(host)).contains(name));
        tapRowText(host, pageList(host), name);
        on(host, com.hn.zan.activity.HnShopDetailActivity.class);
    }

    /** The server's record of a seeded goods by name. */
    static Rec goods(String name) {
        return AppHost.server().store().t("goods").find("goods_name", name);
    }

    /** A delivery address the user saved earlier, as the server keeps it. */
    static Rec address(Rec user, String linkman, boolean isDefault) {
        return AppHost.server().store().t("addresses").insert(Rec.of("uid", user.s("id"), "linkman", linkman,
                "mobile", "13912345678", "prov", "广东省", "city", "深圳市", "area", "南山区", "address", "科技园一路8号",
                "is_default", isDefault ? "1" : "0"));
    }

    /** Runs the app until the condition holds (work off the main thread, such as a payment, ends on its own time). */
    static void until(AppHost host, java.util.function.BooleanSupplier condition) {
        com.hn.zan.msg.People.until(host, condition);
    }

    private static int orders;

    /**
     * An order of the user in the server's state, as the app's checkout leaves it (state 0) or as only the shop could
     * move it on (1 paid, 2 shipped, 3 received, 4 done): one line of num of the goods.
     */
    static Rec order(Rec user, int state, String goodsName, int num) {
        Rec g = goods(goodsName);
        Rec addr = address(user, "张三", true);
        String sn = "T" + System.currentTimeMillis() + (++orders);
        double amount = g.d("goods_price") * num;
        List<Object> lines = new ArrayList<>();
        lines.add(Rec.of("id", sn + "_1", "unique", sn + "_1", "order_id", sn, "goods_id", g.s("id"), "num", num,
                "spec_unique", "", "anchor_id", "", "cart_line", "", "goods_price", g.s("goods_price"),
                "goods_name", g.s("goods_name"), "goods_intro", g.s("goods_intro"),
                "default_img", AppHost.server().store().url(g.s("default_img")), "goods_commonid", g.s("id"),
                "has_comment", "0", "is_refund", "0"));
        return AppHost.server().store().t("orders").insert(Rec.of("id", sn, "order_sn", sn, "uid", user.s("id"),
                "order_state", state, "goods", lines, "goods_amount", String.format(java.util.Locale.ROOT, "%.2f", amount),
                "shipping_fee", "0.00", "order_amount", String.format(java.util.Locale.ROOT, "%.2f", amount),
                "addr", addr.pick("id", "linkman", "mobile", "prov", "city", "area", "address", "is_default"),
                "remark", "", "pay_type", "alipay", "type", "fast", "create_time", Store.secs(), "refund_status", "",
                "pay_time", state > 0 ? Store.secs() : 0));
    }
}
