/*
 * Builds a common screen shell from hn_base_layout: a title bar with a back button, left and right
 * slots, and a content area that subclasses fill through layout-id or view-factory hooks.
 * bindBefore looks up the shell views, attaches the subclass views through inflaterLayout and then
 * styles the title. onCreateNew can start the root layout from a circular clip given in the intent
 * extras, and getInitData runs initView and then initViewEvent. Audio playback events reach an
 * optional bottom player control through main-thread subscribers. The class also holds permission
 * request helpers, and it resets the app badge when the user leaves.
 */
package com.hn.zan.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.ResUtil;
import com.hn.commonlibrary.viewgroup.CircleTransitionLayout;
import com.hn.library.utils.HnToast;
import com.hn.zan.R;
import com.hn.zan.badgenumberlibrary.BadgeNumberManager;
import com.hn.zan.control.RadioBottomControl;
import com.hn.zan.service.AudioPlayService;
import com.hn.zan.utils.Load;
import com.hn.zan.utils.PermissionUtils;
import com.tencent.qcloud.tuicore.permission.PermissionCallback;
import com.tencent.qcloud.tuicore.permission.PermissionRequester;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class HnBaseActivity extends TransitionActivity {

    /**
     * Created only in initView when showBottomController() is true, so it stays null otherwise;
     * every event handler and onDestroy check both conditions before using it.
     */
    protected RadioBottomControl   radioBottomControl;
    /**
     * When a subclass sets this to false, onRequestPermissionsResult does nothing beyond the
     * superclass call.
     */
    protected boolean              useBaseRequestPermission=true;
    protected RBaseViewHolder      mViewHolder;
    protected RelativeLayout       mTitleBarLayout;
    protected RelativeLayout       mContentLayout;
    protected FrameLayout          mTitleBarWrapperLayout;
    protected ImageButton          mBackImageView;
    protected TextView             mTitleView;
    protected LinearLayout         mLeftLayout;
    protected LinearLayout         mRightLayout;
    protected CircleTransitionLayout mTransitionRootLayout;
    protected View                 mTopLine;
    /**
     * Fallback finish action for permissionCheck, and also the action run when request code 3
     * comes back granted in onRequestPermissionsResult.
     */
    protected Runnable             requestPermissionFinishRunnable;
    @Override
    protected void bindBefore() {
        // All shell views must be looked up before inflaterLayout, which adds children into
        // mContentLayout, mLeftLayout and mRightLayout, and before changeTitle, which styles
        // mTitleView and mBackImageView.
        mViewHolder = new RBaseViewHolder(getRootView());
        mTransitionRootLayout = (CircleTransitionLayout) mViewHolder.v(R.id.base_root_layout);
        mTitleBarLayout = (RelativeLayout) mViewHolder.v(R.id.base_title_bar_layout);
        mTitleBarWrapperLayout = (FrameLayout) mViewHolder.v(R.id.base_title_bar_wrapper_layout);
        mBackImageView = (ImageButton) mViewHolder.v(R.id.base_back_image_view);
        mTitleView = (TextView) mViewHolder.v(R.id.base_title_view);
        mLeftLayout = (LinearLayout) mViewHolder.v(R.id.base_left_layout);
        mRightLayout = (LinearLayout) mViewHolder.v(R.id.base_right_layout);
        mContentLayout = (RelativeLayout) mViewHolder.v(R.id.base_content_layout);
        mTopLine =  mViewHolder.v(R.id.top_line);
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackImageClick(view);
            }
        });
        inflaterLayout();
        changeTitle();

    }

    protected void initDataBefore() {
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Runs before the extras are read, so subclasses can prepare state ahead of the reveal
        // setup.
        initDataBefore();
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Only when key_anim is true is the clip applied, centered at key_x, key_y with radius
            // key_r; a missing float extra reads as 0.0.
            boolean isAnim = b.getBoolean("key_anim", false);
            if (isAnim) {
                mTransitionRootLayout.setClip(
                        b.getFloat("key_x")
                        ,b.getFloat("key_y")
                        ,b.getFloat("key_r"));
            }
        }
    }

    @Override
    public int getContentViewId(){
        return R.layout.hn_base_layout;
    }

    @Override
    public void getInitData() {
        initView();
        initViewEvent();
    }

    protected void initViewEvent() {
    }

    protected void onBackImageClick(View view) {
        onBackPressed();
    }

    /**
     * A return of 0 from these means "no layout resource", so inflaterLayout falls back to the
     * matching create*View method.
     */
    protected int getContentLayout() { return 0;}
    protected int getLeftLayout() { return 0; }
    protected int getRightLayout() { return 0; }

    protected View createContentView() { return null;}
    protected View createLeftView() { return null; }
    protected View createRightView() { return null; }

    /**
     * 扩展布局
     */
    protected void inflaterLayout() {
        // Each slot gets one of three results: a nonzero layout id is inflated straight into it;
        // otherwise a non-null created view is added; otherwise the slot stays empty. Content
        // fills its parent, while the side views wrap their width and match the height.
        LayoutInflater inflater = LayoutInflater.from(this);
        if (getContentLayout() == 0) {
            View view = createContentView();
            if(view != null) {
                mContentLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else
            inflater.inflate(getContentLayout(), mContentLayout, true);
        if (getLeftLayout() == 0) {
            View view = createLeftView();
            if(view != null) {
                mLeftLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                        .WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        else
            inflater.inflate(getLeftLayout(), mLeftLayout, true);
        if (getRightLayout() == 0) {
            View view = createRightView();
            if(view != null) {

                // A right view tagged "DynamicImageView" is added without explicit params, so it
                // keeps the layout params it already carries instead of the wrap/match pair.
                if (view.getTag() != null && view.getTag().equals("DynamicImageView")) {
                    mRightLayout.addView(view);
                }
                else
                    mRightLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                            .WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        else
            inflater.inflate(getRightLayout(), mRightLayout, true);
    }

    protected void initView() {

        // showBottomController() is false by default, so the bottom control exists only in
        // subclasses that override it.
        if (showBottomController()) {
            radioBottomControl = new RadioBottomControl(this);
        }
    }

    protected boolean showBottomController() { return false;}
    /**
     * 自定义标题
     */
    public void changeTitle() {
        // 设置颜色
        mTitleView.setTextColor(Color.BLACK);
        mTitleBarWrapperLayout.setBackgroundColor(Color.WHITE);
        mBackImageView.setImageResource(R.mipmap.nav_back);
    }

    public void setTitleString(String title) {
        mTitleView.setText(title);
    }

    public int dpToPx(float dp) {
        // The cast truncates, e.g. a result of 26.25 px becomes 26.
        return (int) ResUtil.dpToPx(getResources(),dp);
    }

    public TextView createTextView(String title, View.OnClickListener listener) {
        // Uses a default padding of 10 dp on all four sides.
        return createTextView(title,10,listener);
    }

    public TextView createTextView(String title,int padding, View.OnClickListener listener) {
        TextView tv = new TextView(this);
        tv.setText(title);
        tv.setTextColor(Color.BLACK);
        tv.setBackgroundResource(R.drawable.default_bg_selector);
        tv.setOnClickListener(listener);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // The padding is given in dp and converted separately for each side, e.g. 10 dp at a
        // density of 2.0 gives 20 px.
        tv.setPadding(dpToPx(padding),dpToPx(padding),dpToPx(padding),dpToPx(padding));
        return tv;
    }

    /**
     * 加载数据
     * @param object
     */
    public void loadData(Object object) {

    }
    /**
     * 显示加载视图
     */
    public void showLoadView() {
        Load.show(mContentLayout);
    }

    /**
     * 加载数据结束
     */
    public void hideLoad() {
        // Both the loading dialog and the in-layout loading view are dismissed, so one call clears
        // either kind of loading indicator.
        hideLoadDialog();
        Load.hide(mContentLayout);
    }

    /**
     * Delivered on the main thread, so the control can update views directly; the event is dropped
     * when the screen has no bottom control.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPlayEvent(AudioPlayService.PlayEvent event) {

        if (showBottomController() && radioBottomControl != null) {
            radioBottomControl.setPlayEvent(event);
        }
    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRadioBottomOperateEvent(RadioBottomControl.RadioBottomOperateEvent event) {
        if (showBottomController() && radioBottomControl != null) {
            radioBottomControl.onOperateEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onProgressEvent(AudioPlayService.ProgressEvent progressEvent) {
        if (showBottomController() && radioBottomControl != null) {
            // Only the isPlaying flag of the progress event is forwarded.
            radioBottomControl.checkIsRoting(progressEvent.isPlaying);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy(); removeHandle is called only when the control was created.
        if (showBottomController() && radioBottomControl != null) {
            radioBottomControl.removeHandle();
        }
    }

    /**
     * 权限
     */
    protected boolean permissionCheck(Activity context, String[] permission, int requestCode, Runnable runnable) {
        // The context and requestCode arguments are not read. The check uses the passed
        // permissions, or PERMISSION_CAMERA_SDCARD when none are passed, and finishes through the
        // passed runnable, or requestPermissionFinishRunnable when none is passed. Returns true
        // only when already granted; otherwise it returns false and the runnable runs later from
        // onGranted.
        final Runnable finish = runnable != null ? runnable : requestPermissionFinishRunnable;
        // Already granted: the finish action runs at once, on the calling thread, before true is
        // returned.
        if (newRequester(permission).has()) {
            finish.run();
            return true;
        } else {

            // A new requester is built for the actual request. Its title text asks for camera and
            // storage access, and its callback handles only the granted case, so a denial runs
            // nothing here.
            newRequester(permission)
                    .title("需要访问您的相机和存储权限，开启后用于拍照和图片上传")
                    .callback(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            finish.run();
                        }
                    })
                    .request();
        }
        return false;
    }

    private PermissionRequester newRequester(String[] permission) {
        // A null array falls back to PermissionUtils.PERMISSION_CAMERA_SDCARD, so
        // permissionCheck(..., null, ...) checks that set.
        return permission != null ? PermissionRequester.newInstance(permission)
                : PermissionRequester.newInstance(PermissionUtils.PERMISSION_CAMERA_SDCARD);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (useBaseRequestPermission) {
            // Only request code 3 is handled, and only the first result decides the outcome; e.g.
            // results {GRANTED, DENIED} count as granted, while an empty array shows the failure
            // toast.
            if (requestCode == 3) {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限已申请
                    if (requestPermissionFinishRunnable != null) {
                        requestPermissionFinishRunnable.run();
                    }
                } else {
                    // The toast is posted through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            HnToast.showToastShort("获取权限失败,请在权限管理中打开");
                        }
                    });
                }
                return;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the HOME key the launcher badge is reset to 0 unless Build.MANUFACTURER matches the
        // excluded name, compared case-insensitively; the key event is still passed on to the
        // superclass.
        if (KeyEvent.KEYCODE_HOME == keyCode) {
            // 判断手机厂商是否为小米
            if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                // 删除未读消息
                BadgeNumberManager.from(this).setBadgeNumber(0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onUserLeaveHint() {
        // The same badge reset as for the HOME key, here whenever the user leaves the screen on
        // their own.
        super.onUserLeaveHint();
        // 判断手机厂商是否为小米
        if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            // 删除未读消息
            BadgeNumberManager.from(this).setBadgeNumber(0);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

}
