/*
 * Plays a frame animation for one received gift inside a RelativeLayout. mStartAnimation marks the
 * channel running, inflates a new layout, writes the sender and gift name, and picks frame
 * resources by comparing the gift name with string resources. It then starts the FrameAnimation
 * and adds the layout. When the animation stops, its listener posts POLL_GIFT to handler, which
 * hides and removes the views, clears isRunning and asks danAction for the next gift through
 * pollDanmu. isRunning, mEntity and the two view fields are shared between these steps.
 */
package com.hn.zan.biggift;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hn.library.utils.HnUiUtils;
import com.hn.library.utils.L;
import com.hn.zan.R;

public class BigGiftChannel extends RelativeLayout {

    /**
     * Optional callback; when it is null, a finished animation is still cleaned up, but no next
     * gift is requested.
     */
    private BigGiftActionInter danAction;
    public ReceivedSockedBean.DataBean mEntity;
    private FrameAnimation mBigGiftView;
    private TextView mSendInfo;
    /**
     * isRunning is true from the start of mStartAnimation until handler processes POLL_GIFT. It is
     * public and also returned by getIsRunning, and mStartAnimation does not check it itself.
     */
    public boolean isRunning = false;
    private String TAG = "BigGiftChannel";
    /**
     * Message code that handleMessage acts on; any other what value goes only to the superclass.
     */
    private int POLL_GIFT = 1;

    public BigGiftChannel(Context context) {
        super(context);
        init();

    }


    public BigGiftChannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BigGiftChannel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BigGiftChannel(Context context, AttributeSet attrs,
                          int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
    }

    public void setIsRunning(boolean isRunning) {
        this.isRunning = isRunning;
    }

    public boolean getIsRunning() {
        return isRunning;
    }

    public BigGiftActionInter getDanAction() {
        return danAction;
    }

    public void setDanAction(BigGiftActionInter danAction) {
        this.danAction = danAction;
    }

    /**
     * Stores the entity as given; mStartAnimation calls this first, so mEntity holds whatever the
     * latest call to either method passed, null included.
     */
    public void setDanmakuEntity(ReceivedSockedBean.DataBean entity) {
        mEntity = entity;
    }

    /**
     * With a null entity this only sets isRunning and stores null: nothing is inflated and no
     * message is posted, so isRunning stays true until something else resets it.
     */
    public void mStartAnimation(final ReceivedSockedBean.DataBean entity) {
        isRunning=true;




        setDanmakuEntity(entity);
        if (mEntity != null) {
            // 布局
            View relativeLayout = View.inflate(getContext(), R.layout.layout_big_gift, null);
            // From here both view fields point at the newly inflated layout, and handler later
            // acts on whichever layout was inflated last.
            mBigGiftView = relativeLayout.findViewById(R.id.fra_view);
            mSendInfo = relativeLayout.findViewById(R.id.send_info);
            // Requires getFuser() and getGift() to return non-null values, and giftName must be
            // non-null for the equals chain below.
            String userName = entity.getFuser().getNick();
            String giftName=entity.getGift().getName();

            // These visibility checks run on freshly inflated views, so the text is set and the
            // animation started only when the layout declares those views GONE.
            if (mSendInfo.getVisibility() == GONE) {
                mSendInfo.setVisibility(VISIBLE);

                mSendInfo.setText(userName + HnUiUtils.getString(R.string.biggift_send) + giftName);

            }
            if (mBigGiftView.getVisibility() == GONE) {
                mBigGiftView.setVisibility(VISIBLE);
                //播放大动画(根据礼物的名字去判断动画帧资源的给定)
                if (giftName.equals(HnUiUtils.getString(R.string.biggift_fll))) {
                    mBigGiftView.setBitmapResoursID(ImageUrl.sImagefll);
                } else if (giftName.equals(HnUiUtils.getString(R.string.biggift_hj))) {
                    mBigGiftView.setBitmapResoursID(ImageUrl.sImagehj);
                } else if (giftName.equals(HnUiUtils.getString(R.string.biggift_zd))) {
                    mBigGiftView.setBitmapResoursID(ImageUrl.sImagezd);
                } else if (giftName.equals(HnUiUtils.getString(R.string.biggift_sjyt))) {
                    mBigGiftView.setBitmapResoursID(ImageUrl.sImageyl);
                } else if (giftName.equals(HnUiUtils.getString(R.string.biggift_fj))) {
                    mBigGiftView.setBitmapResoursID(ImageUrl.sImagePlane);
                } else if (giftName.equals(HnUiUtils.getString(R.string.biggift_jty))) {
                    mBigGiftView.setBitmapResoursID(ImageUrl.sImagelegs);
                } else if (giftName.equals(HnUiUtils.getString(R.string.biggift_lbjj))) {
                    mBigGiftView.setBitmapResoursID(ImageUrl.sImagelbjn);
                } else if (giftName.equals(HnUiUtils.getString(R.string.biggift_yjcx))) {
                    mBigGiftView.setBitmapResoursID(ImageUrl.sImageyjcx);
                }
                // If the gift name matches none of the eight strings, no frame resource is set
                // here before start is called.
                mBigGiftView.start();
            }

            // The listener is attached after start, and onStop is its only callback that does any
            // work.
            mBigGiftView.setOnFrameFinisedListener(new FrameAnimation.OnFrameFinishedListener() {
                @Override
                public void onStart() {
                }
                @Override
                public void onStop() {
                    // Casts the context to Activity, so the channel must be created with an
                    // Activity context. When that Activity is destroyed, no message is posted and
                    // isRunning stays true.
                    if (!((Activity) getContext()).isDestroyed()){
                        // Posting through handler defers the cleanup to handleMessage instead of
                        // running it inside the animation callback.
                        Message message=handler.obtainMessage();
                        message.what=POLL_GIFT;
                        handler.sendMessage(message);
                    }
                    L.e(TAG,"大动画播放完成");
                }
            });
            // Adds the inflated layout as a child of this channel; it stays until handler removes
            // it.
            addView(relativeLayout);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view, so
     * handleMessage runs on that thread.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==POLL_GIFT){
                isRunning=false;
                // mSendInfo is dereferenced without a null check, unlike mBigGiftView, so this
                // step assumes an earlier mStartAnimation ran with a non-null entity.
                if (mSendInfo.getVisibility() == VISIBLE) {
                    mSendInfo.setVisibility(GONE);
                }
                if (mBigGiftView != null && mBigGiftView.getVisibility() == VISIBLE) {
                    mBigGiftView.setVisibility(GONE);

                }
                // Removes the finished layout and drops the reference; a later mStartAnimation
                // inflates a new view.
                if (mBigGiftView != null) {
                    removeView((View) mBigGiftView.getParent());
                    mBigGiftView = null;
                }
                // Polled last, so the next gift finds the channel free and keeps its fresh views.
                if (danAction!=null){
                    danAction.pollDanmu();
                    L.e(TAG,"走到poll方法中");
                }
            }
            // The superclass implementation runs for every message, after the POLL_GIFT branch as
            // well as for any other code.
            super.handleMessage(msg);
        }
    };

}
