/*
 * A RelativeLayout that shows one scrolling comment per call: mStartAnimation inflates an item
 * view chosen by type, fills it from the LiveMessage, adds it, and slides it from the screen's
 * width to just past the left edge using AnimationHelper. When the animation ends and the hosting
 * Activity is still alive, a Handler post removes the view, asks the DanmakuActionInter for the
 * next comment and then notifies the removal listener. isRunning marks the channel busy. Avatar
 * taps are posted as DanmuClickEvent on the default EventBus.
 */
package com.hn.zan.danmu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hn.library.utils.HnUtil;
import com.hn.library.view.FrescoImageView;
import com.hn.zan.R;
import com.hn.zan.application.AppInit;
import com.hn.zan.emoji.EmojiUtil;
import com.hn.zan.live.LiveMessage;
import com.hn.zan.utils.OssUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * 弹幕通道
 */

public class DanmakuChannel extends RelativeLayout {

    /**
     * true ：弹幕动画正在进行
     * false ：动画已经完毕
     */
    public boolean isRunning = false;

    /**
     * Message currently shown; it is replaced on every mStartAnimation call.
     */
    public LiveMessage mEntity; //数据

    /**
     * Asked to pollDanmu after each comment has left, so the queue feeding this channel can hand
     * over the next one; null means nobody is asked.
     */
    private DanmakuActionInter danAction;
    ViewGroup rootView;

    /**
     * Told after the finished comment view has been removed; null means no callback.
     */
    OnRemoveViewOfDanmakuChannelListener listener;

    public DanmakuActionInter getDanAction() {
        return danAction;
    }

    public void setDanAction(DanmakuActionInter danAction) {
        this.danAction = danAction;
    }


    public DanmakuChannel(Context context) {
        super(context);
        init();
    }

    public DanmakuChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DanmakuChannel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DanmakuChannel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private String TAG = DanmakuChannel.class.getSimpleName();

    //弹幕类型
    private int type;

    private void init() {
        inflate(getContext(), R.layout.danmaku_channel_layout, null);

        //SDK >= 21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setClipToOutline only exists from API 21, hence the version check.
            this.setClipToOutline(false);

        }

    }

    public void setDanmakuEntity(LiveMessage entity) {
        this.mEntity = entity;
    }


    //动画实现
    public void mStartAnimation(final LiveMessage entity) {
        // Set before any view work so callers see the channel as busy right away; it is cleared in
        // onAnimationEnd.
        isRunning = true;
        //设置弹幕数据
        setDanmakuEntity(entity);

        // 初始化弹幕内容
        if (mEntity != null) {
            final View danmuView;
            final FrescoImageView avatar;
            // type 0 (the default) picks the live layout with nickname and level; any other value
            // picks the radio layout with only content and avatar.
            if (type == 0) {
                danmuView = inflate(getContext(), R.layout.item_live_danmu, null);
                TextView content = danmuView.findViewById(R.id.content);
                TextView nick = danmuView.findViewById(R.id.nickname);
                TextView level = danmuView.findViewById(R.id.level);
                avatar = danmuView.findViewById(R.id.avatar);


                OssUtil.hanleAnchorPageUserHeaderImg(avatar, entity.getFuser().getAvatar(), 76, 76);
                nick.setText(entity.getFuser().getNick());
                level.setText(entity.getFuser().getRichlvl());

                try {
                    // An IOException from the emoji text is only printed and the comment still
                    // scrolls.
                    EmojiUtil.handlerEmojiText(content, entity.getMsg(), AppInit.app);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                danmuView = inflate(getContext(), R.layout.item_radio_danmu, null);
                TextView content = danmuView.findViewById(R.id.content);
                avatar = danmuView.findViewById(R.id.avatar);
                try {
                    EmojiUtil.handlerEmojiText(content, entity.getMsg(), AppInit.app);
                    // Here the avatar load sits inside the try, so if the emoji text throws, the
                    // avatar is not loaded.
                    OssUtil.hanleAnchorPageUserHeaderImg(avatar, entity.getFuser().getAvatar(), 76, 76);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            // Only the avatar is clickable, not the whole item; the tap carries both the view and
            // the message.
            avatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    HnUtil.log(TAG, "点击了弹幕");
                    EventBus.getDefault().post(new DanmuClickEvent(v, entity));
                }
            });

            // 获取单个弹幕和全部弹幕的宽度
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // Measured with UNSPECIFIED before layout so the width is the content's natural width,
            // which sets the end position below.
            danmuView.measure(unspecified, unspecified);
            int w1 = danmuView.getMeasuredWidth(); //该弹幕的宽度
            int h1 = danmuView.getMeasuredHeight();
            //控制View显示位置
            int leftMargin = ScreenUtils.getScreenW(getContext());  //屏幕宽度
            HnUtil.log(TAG, "leftMargin:" + leftMargin);
            HnUtil.log(TAG, "measuredWidth:" + w1);
            //准备属性动画
            ObjectAnimator alphaAnimationIn = AnimationHelper.createTranslateAnim(danmuView, leftMargin, -w1);
            alphaAnimationIn.start();
            alphaAnimationIn.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    //动画开始
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    //动画结束
                    Context context = DanmakuChannel.this.getContext();
                    // The context must be an Activity for this cast to work; once that Activity is
                    // destroyed, the view stays and no next comment is polled.
                    boolean runOnMainThread = !((Activity) context).isDestroyed();
                    if (runOnMainThread) {
                        // The post defers removal and polling until after this animator callback
                        // has returned, on the looper of the thread running it.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                //将该弹幕移除掉
                                danmuView.clearAnimation();
                                // Removing the view first leaves the channel empty before
                                // pollDanmu can start the next comment.
                                DanmakuChannel.this.removeView(danmuView);
                                //通知取出下一条弹幕
                                if (danAction != null) {
                                    danAction.pollDanmu();
                                }
                                if (listener != null) {
                                    listener.onRemoveViewCallBack(DanmakuChannel.this);
                                }
                            }
                        });
                    }

                    // Cleared at once, before the posted removal runs, and also when the Activity
                    // is destroyed.
                    isRunning = false;
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                    //动画重复启动
                }
            });

            addView(danmuView);
        }
    }


    /**
     * Must be called before mStartAnimation to choose the item layout.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }

    public void setListener(OnRemoveViewOfDanmakuChannelListener listener) {
        this.listener = listener;
    }

    /**
     * Called once for each comment whose view was removed, with this channel as the view.
     */
    public interface OnRemoveViewOfDanmakuChannelListener {
        void onRemoveViewCallBack(View view);
    }

}
