/*
 * Lists device-maker help entries for receiving notifications. Each tap opens HnWebActivity with a
 * display title and the URL Http.BASE_URL plus "/2/help/notice?model=" and that entry's key. The
 * back icon behaves like the system back key.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.hn.zan.R;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.http.Http;

public class NoticeReceiveHelpActivity extends BaseActivity {

    public static void launcher(Activity activity) {
        Intent intent = new Intent(activity, NoticeReceiveHelpActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_notication_help;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
    }

    @Override
    public void getInitData() {
    }


    @OnClick(R.id.back_image_view)
    public void onBackClick(View view) {
        // Uses onBackPressed rather than finish, so any back handling in the base class still
        // runs.
        onBackPressed();
    }

    @OnClick(R.id.huashuo)
    public void onHuashuo() {
        // HnWebActivity.launcher rejects URLs not starting with "http", so these entries open a
        // page only if Http.BASE_URL starts with it.
        HnWebActivity.launcher(this, "华硕", Http.BASE_URL + "/2/help/notice?model=huashuo");
    }
    @OnClick(R.id.huawei)
    public void onHuawei() {
        // Only the title and the model key differ between entries. A new entry needs a new view
        // id, a handler here, and a matching binding.
        HnWebActivity.launcher(this, "华为", Http.BASE_URL + "/2/help/notice?model=huawei");
    }
    @OnClick(R.id.oppo)
    public void onOppo() {
        HnWebActivity.launcher(this, "OPPO", Http.BASE_URL + "/2/help/notice?model=oppo");
    }
    @OnClick(R.id.samsung)
    public void onSamsung() {
        HnWebActivity.launcher(this, "三星", Http.BASE_URL + "/2/help/notice?model=samsung");
    }
    @OnClick(R.id.vivo)
    public void onVivo() {
        HnWebActivity.launcher(this, "VIVO", Http.BASE_URL + "/2/help/notice?model=vivo");
    }
    @OnClick(R.id.xiaomi)
    public void oXiaomi() {
        HnWebActivity.launcher(this, "小米", Http.BASE_URL + "/2/help/notice?model=xiaomi");
    }
    @OnClick(R.id.htc)
    public void onHtc() {
        HnWebActivity.launcher(this, "HTC", Http.BASE_URL + "/2/help/notice?model=htc");
    }

}
