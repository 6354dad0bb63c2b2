/*
 * Shows my collected posts and goods. Posts, post favourites and goods favourites are seeded
 * straight into the store, then the user centre's collection entry opens HnMyCollectionActivity.
 * The posts tab is checked for order and for opening a detail. The goods tab is checked for
 * removing a favourite, in both list and store, and for the no-more-data toast. PostsUi.settle
 * follows each click so the screen has updated before it is read.
 */
package com.hn.zan.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.hn.zan.AppHost;
import com.hn.zan.R;
import com.hn.zan.activity.HnMyCollectionActivity;
import com.hn.zan.activity.HnStateDetailSubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Rec;
import stubserver.Store;

/** My collections: the posts and the goods I collected. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    @Test
    public void myCollectedPostsAndGoods() {
        Store st = AppHost.server().store();
        Rec author = PostsUi.newUser("阿收");
        Rec first = PostsUi.seedPost(author, "收藏的第一篇", "一");
        Rec second = PostsUi.seedPost(author, "收藏的第二篇", "二");
        PostsUi.seedPost(author, "没收藏的", "三");
        Rec me = PostsUi.newUser("阿藏");
        // Two of the three posts are collected. The third gives the list a post that must not
        // appear.
        st.t("dyn_favorites").insert(Rec.of("did", first.s("id"), "uid", me.s("id"), "ctime", Store.now()));
        st.t("dyn_favorites").insert(Rec.of("did", second.s("id"), "uid", me.s("id"), "ctime", Store.now()));
        st.t("goods_favorites").insert(Rec.of("uid", me.s("id"), "goods_id", "1", "ctime", Store.now()));
        st.t("goods_favorites").insert(Rec.of("uid", me.s("id"), "goods_id", "2", "ctime", Store.now()));
        // The host is created in the test itself; this class has no @After step closing it.
        AppHost host = new AppHost();
        Activity main = PostsUi.login(host, me.s("phone"));

        main.findViewById(R.id.user).performClick();
        PostsUi.settle(host);
        main.findViewById(R.id.collect_layout).performClick();
        PostsUi.settle(host);
        HnMyCollectionActivity mine = PostsUi.on(host, HnMyCollectionActivity.class);

        // the posts tab, last collected first; a post opens its detail
        assertEquals(List.of("收藏的第二篇", "收藏的第一篇"), PostsUi.rows(PostsUi.list(mine), R.id.find_type_title));
        PostsUi.row(host, PostsUi.list(mine), R.id.find_type_title, "收藏的第一篇").findViewById(R.id.item_layout).performClick();
        PostsUi.settle(host);
        // Back from the detail returns to the collection screen used below.
        PostsUi.on(host, HnStateDetailSubActivity.class).onBackPressed();
        PostsUi.settle(host);

        // the goods tab: remove one favourite; nothing more to load below
        mine.findViewById(R.id.rb_shop).performClick();
        PostsUi.settle(host);
        ListView goods = mine.findViewById(R.id.listview);
        assertEquals(List.of("花香香水", "丝绒口红"), names(goods));
        // The first row is goods 2, as the store check after its removal shows.
        goods.getChildAt(0).findViewById(R.id.cancel_favorite_view).performClick();
        PostsUi.settle(host);
        assertEquals(List.of("丝绒口红"), names(goods));
        assertNull(st.t("goods_favorites").find("uid", me.s("id"), "goods_id", "2"));
        // Pulls the list by -300 to load more. Both favourites were already shown, so the app
        // answers with the no-more-data toast.
        PostsUi.pull(host, goods, -300);
        assertEquals("没有更多数据！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the goods name of each child the ListView has created.
     */
    private static List<String> names(ListView goods) {
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < goods.getChildCount(); i++) {
            View row = goods.getChildAt(i);
            out.add(((android.widget.TextView) row.findViewById(R.id.shop_name_view)).getText().toString());
        }
        return out;
    }
}
