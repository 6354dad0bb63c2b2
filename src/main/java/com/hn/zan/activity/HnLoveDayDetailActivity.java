/*
 * Shows one day record (a LoveMarkDayViewMode.MarkDayBean passed in through the launch intent): a
 * title built from its date, either as stored or converted to a lunar date, its time value and its
 * Base64-encoded text, over a full-screen background image. A pop-up menu deletes the record,
 * opens it for editing or changes the background. Changing the background runs in stages: the
 * photo dialog returns a picture to onActivityResult, Luban compresses it, setBackgroundImage
 * starts the upload, and the UploadImgSucEvent handler saves the uploaded path on the server and
 * redraws the image. The Dialog shown when the upload starts stays up until the server replies.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.github.luban.Luban;
import com.hn.commonlibrary.util.Base64;
import com.hn.commonlibrary.util.ClipBoardUtil;
import com.hn.commonlibrary.util.ResUtil;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.zan.R;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.control.UserControl;
import com.hn.zan.dialog.HnPhotoSelectorDialog;
import com.hn.zan.emoji.EmojiUtil;
import com.hn.zan.eventbus.UploadImgSucEvent;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.BitmapHelper;
import com.hn.zan.utils.DayUtil;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.PopMenu;
import com.hn.zan.viewmode.LoveMarkDayViewMode;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.util.ArrayList;

import rx.functions.Action1;

public class HnLoveDayDetailActivity extends BaseActivity {

    /**
     * Intent extra key under which launcher stores the day bean and onCreateNew reads it back with
     * getParcelableExtra.
     */
    public static final String KEY_BEAN = "key_bean";
    @BindView(R.id.base_title_view)
    TextView mBaseTitleView;
    @BindView(R.id.base_title_bar_layout)
    RelativeLayout mBaseTitleBarLayout;
    @BindView(R.id.title_bar_wrapper_layout)
    FrameLayout mTitleBarWrapperLayout;
    @BindView(R.id.day_view)
    TextView mDayView;
    @BindView(R.id.content_view)
    TextView mContentView;

    /**
     * Set once in onCreateNew from the intent; the menu actions and the upload handler all read
     * its id.
     */
    LoveMarkDayViewMode.MarkDayBean mDayBean;
    @BindView(R.id.background_image_view)
    SimpleDraweeView mBackImageView;
    /**
     * Created at the end of onCreateNew; the picture it leads to arrives in onActivityResult.
     */
    HnPhotoSelectorDialog mPhotoSelectorDialog;

    /**
     * Passes dayBean as a Parcelable extra and applies the slide animation right after
     * startActivity so it covers this transition.
     */
    public static void launcher(Activity activity, LoveMarkDayViewMode.MarkDayBean dayBean) {
        Intent intent = new Intent(activity, HnLoveDayDetailActivity.class);
        intent.putExtra(KEY_BEAN, dayBean);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Sends the new background path for record id as a GET to 3/updateBackGround; the arguments
     * are joined into "key:value" strings before P.build sees them, so a null id becomes the text
     * "id:null".
     */
    public static void updateBackGround(String id, String back_ground, HnResponseHandler handler)  {
        Http.get("3/updateBackGround", P.build("id:" + id, "back_ground:" + back_ground), handler);
    }

    /**
     * Bare request; the private delDay overload below adds the Dialog and the result handling.
     */
    public static void delDay(String id, HnResponseHandler handler)  {
        Http.get("3/delDay", P.build("id:" + id), handler);
    }

    @OnClick(R.id.base_back_image_view)
    public void onBackImageClick() {
        onBackPressed();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_love_day_detail;
    }

    @Override
    public void getInitData() {

    }

    /**
     * The intent must carry the bean under KEY_BEAN, since mDayBean is used here without a null
     * check.
     */
    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        mDayBean = getIntent().getParcelableExtra(KEY_BEAN);
        // time_type "1" shows day_time as stored, "2" converts it to a lunar date, and any other
        // value leaves the title as the layout set it.
        if ("1".equalsIgnoreCase(mDayBean.time_type)) {
            mBaseTitleView.setText(mDayBean.day_time);
        } else if ("2".equalsIgnoreCase(mDayBean.time_type)) {
            try {
                // day_time must be dot-separated year, month and day; the dot is escaped because
                // split takes a regex. For example, "2020.05.23" gives 2020, 5 and 23 after
                // parseInt.
                String[] split = mDayBean.day_time.split("\\.");
                String originY = split[0];
                String originM = split[1];
                String originD = split[2];
                int[] ints = DayUtil.solarToLunar(Integer.parseInt(originY),
                        Integer.parseInt(originM),
                        Integer.parseInt(originD));
                String day = "";
                // ints[0..2] are the lunar year, month and day, with month and day turned into
                // names by DayUtil; ints[3] equal to 1 puts the leap marker before the month.
                if (ints[3] == 1) {
                    day = ints[0] + ".闰" + DayUtil.monthToLua("" + ints[1]) + "." + DayUtil.dayToLua("" + ints[2]);
                } else {
                    day = ints[0] + "." + DayUtil.monthToLua("" + ints[1]) + "." + DayUtil.dayToLua("" + ints[2]);
                }
                mBaseTitleView.setText(day);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        mDayView.setText("" + mDayBean.time);
        try {
            // content is stored Base64-encoded and is decoded before EmojiUtil renders it into
            // mContentView; on a decode failure the text view is left as it was.
            EmojiUtil.handlerEmojiText(mContentView, Base64.decode(mDayBean.content), this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mContentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies the decoded text shown in mContentView.
                ClipBoardUtil.to(HnLoveDayDetailActivity.this, mContentView.getText().toString());
                T.show(HnLoveDayDetailActivity.this, "内容已复制到剪切板！");
                return true;
            }
        });

        // Loads the stored background at full screen size; the upload success handler repeats this
        // call with the new path.
        OssUtil.hanleStateListImg(
                mBackImageView,
                mDayBean.back_ground,
                ResUtil.getScreenWidth(this),
                ResUtil.getScreenHeight(this));
        mPhotoSelectorDialog = new HnPhotoSelectorDialog();
    }

    @OnClick(R.id.more_image_view)
    public void onMoreClick(View view) {
        // Menu entries in order: delete on the server, open the edit screen and close this one,
        // pick a new background, and an entry whose handler does nothing.
        PopMenu.vertical(view, PopMenu.MenuInfoBuild.instance()
                .addItem("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delDay(mDayBean.id);
                    }
                })
                .addItem("修改", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing this screen after launching the editor keeps the old detail view
                        // from sitting under the editor.
                        if (mDayBean != null) {
                            HnAddLoveMarkDayActivity.launcher2(HnLoveDayDetailActivity.this, mDayBean);
                            onBackPressed();
                        }
                    }
                })
                .addItem("更换背景图", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPhotoSelectorDialog.show(getSupportFragmentManager(), "photo_selector");
                    }
                })
                .addItem("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; both branches compress the picture with Luban and
        // pass the first returned path on to the upload.
        if (resultCode == RESULT_OK) {
            if (requestCode == 102) {
                // Code 102 reads the picked image from the result intent's data URI through
                // BitmapHelper.getPath.
                Luban.luban(this, BitmapHelper.getPath(this, data.getData()))
                        .subscribe(new Action1<ArrayList<String>>() {
                            @Override
                            public void call(ArrayList<String> paths) {
                                setBackgroundImage(paths.get(0));
                            }
                        }, new Action1<Throwable>() {
                            // Compression errors show a message. No progress dialog has been shown
                            // yet, so nothing needs hiding.
                            @Override
                            public void call(Throwable throwable) {
                                T.show(HnLoveDayDetailActivity.this, "图片处理失败，请重新选择");
                            }
                        });

            } else if (requestCode == 101) {
                // Code 101 ignores data and compresses the file at
                // HnPhotoSelectorDialog.getCameraImageUri().
                Luban.luban(this, HnPhotoSelectorDialog.getCameraImageUri().getPath())
                        .subscribe(new Action1<ArrayList<String>>() {
                            @Override
                            public void call(ArrayList<String> paths) {
                                setBackgroundImage(paths.get(0));
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                T.show(HnLoveDayDetailActivity.this, "图片处理失败，请重新选择");
                            }
                        });
            }
        }
    }

    /**
     * Shows the Dialog and starts the upload under the current user's id without waiting; the
     * result arrives later as an UploadImgSucEvent handled by onEvent.
     */
    private void setBackgroundImage(String path) {
        Dialog.show(this, false);
        OssUtil.initUploadImg(UserControl.getUserId(), path);
    }

    /**
     * Runs on the main thread when an upload finishes. The mBackImageView check skips the work
     * once the view binding has been cleared, since unbind sets that field to null. The image is
     * redrawn only after the server accepts the new path, so a failed save leaves the old picture
     * showing; both outcomes hide the Dialog opened in setBackgroundImage.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(UploadImgSucEvent event) {
        if (mBackImageView != null) {
            final String filePath = event.getFilePath();
            updateBackGround(mDayBean.id, filePath, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                @Override
                public void hnSuccess(String response) {
                    Dialog.hide();
                    T.show(HnLoveDayDetailActivity.this, "修改成功");
                    OssUtil.hanleStateListImg(
                            mBackImageView,
                            filePath,
                            ResUtil.getScreenWidth(HnLoveDayDetailActivity.this),
                            ResUtil.getScreenHeight(HnLoveDayDetailActivity.this));
                }

                @Override
                public void hnErr(int errCode, String errMsg) {
                    Dialog.hide();
                    T.show(HnLoveDayDetailActivity.this, errMsg);
                }
            });
        }
    }

    /**
     * On success the screen closes before the confirmation toast; on error the server's message is
     * shown and the screen stays open.
     */
    private void delDay(String id) {
        Dialog.show(this, false);
        delDay(id, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                Dialog.hide();
                onBackPressed();
                T.show(HnLoveDayDetailActivity.this, "删除成功");
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                Dialog.hide();
                T.show(HnLoveDayDetailActivity.this, errMsg);
            }
        });
    }
}
