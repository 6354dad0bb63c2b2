/*
 * Lets the user pick one of two gender options and hands the choice back as an activity result.
 * The caller starts the screen through launcher with an initial value and REQUEST_CODE.
 * getInitData highlights that value, and taps on either row update mSex and the highlight. Leaving
 * by the back arrow or the system back key returns mSex under KEY with RESULT_OK, and getSex reads
 * it back from the result intent.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.zan.R;
import com.hn.zan.base.BaseActivity;

public class HnSexSelectorActivity extends BaseActivity {
    public static final int MAN = 1;
    public static final int WOMAN = 2;
    public static final String KEY = "KEY_SEX";
    public static final int REQUEST_CODE = 111;
    @BindView(R.id.man_image_view)
    ImageView manImageView;
    @BindView(R.id.man_title_view)
    TextView manTitleView;
    @BindView(R.id.woman_image_view)
    ImageView womanImageView;
    @BindView(R.id.woman_title_view)
    TextView womanTitleView;

    /**
     * The current choice, which is what back returns, even when selector draws nothing for it.
     */
    int mSex;

    public static void launcher(AppCompatActivity context, int sex) {
        Intent intent = new Intent(context, HnSexSelectorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY, sex);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_sex_selector;
    }

    @Override
    public void getInitData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras the screen starts on MAN. Extras that lack KEY make getInt return 0,
        // which selector stores but does not draw.
        if (bundle == null) {
            selector(MAN);
        } else {
            selector(bundle.getInt(KEY));
        }

    }

    @OnClick(R.id.man_layout)
    public void onMan() {
        selector(MAN);
    }

    @OnClick(R.id.woman_layout)
    public void onWoman() {
        selector(WOMAN);
    }

    /**
     * Only 1 and 2 change the images and colours. Any other value still replaces mSex, so the old
     * highlight stays on screen while the new value is the one returned.
     */
    protected void selector(int sex) {
        mSex = sex;
        if (sex == MAN) {
            manImageView.setImageResource(R.drawable.gender_man_selected);
            womanImageView.setImageResource(R.drawable.gender_woman_default);
            manTitleView.setTextColor(Color.parseColor("#5E8AEF"));
            womanTitleView.setTextColor(Color.parseColor("#999999"));
        } else if (sex == WOMAN) {
            manImageView.setImageResource(R.drawable.gender_man_default);
            womanImageView.setImageResource(R.drawable.gender_woman_selected);
            manTitleView.setTextColor(Color.parseColor("#999999"));
            womanTitleView.setTextColor(Color.parseColor("#fd596b"));
        }
    }

    @OnClick(R.id.back_image_view)
    public void onBackClick(View v) {
        back();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Reuses the launching intent, so its original extras go back with KEY overwritten by mSex.
     * The result is always RESULT_OK, whichever way the screen is left.
     */
    protected void back() {
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY, mSex);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Returns 1 (MAN) only when the intent has no extras. Extras without KEY give 0.
     */
    public static int getSex(Intent intent) {
        int sex = 1;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            sex = bundle.getInt(KEY);
        }
        return sex;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {

    }
}
