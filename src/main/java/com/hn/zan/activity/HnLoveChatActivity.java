/*
 * Runs a one-to-one chat screen with a single partner, held in the static mCurrentChat, and the
 * nested dialogs for reporting, blocking and friend requests. Outgoing text, voice, gift, image
 * and video messages are built by getChatEventBean and appended to the list as pending (msgState
 * 2). sendMsg then marks them sent (1) or failed (0), finding the row by its uuid. Images and
 * videos are uploaded first, and each UploadImgSucEvent both sends the uploaded path and starts
 * the next picked image. History arrives asynchronously as a PrimsgDetailModel event after
 * fetchData, and live messages arrive as ChatEvent events. The adapter's model switches the bottom
 * bar between input mode (1) and multi-select delete mode.
 */
package com.hn.zan.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseDialogFragment;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.base.RModelAdapter;
import com.hn.commonlibrary.github.luban.Luban;
import com.hn.commonlibrary.util.ClipBoardUtil;
import com.hn.commonlibrary.util.ResUtil;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.util.Utils;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnToast;
import com.hn.library.utils.HnUiUtils;
import com.hn.zan.R;
import com.hn.zan.base.TransitionActivity;
import com.hn.zan.bean.bean.ChatModel;
import com.hn.zan.bean.model.GiftModel;
import com.hn.zan.bean.model.PrimsgDetailModel;
import com.hn.zan.control.MessageControl;
import com.hn.zan.control.MsgControl;
import com.hn.zan.control.NearbyControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.dialog.HnPhotoSelectorDialog;
import com.hn.zan.emoji.EmojiUtil;
import com.hn.zan.eventbus.ChatEvent;
import com.hn.zan.eventbus.HnChatSendGiftEvent;
import com.hn.zan.eventbus.RemovePartenerEvent;
import com.hn.zan.eventbus.UploadImgSucEvent;
import com.hn.zan.fragment.HnCommonDialogFragment;
import com.hn.zan.fragment.HnMyOrderFragment;
import com.hn.zan.http.Http;
import com.hn.zan.utils.BitmapHelper;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.HnPhotoUtils;
import com.hn.zan.utils.ImagePickerHelper;
import com.hn.zan.utils.ImageUpload;
import com.hn.zan.utils.MyUtils;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.PermissionUtils;
import com.hn.zan.utils.PopMenu;
import com.hn.zan.utils.RecordTools;
import com.hn.zan.utils.SensitiveWordsUtils;
import com.hn.zan.utils.SystemUtils;
import com.hn.zan.viewmode.LoveChatViewMode;
import com.hn.zan.widget.EmojiLayout;
import com.hn.zan.widget.SoftInputLayout;
import com.tencent.qcloud.tuicore.permission.PermissionCallback;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

/**
 * Activity for one conversation; it also listens to the adapter's model changes so that leaving
 * model 1 swaps the input bar for the select-all and delete bar.
 */
public class HnLoveChatActivity extends TransitionActivity implements RModelAdapter.OnModelChangeListener {
    @BindView(R.id.title_bar_layout)
    ViewGroup mTopCon;
    @BindView(R.id.back_image_view)
    ImageButton mBackImageView;
    @BindView(R.id.title_view)
    TextView mTitleView;
    @BindView(R.id.recycler_view)
    RRecyclerView mRecyclerView;
    @BindView(R.id.char_tip_view)
    TextView mCharTipView;

    @BindView(R.id.add_view)
    ImageButton mAddView;
    @BindView(R.id.expression_view)
    ImageButton mExpressionView;
    @BindView(R.id.ib_voice_no)
    ImageButton mIbVoicNor;
    @BindView(R.id.input_view)
    EditText mEditText;
    @BindView(R.id.add_recycler_view)
    RRecyclerView mAddRecyclerView;
    @BindView(R.id.send_view)
    TextView mSendView;
    @BindView(R.id.content_layout)
    SoftInputLayout mSoftInputLayout;
    @BindView(R.id.emoji_view)
    EmojiLayout mEmojiView;
    @BindView(R.id.delete_layout)
    LinearLayout mDeleteLayout;
    @BindView(R.id.tv_touch_to_speak)
    TextView mTvTouchToSpeak;
    @BindView(R.id.input_layout)
    View mInputLayout;
    @BindView(R.id.ll_voice)
    LinearLayout mLlVoice;
    @BindView(R.id.tv_voice_count)
    TextView mTvVoiceCount;
    @BindView(R.id.more_image_view)
    ImageView mMoreIv;
    @BindView(R.id.selector_all_view)
    TextView mSelectorAllView;
    @BindView(R.id.delete_view)
    TextView mDeleteView;

    /**
     * Created in getInitData only when a chat was passed in, which is why
     * removeModelChangeListener checks it for null before use.
     */
    LoveChatAdapter mLoveChatAdapter;
    int statusBarHeight;

    /**
     * Static flag, true from onCreateNew, onResume or a granted permission result until onPause or
     * onDestroy, so it reads true only while this screen is in the foreground.
     */
    public static boolean isLoveChatShow;
    /**
     * Helper bound to the root view in onCreateNew and bound again after the record permission is
     * granted; it also runs the optional opening transition.
     */
    LoveChatViewMode mLoveChatViewMode = new LoveChatViewMode();
    /**
     * Together with downY, tells a tap on the list from an upward swipe: ACTION_DOWN sets it, and
     * a move of more than 30 px upward clears it.
     */
    boolean isTouchDown = false;
    float downY = 0;
    /**
     * Set only while the list is being dragged with its end already reached, and read on ACTION_UP
     * to decide whether an upward swipe should open the keyboard.
     */
    private boolean requestShowSoftInput = false;
    /**
     * Requested together under request code 3 by permissionCheck; onRequestPermissionsResult looks
     * only at the first result, which belongs to RECORD_AUDIO.
     */
    private static final String[] permissionManifest = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private boolean isNoPermission;
    /**
     * Camera output target kept between starting the camera with request 222 and onActivityResult,
     * which turns it back into a file path for compression.
     */
    private Uri mCameraImageUri;
    private AnimationDrawable mOwnerAnim;
    private AnimationDrawable mUserAnim;
    /**
     * Assigned when a voice bubble is tapped; onDestroy and the scroll listener touch it only when
     * it is non-null, so both do nothing if nothing was ever played.
     */
    private RecordTools mRecordTools;
    /**
     * With stopTime, brackets one press of the talk button in milliseconds; the difference decides
     * whether the recording is kept and how many seconds it reports.
     */
    private long startTime;
    private long stopTime;

    //输入框有内容时显示发送按钮，并处理表情
    private TextWatcher mEditTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Swaps the add button for the send button as soon as the box has any text, and swaps back
        // when it is emptied; non-empty text is also re-rendered so emoji codes show as images.
        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) {
                mSendView.setEnabled(false);
                mAddView.setVisibility(View.VISIBLE);
                mSendView.setVisibility(View.GONE);
            } else {
                mSendView.setEnabled(true);
                mAddView.setVisibility(View.GONE);
                mSendView.setVisibility(View.VISIBLE);
                try {
                    //替换表情时先移除监听，避免重复回调
                    mEditText.removeTextChangedListener(mEditTextWatcher);
                    EmojiUtil.handlerEmojiText(mEditText);
                    mEditText.addTextChangedListener(mEditTextWatcher);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Opens the chat for the given conversation; the ChatEvent is read back from KEY_CHAT in
     * getInitData, or in onNewIntent when the activity is reused.
     */
    public static void launcher(Activity activity, ChatEvent chatEvent) {
        activity.startActivity(getIntent(activity, chatEvent));

    }

    /**
     * Static two-argument overload; the no-argument getIntent() calls elsewhere in this class are
     * the Activity's own method.
     */
    public static Intent getIntent(Context activity, ChatEvent chatEvent) {
        Intent intent = new Intent(activity, HnLoveChatActivity.class);
        intent.putExtra(KEY_CHAT, chatEvent);
        return intent;
    }

    /**
     * Uses the same yyyy-MM-dd HH:mm:ss pattern that getTimeFromString falls back to, in the
     * device's default time zone.
     */
    public static String formatTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * 两条消息的时间间隔是否超过一分钟
     */
    public static boolean isAboveMinute(String time, String preTime) {
        // Both values pass through getTimeFromString, so each may be seconds or a date string; for
        // example time "130" and preTime "60" give 130000 − 60000 = 70000 ms, which is over 60000,
        // so the result is true. A parse failure leaves the result false.
        boolean above = false;
        try {
            if (getTimeFromString(time) - getTimeFromString(preTime) > 60 * 1000) {
                above = true;
            }
        } catch (ParseException e) {
        }
        return above;
    }

    /**
     * 秒级时间戳或日期字符串转为毫秒，空时返回当前时间
     */
    public static long getTimeFromString(String time) throws ParseException {
        // An empty value counts as now, so a message without a time compares as the newest; for
        // example "90" becomes 90000 ms, and non-numeric text is parsed with the date pattern,
        // which throws ParseException if it does not match.
        if (TextUtils.isEmpty(time)) {
            return System.currentTimeMillis();
        }
        long millis;
        try {
            millis = Long.valueOf(time) * 1000;
        } catch (NumberFormatException e) {
            millis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        }
        return millis;
    }


    @Override
    public void onCreateNew(final Bundle savedInstanceState) {
        // Binds the view-mode helper first, because startTransition below works through it.
        mLoveChatViewMode.onLoad(this, getRootView());

        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            // The transition runs only when the caller put key_anim as true, and it takes its x, y
            // and r floats from the same extras.
            if (bun.getBoolean("key_anim")) {
                mLoveChatViewMode.startTransition(
                        bun.getFloat("key_x"),
                        bun.getFloat("key_y"),
                        bun.getFloat("key_r"));
            }
        }
        isLoveChatShow = true;
    }

    /**
     * permission  检查
     */
    private void permissionCheck() {
        // Stays 0 only if every permission in permissionManifest is granted; a single missing one
        // sets it to −1 and triggers one combined request.
        int result = 0;
        for (String permission : permissionManifest) {
            if (PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                result = -1;
            }
        }
        if (result != 0) {
            // Below API 23 nothing is requested, and isNoPermission is left unchanged in that
            // case.
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(permissionManifest, 3);
            }
        } else {
            isNoPermission = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 3 matches permissionCheck; on a grant it repeats the setup from onCreateNew, and on
        // a refusal it only shows a toast.
        if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mLoveChatViewMode.onLoad(this, getRootView());

                Bundle bun = getIntent().getExtras();
                if (bun != null) {
                    if (bun.getBoolean("key_anim")) {
                        mLoveChatViewMode.startTransition(
                                bun.getFloat("key_x"),
                                bun.getFloat("key_y"),
                                bun.getFloat("key_r"));
                    }
                }
                isLoveChatShow = true;
            } else {
                HnToast.showToastShort("您拒绝了录音功能的授权,请在权限管理中打开");
            }

        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Cleared here as well as in onDestroy, so the flag is false while another screen covers
        // this one.
        isLoveChatShow = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked by network and upload callbacks, so results that arrive after destruction do not
        // touch the adapter or views.
        isDestroyed = true;
        isLoveChatShow = false;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Clears the static partner so it does not outlive the screen; the nested dialogs read
        // this field directly.
        mCurrentChat = null;
        // Stops playback only when something is playing; a screen that never played a voice
        // message leaves mRecordTools null.
        if (mRecordTools != null && mRecordTools.isPlaying()) {
            mRecordTools.stopRec();
        }
        removeModelChangeListener(this);
        // Asks MsgControl to refresh the love-chat count after the conversation closes, so counts
        // reflect what was read here.
        MsgControl.getLoveChatNum();
        JCVideoPlayer.releaseAllVideos();

    }

    @Override
    protected String getRequestTag() {
        // Request tag for this screen's network calls, taken from NearbyControl.chat.
        return NearbyControl.chat;
    }

    /**
     * Extra key under which the ChatEvent for the conversation travels in the Intent.
     */
    public static final String KEY_CHAT = "key_id";

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity switches to the conversation in the new intent; the list, title and
        // unread count are all reset by resetDataByChat.
        if (intent == null) return;
        ChatEvent newChat = (ChatEvent) intent.getParcelableExtra(KEY_CHAT);
        resetDataByChat(newChat);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isLoveChatShow = true;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Reloads the first page of history on each resume, unless the gift screen has been
        // opened, which is the only place that sets toGiftAct.
        if (!toGiftAct) {
            fetchData(1);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_hn_love_chat;
    }

    /**
     * Static so that the static nested dialogs can read the partner's id, nick and avatar;
     * getInitData and resetDataByChat set it and onDestroy clears it.
     */
    public static ChatEvent mCurrentChat;

    @Override
    public void getInitData() {
        // Relationship flags come from the passed ChatEvent before any view is bound, because the
        // report dialog reads them when it is built.
        mCurrentChat = getIntent().getParcelableExtra(KEY_CHAT);
        // Without a chat nothing below is wired and the adapter stays null; fetchData, run from
        // onPostResume, then finishes the activity.
        if (mCurrentChat == null) return;
        setDefriend(mCurrentChat.isBlack);
        setFriend(mCurrentChat.isFri);
        setLover(mCurrentChat.isPriLove);
        // Seeds the list with the locally stored messages for this partner; the server page loaded
        // by fetchData replaces them later.
        mLoveChatAdapter = new LoveChatAdapter(this, getChatData());
        mRecyclerView.setItemAnim(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mLoveChatAdapter);
        mEmojiView.setupWithEditText(mEditText);
        // An opening keyboard resets the panel icons to closed and scrolls to the last item, and
        // closing the emoji or add panel resets the icons.
        mSoftInputLayout.setOnSoftInputChangeListener(new SoftInputLayout.OnSoftInputChangeListener() {
            @Override
            public void onSoftInputChange(boolean opened, int height, int hideEmojiHeight) {
                if (opened) {
                    resetView(!opened);
                    mRecyclerView.smoothScrollToPosition(mLoveChatAdapter.getItemCount());
                }
            }

            @Override
            public void onEmojiLayoutChange(boolean toOpend, int inputHeight, int emojiHeight) {
                if (!toOpend) {
                    resetView(false);
                } else {
                    mRecyclerView.smoothScrollToPosition(mLoveChatAdapter.getItemCount());
                }
            }
        });

        // Handles taps and upward swipes on the list while still letting it scroll; see the
        // ACTION_UP branch for the two outcomes.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {//手指按下
                    isTouchDown = true;
                    downY = event.getY();//按下的位置
                } else if (event.getAction() == MotionEvent.ACTION_UP) {//手指松开
                    //上滑超过30且列表已在底部、处于普通模式时弹出软键盘
                    if ((downY - event.getY()) > 30 && requestShowSoftInput && !ViewCompat.canScrollVertically(mRecyclerView, 1) && ViewCompat.canScrollVertically(mRecyclerView, -1) && mLoveChatAdapter.getModel() == 1) {
                        SoftInputLayout.showSoftInput(HnLoveChatActivity.this, mEditText);
                        mRecyclerView.smoothScrollToPosition(mLoveChatAdapter.getItemCount());
                        requestShowSoftInput = false;
                        isTouchDown = false;//没必要再点击关闭软键盘
                    }
                    // Reached only if no upward move of more than 30 px cleared the flag and the
                    // keyboard was not just opened, so a plain tap closes both the keyboard and
                    // the panel.
                    if (isTouchDown){
                        SoftInputLayout.hideSoftInput(HnLoveChatActivity.this, mEditText);
                        mSoftInputLayout.hideEmojiLayout();
                    }
                    isTouchDown = false;//抬起都设置为normal

                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {//手指移动
                    float upY = event.getY();
                    if ((downY - upY) > 30) {//向上滑动大于   30便为移动
                        isTouchDown = false;
                    }
                } else {
                    isTouchDown = false;
                }
                // Returns false so the RecyclerView still receives every event and scrolls
                // normally.
                return false;
            }
        });


        // Any fast vertical scroll stops the voice animation, and scrolling toward older messages
        // by more than 30 px also closes the keyboard and panel.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy < -30) {
                    SoftInputLayout.hideSoftInput(HnLoveChatActivity.this, mEditText);
                    mSoftInputLayout.hideEmojiLayout();
                }
                if (dy > 30) {
                    if (mRecordTools != null) {
                        mRecordTools.stopAni();
                    }
                } else if (dy < -30) {
                    if (mRecordTools != null) {
                        mRecordTools.stopAni();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Records whether the drag started with the list at its end, so the ACTION_UP
                // handler can open the keyboard; any other scroll state clears the request.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1) && ViewCompat.canScrollVertically(recyclerView, -1)) {
                        requestShowSoftInput = true;
                    }
                } else {
                    requestShowSoftInput = false;
                }
            }
        });
        mEditText.requestFocus();
        // The watcher is attached here, so any text set before this point does not toggle the send
        // button.
        mEditText.addTextChangedListener(mEditTextWatcher);
        // Press, hold and release handling of the talk button: press starts recording and the
        // 60-second countdown, sliding up cancels, and release sends or discards.
        mTvTouchToSpeak.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Disables the other bar buttons during recording so nothing else can start;
                    // cancleTimeCount enables them again.
                    case MotionEvent.ACTION_DOWN:
                        voiceDownX = event.getX();
                        voiceDownY = event.getY();
                        HnLogUtils.d(TAG, "按下位置：" + voiceDownY);
                        mMoreIv.setEnabled(false);
                        mBackImageView.setEnabled(false);
                        mIbVoicNor.setEnabled(false);
                        mExpressionView.setEnabled(false);
                        mAddView.setEnabled(false);

                        showTimeCount();
                        mTvTouchToSpeak.setText("松开结束");
                        startTime = System.currentTimeMillis();
                        RecordTools.getInstance(HnUiUtils.getContext()).startRecoderd();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        voiceMoveX = event.getX();
                        voiceMoveY = event.getY();
                        HnLogUtils.d(TAG, "移动位置：" + voiceMoveY);
                        // Sliding more than 500 px upward from the press point marks the recording
                        // as cancelled; for example downY 900 and moveY 350 give 550, so it is
                        // cancelled, and moving back below that clears the mark again.
                        if (voiceMoveY < voiceDownY && (voiceDownY - voiceMoveY) > 500) {
                            mTvTouchToSpeak.setText("取消发送");
                            isCancel = true;
                        } else {
                            mTvTouchToSpeak.setText("松开结束");
                            isCancel = false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mTvTouchToSpeak.setText("按住说话");

                        stopTime = System.currentTimeMillis();
                        // Whole seconds, truncated; a hold of 3200 ms gives 3.
                        int duration = (int) ((stopTime - startTime) / 1000);
                        cancleTimeCount();
                        // A hold of 1400 ms is below 1500 and is discarded with a toast, so the
                        // countdown is cancelled before this check either way.
                        if ((stopTime - startTime) < 1500) {
                            //录音时长不足1.5秒则取消
                            T.show(HnLoveChatActivity.this, "录音时间不能小于1秒");
                            RecordTools.getInstance(HnUiUtils.getContext()).cancleRecord();
                            return true;
                        }
                        // Three outcomes: not timed out and not cancelled sends; cancelled
                        // discards; timed out does neither here, because onFinish has already sent
                        // a 60-second message.
                        if (!mIsTimeOver && !isCancel) {
                            sendVoiceMsg(duration);
                        } else if (!mIsTimeOver) {
                            RecordTools.getInstance(HnUiUtils.getContext()).cancleRecord();
                        }
                        voiceUpX = event.getX();
                        voiceUpY = event.getY();
                        HnLogUtils.d(TAG, "松开位置：" + voiceUpY);
                        break;
                }
                // Consumes every event so the button keeps receiving MOVE and UP for the whole
                // gesture.
                return true;
            }
        });

        mTitleView.setText(mCurrentChat.nick);

        // Jumps to the last locally stored message before the server history arrives.
        scrollToEnd();
        // Registers this activity for model changes; onDestroy removes it again.
        addModelChangeListener(this);

        // The add panel shows the command grid built by CommandAdapter.
        mAddRecyclerView.setAdapter(new CommandAdapter(this));
    }

    /**
     * Shows the countdown panel and starts a fresh 60-second timer; isShowTimeCount blocks avatar,
     * image and voice clicks in the list while it runs.
     */
    private void showTimeCount() {
        isShowTimeCount = true;
        if (null != mLlVoice) {//默认隐藏的
            if (mLlVoice.getVisibility() == View.GONE) mLlVoice.setVisibility(View.VISIBLE);
        }
        mIsTimeOver = false;
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the remaining whole seconds after "00:"; for example 45300 ms left shows
                // "00:45".
                int seconds = (int) (millisUntilFinished / 1000);
                if (null != mTvVoiceCount) {
                    mTvVoiceCount.setText("00:" + seconds);
                }
            }

            @Override
            public void onFinish() {
                // At 60 seconds the recording is sent automatically and mIsTimeOver stops the
                // release handler from sending it a second time.
                cancleTimeCount();
                mIsTimeOver = true;
                sendVoiceMsg(60);
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Undoes showTimeCount: it enables the buttons again, cancels the timer and hides the panel;
     * it runs from both the release handler and onFinish.
     */
    private void cancleTimeCount() {
        if (null != mMoreIv) {
            mMoreIv.setEnabled(true);
        }
        if (null != mBackImageView) {
            mBackImageView.setEnabled(true);
        }
        if (null != mIbVoicNor) {
            mIbVoicNor.setEnabled(true);
        }
        if (null != mExpressionView) {
            mExpressionView.setEnabled(true);
        }
        if (null != mAddView) {
            mAddView.setEnabled(true);
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        if (null != mLlVoice) mLlVoice.setVisibility(View.GONE);//默认隐藏的
        isShowTimeCount = false;
    }

    /**
     * Builds an outgoing message from the current user to the partner in mCurrentChat, stamped
     * with the time in seconds and state 2 so its row shows the progress bar until sendMsg reports
     * back. With no current chat it returns an empty ChatEvent.
     */
    private ChatEvent getChatEventBean(String body, GiftModel.GiftBean.ItemsBean itemsBean) {
        ChatEvent chat = new ChatEvent();
        if (mCurrentChat != null) {
            chat
                    .setAvatar(UserControl.getUserBean().getAvatar())
                    .setBody(body)
                    .setNick(UserControl.getUserBean().getNick())
                    .setFrom(mCurrentChat.from)
                    .setTime(String.valueOf(getTime()))
                    .setMe(true)
                    .setMsgState(2);
            // A gift message always carries a count of 1 and takes its name and icon from the
            // selected gift.
            if (itemsBean != null) {
                chat
                        .setGiftName(itemsBean.name)
                        .setGiftIcon(itemsBean.icon)
                        .setGiftNum(1);
            }
        }
        return chat;
    }

    /**
     * 语音消息发送
     */
    private void sendVoiceMsg(int duration) {
        // Stops the recorder and gets its file path; MyUtils.addDuration puts the duration in
        // front of it, and the adapter later reads the first two characters back as the length.
        String temp = RecordTools.getInstance(HnUiUtils.getContext()).stopRecordAndReturn();
        String filePath = MyUtils.addDuration(duration, temp);
        ChatEvent chat = getChatEventBean(filePath, null);
        chat.is_img = "3";
        mLoveChatAdapter.addLastItem(chat);
        mRecyclerView.smoothScrollToPosition(mLoveChatAdapter.getItemCount());
        sendMsg(chat, "");
    }

    @Override
    public void onBackPressed() {
        // Back first closes the keyboard or panel if SoftInputLayout handles it, then leaves
        // selection mode, and only then leaves the screen.
        if (!mSoftInputLayout.handleBack()) {
            if (mLoveChatAdapter.getModel() != 1) {
                mLoveChatAdapter.setModel(1);
            } else {
                super.onBackPressed();
            }
        }
    }

    @OnClick(R.id.expression_view)
    public void onExpressionClick(View view) {
        mTvTouchToSpeak.setVisibility(View.GONE);
        mEditText.setVisibility(View.VISIBLE);
        mEditText.requestFocus();
        mIbVoicNor.setImageResource(R.drawable.chat_voice_default);

        // openState 1 means emoji and 2 means the add panel; coming from the add panel keeps the
        // shared panel open and only swaps its content, otherwise the click toggles the panel.
        int tempStatus = openState;
        openState = 1;
        if (tempStatus == 2) {
            mSoftInputLayout.showEmojiLayout();
            resetView(true);
        } else {
            if (mSoftInputLayout.isEmojiLayoutShow()) {
                mSoftInputLayout.hideEmojiLayout();
                resetView(false);
            } else {
                mSoftInputLayout.showEmojiLayout();
                resetView(true);
            }

        }

    }

    /**
     * Which content the shared panel area shows, 1 for emoji and 2 for the command grid; resetView
     * reads it to choose icons and visibility.
     */
    private int openState = 1;

    /**
     * Mirror of onExpressionClick for the command grid: switching from emoji keeps the panel open,
     * and a second click on the same button closes it.
     */
    @OnClick(R.id.add_view)
    public void onAddClick(View view) {
        mTvTouchToSpeak.setVisibility(View.GONE);
        mEditText.setVisibility(View.VISIBLE);
        mEditText.requestFocus();
        mIbVoicNor.setImageResource(R.drawable.chat_voice_default);

        int tempStatus = openState;
        openState = 2;
        if (tempStatus == 1) {
            mSoftInputLayout.showEmojiLayout();
            resetView(true);
        } else {
            if (mSoftInputLayout.isEmojiLayoutShow()) {
                mSoftInputLayout.hideEmojiLayout();
                resetView(false);
            } else {
                mSoftInputLayout.showEmojiLayout();
                resetView(true);
            }

        }
    }

    /**
     * True while the text box is showing, so the next click switches to voice input; it flips
     * after every click.
     */
    private boolean isShowVoice = true;
    private boolean isCancel = false;
    private float voiceDownX;
    private float voiceDownY;
    private float voiceMoveX;
    private float voiceMoveY;
    private float voiceUpX;
    private float voiceUpY;
    /**
     * Set by the countdown's onFinish so the release handler neither sends nor discards a
     * recording that was already sent at 60 seconds.
     */
    private boolean mIsTimeOver;
    private CountDownTimer mCountDownTimer;
    /**
     * While true, taps on avatars, images and voice bubbles in the list do nothing, so recording
     * is not interrupted.
     */
    private boolean isShowTimeCount = false;

    @OnClick(R.id.ib_voice_no)
    public void onVoiceClick(View view) {
        // Switching to voice needs the record permission (request 114) before it hides the text
        // box and keyboard; switching back shows the keyboard and brings back the send button if
        // text is waiting.
        if (isShowVoice) {//show voice
            PermissionUtils.requestPermission(this, new PermissionCallback() {
                @Override
                public void onGranted() {
                    mTvTouchToSpeak.setVisibility(View.VISIBLE);
                    mEditText.setVisibility(View.GONE);
                    mIbVoicNor.setImageResource(R.drawable.voice_click);
                    //收起键盘
                    if (SystemUtils.isKeyBoardShow(HnLoveChatActivity.this) || openState == 1 || openState == 2) {
                        SystemUtils.hideSoftInput(mEditText);
                    }
                    // Text kept in the hidden box is not sent from voice mode, so the add button
                    // replaces send until text mode returns.
                    if (!TextUtils.isEmpty(mEditText.getText().toString()) && mEditText.getText().toString().length() > 0) {
                        mAddView.setVisibility(View.VISIBLE);
                        mSendView.setVisibility(View.GONE);
                    }
                }
            }, 114, PermissionUtils.PERMISSIONS_RECORD);
        } else {//show text
            mTvTouchToSpeak.setVisibility(View.GONE);
            mEditText.setVisibility(View.VISIBLE);
            mIbVoicNor.setImageResource(R.drawable.chat_voice_default);
            if (!SystemUtils.isKeyBoardShow(this)) {
                SystemUtils.showKeyBoard(mEditText);
                mEditText.requestFocus();
            }
            if (!TextUtils.isEmpty(mEditText.getText().toString()) && mEditText.getText().toString().length() > 0) {
                mAddView.setVisibility(View.GONE);
                mSendView.setVisibility(View.VISIBLE);
            }
        }
        isShowVoice = !isShowVoice;
    }

    /**
     * 普通消息文本发送
     *
     * @param v
     */
    @OnClick(R.id.send_view)
    public void onSendViewClick(View v) {
        // The box is cleared before the sensitive-word check, so rejected text is not put back and
        // only a toast is shown.
        final String msg = mEditText.getText().toString();
        mEditText.setText("");
        // The message is appended and sent only after the check succeeds; hnErr shows a toast
        // instead.
        SensitiveWordsUtils.msgCheck(msg, "chat", new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {

            /**
             * 聊天文本消息发送
             */
            @Override
            public void hnSuccess(String response) {
                ChatEvent chat = getChatEventBean(msg, null);
                mLoveChatAdapter.addLastItem(chat);
                mRecyclerView.smoothScrollToPosition(mLoveChatAdapter.getItemCount());
                sendMsg(chat, "");
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                Toast.makeText(HnLoveChatActivity.this, "内容包含敏感字", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * The gift screen posts this event; the gift's id goes to the server as the gift argument, and
     * is_img "4" marks the message as a gift.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getSendGiftEvent(HnChatSendGiftEvent event) {
        GiftModel.GiftBean.ItemsBean beanEvent = event.getEvent();
        ChatEvent chat = getChatEventBean("", beanEvent);
        chat.is_img = "4";
        mLoveChatAdapter.addLastItem(chat);
        mRecyclerView.smoothScrollToPosition(mLoveChatAdapter.getItemCount());
        sendMsg(chat, beanEvent.id);
    }


    /**
     * Sends an appended message to the partner; the handler carries the message's uuid, so the
     * reply finds the same row even if the list has grown meanwhile.
     */
    private void sendMsg(final ChatEvent chatEvent, String gift) {
        String bodyRaw = "";
        if (chatEvent.is_img.equalsIgnoreCase("3")) {//语音
            bodyRaw = chatEvent.getBodyRaw();
        } else {
            bodyRaw = chatEvent.getBodyRaw();
        }
        NearbyControl.chat(mCurrentChat.from, bodyRaw, chatEvent.is_img, gift,
                new HnResponseHandler<ChatModel>(ChatModel.class) {

                    @Override
                    public void hnSuccess(String x) {
                        if (isDestroyed) return;
                        List<ChatEvent> allDatas = mLoveChatAdapter.getAllDatas();
                        for (int i = 0; i < allDatas.size(); i++) {
                            ChatEvent item = allDatas.get(i);
                            // mExtData holds the uuid set on the handler when the request was
                            // made; the first row with an equal uuid is updated, both in its model
                            // and in its visible view.
                            if (TextUtils.equals(item.uuid, this.mExtData)) {
                                item.setMsgState(1);
                                setMsgState(chatEvent, i, 1);
                                break;
                            }
                        }
                        // The server's message id is stored on the message; delete and duplicate
                        // checks use ids, so a message has no id until this succeeds.
                        chatEvent.id = model.d.getMessage_id();
                    }

                    @Override
                    public void hnErr(int errCode, String errMsg) {
                        // A failure shows the error and marks the row failed, and its failed view
                        // then offers a resend.
                        if (isDestroyed) return;
                        T.show(HnLoveChatActivity.this, errMsg);
                        List<ChatEvent> allDatas = mLoveChatAdapter.getAllDatas();
                        for (int i = 0; i < allDatas.size(); i++) {
                            ChatEvent item = allDatas.get(i);
                            if (TextUtils.equals(item.uuid, this.mExtData)) {
                                item.setMsgState(0);
                                setMsgState(chatEvent, i, 0);
                                break;
                            }
                        }
                    }
                }.setExtData(chatEvent.uuid));
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(RemovePartenerEvent event) {
        // Closes the report dialog held in ReportDialog.sDialog.
        ReportDialog.sDialog.dismiss();
    }


    /**
     * Position in mImages of the next picked image; onActivityResult resets it and each upload
     * result moves it on.
     */
    private int positionIndex = 0;//当前发送图片的下标

    /**
     * Handles the result of an OssUtil upload for the message in mBean; success puts the uploaded
     * path into its body and sends it, failure marks its row failed.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(final UploadImgSucEvent event) {
        String filePath = event.getFilePath();
        if (event.isResult()) {//成功
            if (isDestroyed) return;
            mBean.setBody(filePath);
            sendMsg(mBean, "");
        } else {//失败
            if (isDestroyed) return;
            List<ChatEvent> allDatas = mLoveChatAdapter.getAllDatas();
            for (int i = 0; i < allDatas.size(); i++) {
                ChatEvent chatEvent = allDatas.get(i);
                if (TextUtils.equals(chatEvent.uuid, mBean.uuid)) {
                    chatEvent.setMsgState(0);
                    setMsgState(chatEvent, i, 0);
                    break;
                }
            }
        }
        // Chains picked images one at a time; for three images the first is sent from the
        // compression callback with positionIndex 1, then results send index 1 and 2, and the
        // fourth result finds index 3 ≥ 3 and clears mImages.
        if (mImages != null && mImages.size() > 0) {
            //添加图片地址
            mUploadImages.add(filePath);
            // After each upload result, success or failure, the picked image at positionIndex is
            // sent next, and mUploadImages collects each result path.
            int index = positionIndex++;
            if (index < mImages.size()) {
                sendImageMsg(mImages.get(index), true);
            } else {
                mImages = null;
            }
        }
    }


    /**
     * 发送图片消息并上传
     */
    private void sendImageMsg(String filePath, boolean isLocal) {
        // Each call replaces mBean, so the upload event that follows always applies to the latest
        // image message.
        mBean = getChatEventBean(filePath, null);
        mBean.is_img = "2";//发送图片
        mLoveChatAdapter.addLastItem(mBean);
        mRecyclerView.smoothScrollToPosition(mLoveChatAdapter.getItemCount());
        // With isLocal false the size check is skipped, so the camera path works while mImages is
        // null.
        if (isLocal && positionIndex > mImages.size()) return;
        OssUtil.initUploadImg(UserControl.getUserId(), filePath);
    }

    /**
     * 视频文件发送
     *
     * @param filePath
     */
    private void sendVideoMsg(String filePath) {
        // Video messages are uploaded through the same OssUtil call as images, and their upload
        // result arrives through the same UploadImgSucEvent handler.
        mBean = getChatEventBean(filePath, null);
        mBean.is_img = "6";
        // Marks the body as a local file so the adapter builds the thumbnail from the path instead
        // of a server URL.
        mBean.setLocalVideo(true);
        mLoveChatAdapter.addLastItem(mBean);
        mRecyclerView.smoothScrollToPosition(mLoveChatAdapter.getItemCount());
        OssUtil.initUploadImg(UserControl.getUserId(), filePath);
    }


    /**
     * 设置消息状态 更新itemView
     *
     * @param chatEvent
     * @param position
     * @param state
     */
    private void setMsgState(final ChatEvent chatEvent, final int position, int state) {
        // Updates a row's views directly; if the row is not laid out, findViewByPosition returns
        // null, the exception is caught, and the stored msgState is drawn at the next bind.
        try {
            View itemView = mRecyclerView.getLayoutManager().findViewByPosition(position);
            View failed_view = itemView.findViewById(R.id.failed_view);
            View progressBar = itemView.findViewById(R.id.progressBar);
            SimpleDraweeView msgImageView = (SimpleDraweeView) itemView.findViewById(R.id.msg_image_view);
            failed_view.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            //判断消息类型
            if (chatEvent.isImageMsg()) {
                // Image rows reload their picture, because after a successful send the body holds
                // the uploaded path.
                OssUtil.hanleAnchorPageUserHeaderImg(msgImageView, chatEvent.getBody(), (int) ResUtil.dpToPx(getResources(), 120), (int) ResUtil.dpToPx(getResources(), 160));

            }
            // The old resend listener is removed first, so only a failed state (0) leaves a
            // clickable failed view.
            failed_view.setOnClickListener(null);
            if (state == 0) {
                failed_view.setVisibility(View.VISIBLE);
                //设置重新发送
                failed_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resendMsg(chatEvent, position);
                    }
                });
            } else if (state == 2) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 重新发送消息
     */
    private void resendMsg(final ChatEvent chatEvent, final int position) {
        // Shows progress first; images are uploaded again through ImageUpload and the returned URL
        // becomes the body, while other types are sent as they are.
        setMsgState(chatEvent, position, 2);
        //判断是否是图片消息
        if (chatEvent.isImageMsg()) {
            new ImageUpload(chatEvent.getBody()).upload(new ImageUpload.OnUploadListener() {
                @Override
                public void onUploadFailed() {
                    if (isDestroyed) return;
                    List<ChatEvent> allDatas = mLoveChatAdapter.getAllDatas();
                    for (int i = 0; i < allDatas.size(); i++) {
                        ChatEvent event = allDatas.get(i);
                        if (TextUtils.equals(event.uuid, chatEvent.uuid)) {
                            event.setMsgState(0);
                            setMsgState(event, i, 0);
                            break;
                        }
                    }
                }

                @Override
                public void onUploadFinish(String urls) {
                    if (isDestroyed) return;
                    chatEvent.setBody(urls);
                    sendMsg(chatEvent, "");
                }
            });
        } else {
            sendMsg(chatEvent, "");
        }
    }

    /**
     * Paths returned by the image picker; onEvent(UploadImgSucEvent) reads from it, and it is
     * cleared after the last picked image.
     */
    private ArrayList<String> mImages;

    /**
     * For example openState 2 with isOpen true shows the selected add icon, the plain emoji icon
     * and the command grid, with the emoji view hidden.
     */
    private void resetView(boolean isOpen) {
        mExpressionView.setImageResource(isOpen && openState == 1 ? R.drawable.xiaolian_select : R.drawable.xiaolian);
        mAddView.setImageResource(isOpen && openState == 2 ? R.drawable.addition_picture_selector : R.drawable.addition_picture);
        mEmojiView.setVisibility(openState == 1 ? View.VISIBLE : View.GONE);
        mAddRecyclerView.setVisibility(openState == 2 ? View.VISIBLE : View.GONE);

    }

    /**
     * Switches the screen to another partner: it shows that partner's stored messages, hides the
     * new-message banner, zeroes the partner's unread count and reloads history.
     */
    private void resetDataByChat(ChatEvent bean) {
        mCurrentChat = bean;
        mTitleView.setText(bean.nick);
        mLoveChatAdapter.resetData(getChatData());
        mRecyclerView.smoothScrollToPosition(mLoveChatAdapter.getItemCount());
        mCharTipView.setVisibility(View.INVISIBLE);
        MessageControl.setNotReadNum(mCurrentChat.from, 0);
        fetchData(1);
    }


    /**
     * Relationship flags read by ReportDialog to choose its label and action; they change locally
     * when the user acts, without waiting for a server reply.
     */
    boolean isDefriend = false;
    private boolean isFriend = false;
    private boolean isLover = false;

    /**
     * 获取详情
     *
     * @param pn
     */
    private void fetchData(Object pn) {
        // A missing chat closes the screen; otherwise the loading dialog stays up until the
        // PrimsgDetailModel event arrives.
        if (mCurrentChat == null) {
            finish();
            return;
        }
        //获取历史的信息
        Dialog.show(this);
        MsgControl.getPrimsgDetail(pn, mCurrentChat.dialog_id);
        MsgControl.updateDialogStatus(mCurrentChat.dialog_id);
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(final PrimsgDetailModel event) {
        // The loading dialog shown in fetchData is hidden whatever the result; on failure the list
        // is left as it was.
        Dialog.hide();
        MsgControl.updateDialogStatus(mCurrentChat.dialog_id);
        if (event.result) {
            ArrayList<ChatEvent> temp = new ArrayList<>();
            // Items are added in reverse of their received order; received [c, b, a] becomes the
            // list [a, b, c].
            for (int i = event.d.getItems().size() - 1; i >= 0; i--) {
                PrimsgDetailModel.PrimsgDetailBean.ItemsBean itemsBean = event.d.getItems().get(i);
                temp.add(MsgControl.getChatFromBean(itemsBean));
            }
            mLoveChatAdapter.resetData(temp);
            mLoveChatAdapter.notifyDataSetChanged();
            scrollToEnd();
        }
    }

    /**
     * Jumps straight to the last item with no animation; failures are caught and logged.
     */
    private void scrollToEnd() {
        try {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager())
                    .scrollToPositionWithOffset(mLoveChatAdapter.getItemCount() - 1, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Live incoming message; only messages from the current partner go into the list, others show
     * a banner that can switch to their conversation.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(final ChatEvent event) {
        MsgControl.updateDialogStatus(mCurrentChat.dialog_id);
        //当前的人发来的消息
        if (TextUtils.equals(event.from, mCurrentChat.from)) {
            List<ChatEvent> chatEventLis = mLoveChatAdapter.getAllDatas();
            // A message whose id equals the last row's id is ignored, so the same delivery is not
            // shown twice.
            if (chatEventLis.size() > 0 && chatEventLis.get(chatEventLis.size() - 1).id.equals(event.id))
                return;
            if ("2".equals(event.is_img)) {//图片

            } else if ("3".equals(event.is_img)) {//语音

            }
            mLoveChatAdapter.addLastItem(event);


            mRecyclerView.smoothScrollToPosition(mLoveChatAdapter.getItemCount());
        } else {
            mCharTipView.setText("来自:" + event.nick + "的消息");
            // Posted so the measured width is known; the banner starts shifted by its own width
            // and slides in over 300 ms.
            mCharTipView.post(new Runnable() {
                @Override
                public void run() {
                    mCharTipView.setVisibility(View.VISIBLE);
                    ViewCompat.setTranslationX(mCharTipView, mCharTipView.getMeasuredWidth());
                    ViewCompat.animate(mCharTipView).translationX(0).setDuration(300).start();
                }
            });
            // Tapping the banner opens the sender's conversation in this same activity.
            mCharTipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetDataByChat(event);
                }
            });
        }
    }

    /**
     * Local history for the current partner, looked up by the partner's from id.
     */
    private List<ChatEvent> getChatData() {
        return MessageControl.getChats(mCurrentChat.from);
    }

    /**
     * 对话详情菜单
     *
     * @param view
     */
    private void showMenu(final View view, final String id, final String body) {
        // Long-press menu: delete removes this one message, copy puts the body on the clipboard,
        // and more enters selection mode 4.
        PopMenu.horizontal(view,
                PopMenu.MenuInfoBuild.instance()
                        .addItem("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteMsg(id);
                            }
                        })
                        .addItem("复制", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClipBoardUtil.to(HnLoveChatActivity.this, body);
                            }
                        })
                        .addItem("更多", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLoveChatAdapter.setModel(4);
                            }
                        })
                        .build());
    }


    /**
     * 删除消息
     *
     * @param id
     */
    private void deleteMsg(final String id) {
        // id may be one message id or the value Http.safe builds from several ids; on success the
        // matching rows are removed locally and history is reloaded.
        Dialog.show(this);
        MsgControl.delChatMsg(id, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {

            @Override
            public void hnSuccess(String x) {
                Dialog.hide();
                mLoveChatAdapter.setModel(1);
                List<ChatEvent> allDatas = mLoveChatAdapter.getAllDatas();
                // Runs from the end so removing a row does not shift the rows still to be checked.
                for (int i = allDatas.size() - 1; i >= 0; i--) {
                    ChatEvent event = allDatas.get(i);
                    // Substring match against the id value, so every row whose id appears inside
                    // it is removed.
                    if (id.contains(event.id)) {
                        allDatas.remove(event);
                    }
                }
                fetchData(1);
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                Dialog.hide();
                T.show(HnLoveChatActivity.this, errMsg);
            }
        });
    }

    /**
     * Assumes the adapter exists; it is called only at the end of getInitData, after the adapter
     * is built.
     */
    public void addModelChangeListener(RModelAdapter.OnModelChangeListener listener) {
        mLoveChatAdapter.addOnModelChangeListener(listener);
    }

    public void removeModelChangeListener(RModelAdapter.OnModelChangeListener listener) {
        if (mLoveChatAdapter != null) {
            mLoveChatAdapter.removeOnModelChangeListener(listener);
        }
    }

    //正常显示底部按钮 否则 显示删除全选
    @Override
    public void onModelChange(int currentModel, int newModel) {
        // Any model other than 1 hides the input bar and more button and shows select-all and
        // delete; entering selection also closes the panel.
        mSelectorAllView.setVisibility(newModel != 1 ? View.VISIBLE : View.GONE);
        mMoreIv.setVisibility(newModel != 1 ? View.GONE : View.VISIBLE);
        mDeleteLayout.setVisibility(newModel != 1 ? View.VISIBLE : View.GONE);
        mInputLayout.setVisibility(newModel != 1 ? View.GONE : View.VISIBLE);
        if (newModel == 1) {
            mDeleteView.setText("删除");
        } else {
            mSoftInputLayout.hideEmojiLayout();
        }
    }

    @Override
    public void onSelectorChange(List<Integer> selectorList) {
        // Shows the selected count, for example three selected rows read 删除(3), and none reads
        // plain 删除.
        if (selectorList.size() == 0) {
            mDeleteView.setText("删除");
        } else {
            mDeleteView.setText("删除(" + selectorList.size() + ")");
        }
    }

    @OnClick({R.id.selector_all_view, R.id.delete_view})
    public void onClick(View view) {
        // Delete collects the ids of selected rows, skipping rows without an id, such as messages
        // whose send never succeeded; select-all lets the adapter tick every row's checkbox.
        int id = view.getId();
        if (id == R.id.delete_view) {
            //删除选中的消息
            List<Integer> selectorList = mLoveChatAdapter.getAllSelectorList();
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < selectorList.size(); i++) {
                String msgId = mLoveChatAdapter.getAllDatas().get(selectorList.get(i)).id;
                if (!TextUtils.isEmpty(msgId)) {
                    ids.add(msgId);
                }
            }
            deleteMsg(Http.safe(ids));
        } else if (id == R.id.selector_all_view) {
            mLoveChatAdapter.setSelectorAll(mRecyclerView, R.id.checkbox);
        }
    }

    @OnClick(R.id.more_image_view)
    public void onMore() {
        // Each open creates a new ReportDialog, which also replaces the static sDialog that other
        // handlers dismiss.
        ReportDialog.newInstance().show(getSupportFragmentManager(), TAG);
    }

    private String TAG = HnLoveChatActivity.class.getSimpleName();

    /**
     * 解除好友
     */
    private void removeFriend() {
        // On confirm the friendship is removed at the server, the flag is cleared and the report
        // dialog closed, without waiting for the server reply.
        new HnCommonDialogFragment()
                .setIcoUrl(mCurrentChat.avatar)
                .setContent("确定将" + mCurrentChat.nick + "解除好友关系?")
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NearbyControl.removeFriend(mCurrentChat.from);
                        setFriend(false);
                        ReportDialog.sDialog.dismiss();
                        T.show(HnLoveChatActivity.this, "解除好友关系成功");
                    }
                })
                .show(getSupportFragmentManager(), TAG);
    }

    /**
     * 添加好友
     */
    private void addFriend() {
        // Opens a confirmation; the request itself is sent by AddUserDialog.
        new AddUserDialog().show(getSupportFragmentManager(), TAG);
    }

    /**
     * @function 解除黑名单
     */
    public void removeDeFriend() {
        // Confirmation for unblocking; on OK the block is lifted at the server, the flag is
        // cleared and the report dialog is closed.
        new HnCommonDialogFragment()
                .setIcoUrl(mCurrentChat.avatar)
                .setContent("移除黑名单?")
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NearbyControl.removeBlack(mCurrentChat.from);
                        setDefriend(false);
                        ReportDialog.sDialog.dismiss();
                        T.show(HnLoveChatActivity.this, "移除黑名单成功");
                    }
                })
                .show(getSupportFragmentManager(), TAG);
    }

    /**
     * @function 解除爱情关系
     */
    public void removeLove() {
        // Ends the partnership at the server on confirm and clears the lover flag; the report
        // dialog is left open.
        new HnCommonDialogFragment().setIcoUrl(mCurrentChat.avatar)
                .setContent("确定将" + mCurrentChat.nick + "解除\n恋爱关系?")
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NearbyControl.removePartner(mCurrentChat.from);
                        setLover(false);
                    }
                }).show(getSupportFragmentManager(), TAG);
    }

    //是否拉黑
    public boolean isDefriend() {
        return isDefriend;
    }

    //是否加好友
    public boolean isFriend() {
        return isFriend;
    }

    //是否是情侣
    public boolean isLover() {
        return isLover;
    }

    /**
     * Setters used by getInitData and by the dialogs; the new values take effect the next time a
     * ReportDialog is built.
     */
    public void setDefriend(boolean isDefriend) {
        this.isDefriend = isDefriend;
    }

    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public void setLover(boolean isLover) {
        this.isLover = isLover;
    }

    /**
     * Menu for the partner: view profile, block, report, and one relationship action whose label
     * and effect depend on the activity's flags.
     */
    public static class ReportDialog extends RBaseDialogFragment {
        /**
         * Static so the activity can dismiss the current menu from other dialogs and events;
         * newInstance replaces it each time.
         */
        private static ReportDialog sDialog;
        private String TAG = ReportDialog.class.getSimpleName();

        public static ReportDialog newInstance() {
            Bundle bundle = new Bundle();
            sDialog = new ReportDialog();
            sDialog.setArguments(bundle);
            return sDialog;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
            // The nesting reduces to a priority order: blocked shows unblock and hides block, then
            // friend shows unfriend, then lover shows end relationship, and otherwise add friend.
            if (((HnLoveChatActivity) mBaseActivity).isLover()) {
                if (((HnLoveChatActivity) mBaseActivity).isFriend()) {//已是好友关系
                    if (((HnLoveChatActivity) mBaseActivity).isDefriend()) {//已是黑名单
                        mViewHolder.v(R.id.defriend_view).setVisibility(View.GONE);
                        mViewHolder.tv(R.id.addFr_view).setText("解除拉黑");
                    } else {
                        mViewHolder.v(R.id.defriend_view).setVisibility(View.VISIBLE);
                        mViewHolder.tv(R.id.addFr_view).setText("解除好友");
                    }
                } else {//不是好友关系
                    if (((HnLoveChatActivity) mBaseActivity).isDefriend()) {//已是黑名单
                        mViewHolder.v(R.id.defriend_view).setVisibility(View.GONE);
                        mViewHolder.tv(R.id.addFr_view).setText("解除拉黑");
                    } else {
                        mViewHolder.v(R.id.defriend_view).setVisibility(View.VISIBLE);
                        mViewHolder.tv(R.id.addFr_view).setText("解除蜜爱关系");
                    }
                }
            } else {//不是情侣
                if (((HnLoveChatActivity) mBaseActivity).isFriend()) {//已是好友关系
                    if (((HnLoveChatActivity) mBaseActivity).isDefriend()) {//已是黑名单
                        mViewHolder.v(R.id.defriend_view).setVisibility(View.GONE);
                        mViewHolder.tv(R.id.addFr_view).setText("解除拉黑");
                    } else {//不是黑名单
                        mViewHolder.v(R.id.defriend_view).setVisibility(View.VISIBLE);
                        mViewHolder.tv(R.id.addFr_view).setText("解除好友");
                    }
                } else {//不是好友关系
                    if (((HnLoveChatActivity) mBaseActivity).isDefriend()) {//已是黑名单
                        mViewHolder.v(R.id.defriend_view).setVisibility(View.GONE);
                        mViewHolder.tv(R.id.addFr_view).setText("解除拉黑");
                    } else {
                        mViewHolder.v(R.id.defriend_view).setVisibility(View.VISIBLE);
                        mViewHolder.tv(R.id.addFr_view).setText("加为好友");
                    }
                }
            }
        }

        @Override
        protected void initViewEvent() {
            mViewHolder.v(R.id.user_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the partner's profile using the static mCurrentChat, then closes the
                    // menu.
                    HnUserHomeActivity.launcher(mBaseActivity, mCurrentChat.from);
                    dismiss();
                }
            });
            // Blocking sets the blocked flag and clears the friend flag right away; the menu
            // closes as soon as the confirmation is shown.
            mViewHolder.v(R.id.defriend_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new HnCommonDialogFragment()
                            .setIcoUrl(mCurrentChat.avatar)
                            .setContent("确定将" + mCurrentChat.nick + "拉黑吗?")
                            .setOkListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NearbyControl.blackFriend(mCurrentChat.from);
                                    ((HnLoveChatActivity) mBaseActivity).setDefriend(true);
                                    ((HnLoveChatActivity) mBaseActivity).setFriend(false);
                                    T.show(mBaseActivity, "拉黑成功");
                                }
                            })
                            .show(getFragmentManager(), TAG);
                    dismiss();
                }
            });
            mViewHolder.v(R.id.report_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AccountDialog().show(mBaseActivity.getSupportFragmentManager(), TAG);
                    dismiss();
                }
            });
            // Follows the same priority as initView, so the action always matches the label:
            // unblock, unfriend, end relationship, or add friend.
            mViewHolder.v(R.id.addFr_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((HnLoveChatActivity) mBaseActivity).isLover()) {
                        if (((HnLoveChatActivity) mBaseActivity).isFriend()) {//已是好友关系
                            if (((HnLoveChatActivity) mBaseActivity).isDefriend()) {//已是黑名单
                                ((HnLoveChatActivity) mBaseActivity).removeDeFriend();
                            } else {//不是黑名单
                                ((HnLoveChatActivity) mBaseActivity).removeFriend();
                            }
                        } else {//不是好友关系
                            if (((HnLoveChatActivity) mBaseActivity).isDefriend()) {//已是黑名单
                                ((HnLoveChatActivity) mBaseActivity).removeDeFriend();
                            } else {
                                ((HnLoveChatActivity) mBaseActivity).removeLove();
                            }
                        }
                    } else {//不是情侣
                        if (((HnLoveChatActivity) mBaseActivity).isFriend()) {//已是好友关系
                            if (((HnLoveChatActivity) mBaseActivity).isDefriend()) {//已是黑名单
                                ((HnLoveChatActivity) mBaseActivity).removeDeFriend();
                            } else {//不是黑名单
                                ((HnLoveChatActivity) mBaseActivity).removeFriend();
                            }
                        } else {//不是好友关系
                            if (((HnLoveChatActivity) mBaseActivity).isDefriend()) {//已是黑名单
                                ((HnLoveChatActivity) mBaseActivity).removeDeFriend();
                            } else {
                                ((HnLoveChatActivity) mBaseActivity).addFriend();//添加好友
                            }
                        }
                    }
                }
            });
            mViewHolder.v(R.id.cancel_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        protected int getContentView() {
            return R.layout.dialog_lovechat_more_layout;
        }

        @Override
        protected int getWindowWidth() {
            return WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Centered confirmation for sending a friend request to the current partner.
     */
    public static class AddUserDialog extends RBaseDialogFragment {
        @Override
        protected int getGravity() {
            return Gravity.CENTER;
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
            mViewHolder.v(R.id.image_view).setVisibility(View.GONE);
            mViewHolder.tV(R.id.content_view).setText("确定添加" + mCurrentChat.nick + "为你的好友?");
        }

        @Override
        protected void initViewEvent() {
            mViewHolder.v(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mViewHolder.v(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes itself before the request; success sets the friend flag, closes the
                    // menu and shows an information dialog whose OK does nothing beyond closing
                    // it.
                    dismiss();
                    NearbyControl.addFriend(mCurrentChat.from, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                        @Override
                        public void hnSuccess(String x) {
                            ((HnLoveChatActivity) mBaseActivity).setFriend(true);
                                ReportDialog.sDialog.dismiss();
                                new HnCommonDialogFragment()
                                        .setTitle("添加成功")
                                        .setContent("请等待 " + mCurrentChat.nick + " 进行验证.")
                                        .setCancelText("")
                                        .setOkListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        })
                                        .show(mBaseActivity.getSupportFragmentManager(),"AddUserDialog");
                        }
                        @Override
                        public void hnErr(int errCode, String errMsg) {
                            T.show(mBaseActivity, errMsg);
                        }
                    });
                }
            });
        }

        @Override
        protected int getContentView() {
            return R.layout.dialog_add_user_layout;
        }

        @Override
        protected int getWindowWidth() {
            return WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }


    /**
     * List of report reasons for the current partner.
     */
    public static class AccountDialog extends RBaseDialogFragment {
        HnCommonDialogFragment mCommonDialogFragment;

        @Override
        protected void initView(Bundle savedInstanceState) {
            mCommonDialogFragment = new HnCommonDialogFragment();
            mCommonDialogFragment.setContent("举报成功");
        }

        @Override
        protected void initViewEvent() {
            mViewHolder.v(R.id.cancel_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccountDialog.this.dismiss();
                }
            });
            // Each of the five items sends its own fixed reason text and shows success at once,
            // without waiting for the server.
            mViewHolder.v(R.id.item1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NearbyControl.reportUser(mCurrentChat.from, "广告欺诈");
                    T.show(mBaseActivity, "举报成功!");
                    AccountDialog.this.dismiss();
                }
            });
            mViewHolder.v(R.id.item2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NearbyControl.reportUser(mCurrentChat.from, "淫秽色情");
                    T.show(mBaseActivity, "举报成功!");
                    AccountDialog.this.dismiss();
                }
            });
            mViewHolder.v(R.id.item3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NearbyControl.reportUser(mCurrentChat.from, "骚扰谩骂");
                    T.show(mBaseActivity, "举报成功!");
                    AccountDialog.this.dismiss();
                }
            });
            mViewHolder.v(R.id.item4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NearbyControl.reportUser(mCurrentChat.from, "反动政治");
                    T.show(mBaseActivity, "举报成功!");
                    AccountDialog.this.dismiss();
                }
            });
            mViewHolder.v(R.id.item5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NearbyControl.reportUser(mCurrentChat.from, "其他内容");
                    T.show(mBaseActivity, "举报成功!");
                    AccountDialog.this.dismiss();
                }
            });
        }

        @Override
        protected int getContentView() {
            return R.layout.dialog_account_layout;
        }

        @Override
        protected int getWindowWidth() {
            return WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Set when the gift screen is opened so onPostResume skips the history reload when returning
     * from it.
     */
    private boolean toGiftAct = false;

    protected void startVoiceCall() {//语音通话
    }

    protected void startVideoCall() {//视频通话
    }

    /**
     * Grid of commands in the add panel; items are built in code and told apart only by position.
     */
    public class CommandAdapter extends RBaseAdapter<String> {

        public CommandAdapter(Context context) {
            super(context);
        }

        @Override
        protected View createContentView(ViewGroup parent, int viewType) {
            // Each cell is a quarter of the screen width tall, and the label sits in the middle of
            // the cell.
            int height = ResUtil.getScreenWidth(mContext) / 4;
            RelativeLayout relativeLayout = new RelativeLayout(HnLoveChatActivity.this);
            TextView textView = new TextView(mContext);
            textView.setTextColor(mContext.getResources().getColor(R.color.main_text_color_dark));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.text_size_small));
            textView.setCompoundDrawablePadding((int) ResUtil.dpToPx(getResources(), 10));
            textView.setGravity(Gravity.CENTER);
            // The tag lets onBindView find the label through holder.tag instead of a view id.
            textView.setTag("text_view");
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.addView(textView, params);
            relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            relativeLayout.setBackgroundResource(R.drawable.default_bg_selector);
            return relativeLayout;
        }

        @Override
        protected void onBindView(RBaseViewHolder holder, final int position, String bean) {

            TextView textView = (TextView) holder.tag("text_view");
            // Position 0 picks up to nine images, 1 takes a photo, 2 opens the gift screen and 3
            // picks one video.
            if (position == 0) {
                textView.setText("照片");
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.addition_photo, 0, 0);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks that the next activity result may come from the image picker;
                        // onActivityResult checks it.
                        isClickPhoto = true;

                        PermissionUtils.requestPermission(mContext, new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                ImagePickerHelper.startImagePicker((Activity) mContext, false, true, 9);
                            }

                            @Override
                            public void onDenied() {
                                PermissionUtils.showRefuseTip(mContext);
                            }
                        }, 113, PermissionUtils.PERMISSION_SDCARD);

                    }
                });

            } else if (position == 1) {
                textView.setText("拍摄");
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.addition_shot, 0, 0);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PermissionUtils.requestPermission(mContext, new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // Creates the file first, so the camera writes into it; the
                                // returned URI is kept for request 222.
                                String chat_img_me = HnPhotoSelectorDialog.createPhotoPath(HnLoveChatActivity.this);
                                File file = new File(chat_img_me);
                                try {
                                    file.createNewFile();
                                    mCameraImageUri = BitmapHelper.getPhotoFromCamera(HnLoveChatActivity.this, 222, file);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    T.show(HnLoveChatActivity.this, "请打开文件读写权限.");
                                    Utils.notifyAppDetailView(HnLoveChatActivity.this);
                                }
                            }

                            @Override
                            public void onDenied() {
                                PermissionUtils.showRefuseTip(mContext);
                            }
                        }, 110, PermissionUtils.PERMISSION_CAMERA_SDCARD);

                    }
                });
            } else if (position == 2) {
                textView.setText("送礼");
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_present, 0, 0);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets toGiftAct so that returning from the gift screen does not reload
                        // history over the gift message.
                        HnLovechatGiftActivity.launcher(HnLoveChatActivity.this,mCurrentChat.from);
                        toGiftAct = true;
                    }
                });
            } else if (position == 4) {//语音
                textView.setText("语音通话");
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.em_chat_voice_call_normal, 0, 0);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startVoiceCall();
                    }
                });
            } else if (position == 5) {
                textView.setText("视频通话");
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.em_chat_video_call_normal, 0, 0);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startVideoCall();
                    }
                });
            } else if (position == 3) {
                textView.setText("视频");
                textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.em_chat_video_call_normal, 0, 0);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PermissionUtils.requestPermission(mContext, new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                selectVideo();
                            }

                            @Override
                            public void onDenied() {
                                PermissionUtils.showRefuseTip(mContext);
                            }
                        }, 110, PermissionUtils.PERMISSION_CAMERA_SDCARD);

                    }
                });
            }

        }

        /**
         * Fixed at four cells; the list holds no data and onBindView uses only the position.
         */
        @Override
        public int getItemCount() {
            return 4;
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            // No layout id is used, because createContentView builds each cell in code.
            return 0;
        }
    }

    /**
     * Chat list adapter: the current user's messages use the right-hand layout with send state,
     * others use the left; model 1 binds normal clicks and other models bind selection.
     */
    public class LoveChatAdapter extends RModelAdapter<ChatEvent> {
        public static final int TYPE_LEFT = 1;
        public static final int TYPE_RIGHT = 2;
        private boolean isMe;
        /**
         * Position of the last voice bubble tapped, so a second tap on it toggles playback instead
         * of restarting it.
         */
        public int posi;//当前播放语音的位置

        public LoveChatAdapter(Context context, List<ChatEvent> datas) {
            super(context, datas);
        }

        public void setPosi(int posi) {
            this.posi = posi;
        }

        public int getPosi() {
            return posi;
        }

        /**
         * The view type comes only from isMe and picks the left or right layout in
         * getItemLayoutId.
         */
        @Override
        public int getItemViewType(int position) {
            if (getAllDatas().get(position).isMe) {
                return TYPE_RIGHT;
            }
            return TYPE_LEFT;
        }

        @Override
        protected void onBindCommonView(RBaseViewHolder holder, final int position, final ChatEvent bean) {
            // The time label is shown only when the message has a time and is more than a minute
            // after the previous message, or when it is the first row.
            holder.tV(R.id.msg_time_view).setVisibility(TextUtils.isEmpty(bean.time) ? View.GONE : View.VISIBLE);
            String time = bean.time;
            try {
                // Numeric times are formatted by HnMyOrderFragment.getSimpleDate; on any failure
                // the raw string is shown.
                time = HnMyOrderFragment.getSimpleDate(Long.valueOf(bean.time));
            } catch (Exception e) {
            }
            holder.tV(R.id.msg_time_view).setText(time);
            //与上一条消息间隔超过一分钟才显示时间
            if (position == 0) {
                holder.tV(R.id.msg_time_view).setVisibility(View.VISIBLE);
            } else if (isAboveMinute(time, mAllDatas.get(position - 1).time)) {
                holder.tV(R.id.msg_time_view).setVisibility(View.VISIBLE);
            } else {
                holder.tV(R.id.msg_time_view).setVisibility(View.GONE);
            }
            TextView contentView = holder.tV(R.id.msg_content_view);
            contentView.setText(bean.getShowBody());
            TextView voiceTextView = holder.tv(R.id.tv_voice);
            TextView giftTextView = holder.tv(R.id.tv_gift);
            LinearLayout voiceLayout = (LinearLayout) holder.v(R.id.ll_voice);
            LinearLayout giftLayout = (LinearLayout) holder.v(R.id.ll_gift);
            SimpleDraweeView giftImageView = (SimpleDraweeView) holder.v(R.id.sdv_gift);
            try {
                EmojiUtil.handlerEmojiText(contentView);
            } catch (IOException e) {
                e.printStackTrace();
            }
            int bubbleRes;
            // Only right-hand rows have send-state views: failed (0) shows the resend button,
            // pending (2) shows the progress bar, and sent (1) shows neither.
            if (holder.getViewType() == TYPE_LEFT) {
                bubbleRes = R.drawable.chat_user;
            } else {
                View failedView = holder.v(R.id.failed_view);
                holder.v(R.id.progressBar).setVisibility(View.GONE);
                failedView.setVisibility(View.GONE);
                if (bean.msgState == 0) {
                    failedView.setVisibility(View.VISIBLE);
                    failedView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resendMsg(bean, position);
                        }
                    });
                } else if (bean.msgState == 2) {
                    holder.v(R.id.progressBar).setVisibility(View.VISIBLE);
                }
                bubbleRes = R.drawable.chat_me;
            }
            contentView.setBackgroundResource(bubbleRes);
            SimpleDraweeView avatarView = (SimpleDraweeView) holder.v(R.id.image_view);
            if (!TextUtils.isEmpty(bean.avatar)) {
                OssUtil.hanleAnchorPageUserHeaderImg(avatarView, bean.avatar, 40, 40);
            }
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignored while recording; otherwise opens the sender's profile, or the
                    // current user's own when the sender is the user.
                    if (!isShowTimeCount && !TextUtils.isEmpty(bean.from)) {
                        if (!bean.from.equals(UserControl.getUserId())) {
                            HnUserHomeActivity.launcher(HnLoveChatActivity.this, bean.from);
                        } else {
                            HnUserHomeActivity.launcher(HnLoveChatActivity.this, UserControl.getUserId());
                        }
                    }
                }
            });
            SimpleDraweeView msgImageView = (SimpleDraweeView) holder.v(R.id.msg_image_view);
            RelativeLayout videoLayout = (RelativeLayout) holder.v(R.id.video_layout);
            // Exactly one of the content, image, voice, gift and video views is made visible per
            // type, since recycled rows keep whatever the last bind left.
            if (bean.isImageMsg()) {//图片
                videoLayout.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                giftLayout.setVisibility(View.GONE);
                msgImageView.setVisibility(View.VISIBLE);
                if (holder.getViewType() == TYPE_LEFT) {
                    msgImageView.setBackgroundResource(R.drawable.chat_user);
                } else {
                    msgImageView.setBackgroundResource(R.drawable.chat_me);
                }
                OssUtil.hanleAnchorPageUserHeaderImg(msgImageView, bean.getBody(),
                        (int) ResUtil.dpToPx(getResources(), 120),
                        (int) ResUtil.dpToPx(getResources(), 160));
                msgImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isShowTimeCount) {
                            //收集所有图片，定位到当前点击的图片
                            List<ChatEvent> allDatas = getAllDatas();
                            ArrayList<String> images = new ArrayList<>();
                            int currentIndex = 0;
                            for (int i = 0; i < allDatas.size(); i++) {
                                ChatEvent event = allDatas.get(i);
                                if (event.isImageMsg()) {
                                    // Matches by identity, so the clicked row's position among the
                                    // images is used; for rows [text, imgA, voice, imgB], tapping
                                    // imgB gives images [A, B] and index 1.
                                    if (event == bean) {
                                        currentIndex = images.size();
                                    }
                                    images.add(event.getBody());
                                }
                            }
                            HnPhotoPagerActivity.launcher(HnLoveChatActivity.this, v, currentIndex, images);
                        }
                    }
                });
            } else if (bean.isTextMsg()) {//文本
                videoLayout.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                msgImageView.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                giftLayout.setVisibility(View.GONE);
            } else if (bean.isVoiceMsg()) {//语音
                videoLayout.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                giftLayout.setVisibility(View.GONE);
                msgImageView.setVisibility(View.GONE);
                if (holder.getViewType() == TYPE_LEFT) {
                    voiceLayout.setBackgroundResource(R.drawable.chat_user);
                } else {
                    voiceLayout.setBackgroundResource(R.drawable.chat_me);
                }
                // The first two characters of the raw body are the length, so a body starting "12"
                // shows 12''.
                voiceTextView.setText(bean.getBodyRaw().substring(0, 2) + "''");
            } else if (bean.isGiftMsg()) {//礼物
                videoLayout.setVisibility(View.GONE);
                giftLayout.setVisibility(View.VISIBLE);
                voiceLayout.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
                msgImageView.setVisibility(View.GONE);
                if (holder.getViewType() == TYPE_LEFT) {
                    voiceLayout.setBackgroundResource(R.drawable.chat_user);
                } else {
                    voiceLayout.setBackgroundResource(R.drawable.chat_me);
                }
                // Builds text such as X1个 followed by the gift name; the icon loads only when one
                // is set.
                giftTextView.setText("X" + bean.getGiftNum() + "个" + bean.getGiftName());
                if (!TextUtils.isEmpty(bean.getGiftIcon())) {
                    OssUtil.hanleAnchorPageUserHeaderImg(giftImageView, bean.getGiftIcon(), 60, 60);
                }
            } else if (bean.isVideoMsg()) {//视频
                SimpleDraweeView videoBackground = (SimpleDraweeView) holder.v(R.id.video_background);
                ImageView videoPlay = (ImageView) holder.v(R.id.video_play);
                contentView.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                giftLayout.setVisibility(View.GONE);
                msgImageView.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                if (holder.getViewType() == TYPE_LEFT) {
                    videoBackground.setBackgroundResource(R.drawable.chat_user);
                } else {
                    videoBackground.setBackgroundResource(R.drawable.chat_me);
                }
                // Thumbnails for the sender's own fresh video come from the local file, and others
                // from the server URL; playback always uses the server URL.
                HnPhotoUtils.createVideoThumbnail(bean.isLocalVideo() ? bean.getBody() : OssUtil.handleUrl(bean.getBody()), videoBackground);
                videoPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JCVideoPlayerStandard.startFullscreen(mContext, JCVideoPlayerStandard.class, OssUtil.handleUrl(bean.getBody()));
                    }
                });
            }
        }

        /**
         * Selection mode: the checkbox shows the adapter's state, and tapping the text, the row or
         * the box toggles the same position.
         */
        @Override
        protected void onBindModelView(int model, boolean isSelector, RBaseViewHolder holder, final int position, ChatEvent bean) {
            TextView contentView = holder.tV(R.id.msg_content_view);
            contentView.setOnLongClickListener(null);
            final CheckBox checkBox = (CheckBox) holder.v(R.id.checkbox);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(isSelector);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectorPosition(position, checkBox);
                }
            });
            holder.v(R.id.item_layout).setEnabled(true);
            holder.v(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectorPosition(position, checkBox);
                }
            });
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectorPosition(position, checkBox);
                }
            });
        }

        /**
         * Normal mode: long-press on text or image opens the message menu, and tapping a voice
         * bubble plays it; the selection views are hidden and their listeners removed.
         */
        @Override
        protected void onBindNormalView(RBaseViewHolder holder, final int position, final ChatEvent bean) {
            LinearLayout voiceLayout = (LinearLayout) holder.v(R.id.ll_voice);
            final ImageView ivVoice = (ImageView) holder.v(R.id.iv_voice);
            TextView contentView = holder.tV(R.id.msg_content_view);
            contentView.setOnClickListener(null);
            contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMenu(v, bean.id, bean.getBody());
                    return true;
                }
            });
            ((SimpleDraweeView) holder.v(R.id.msg_image_view)).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMenu(v, bean.id, bean.getBody());
                    return true;
                }
            });
            voiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isShowTimeCount) {
                        //前两位是时长，之后是语音地址
                        String bodyRaw = bean.getBodyRaw();
                        String voicePath = bodyRaw.substring(2, bodyRaw.length());
                        mRecordTools = RecordTools.getInstance(HnUiUtils.getContext());
                        // Same bubble while playing stops it, same bubble while idle plays it
                        // again, and another bubble stops any current playback before playing;
                        // posi then records the tapped row.
                        if (position == getPosi()) {
                            if (mRecordTools.isPlaying()) {
                                mRecordTools.stopRecord();
                                mRecordTools.setPlaying(false);
                            } else {
                                mRecordTools.playRecoderd(voicePath, HnLoveChatActivity.this, ivVoice, bean.isMe);
                            }
                        } else if (mRecordTools.isPlaying()) {
                            mRecordTools.stopRecord();
                            mRecordTools.playRecoderd(voicePath, HnLoveChatActivity.this, ivVoice, bean.isMe);
                        } else {
                            mRecordTools.playRecoderd(voicePath, HnLoveChatActivity.this, ivVoice, bean.isMe);
                        }
                        setPosi(position);
                    }
                }
            });
            // Disabling the row and removing its listener keeps normal mode from selecting rows.
            holder.v(R.id.item_layout).setEnabled(false);
            CheckBox box = (CheckBox) holder.v(R.id.checkbox);
            box.setVisibility(View.GONE);
            holder.v(R.id.item_layout).setOnClickListener(null);
            box.setOnClickListener(null);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            if (viewType == TYPE_LEFT) {
                return R.layout.item_msg_left_layout;
            }
            return R.layout.item_msg_right_layout;
        }
    }

    /**
     * Opens the media picker in mode 102 limited to one item; the result comes back under request
     * code 102.
     */
    protected void selectVideo() {
        Intent intent = new Intent(HnLoveChatActivity.this, PickerActivity.class);
        intent.putExtra("select_mode", 102);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 102);
    }


    /**
     * Set by the photo cell and not cleared in this class, so after the first tap every other
     * result also passes through ImagePickerHelper.getImages.
     */
    private boolean isClickPhoto = false;//是否点击了照片入口

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The video picker answers with its own result code instead of RESULT_OK; only the first
        // selected item is sent.
        if (requestCode == 102 && resultCode == 19901026) {
            ArrayList<Media> select = data.getParcelableArrayListExtra("select_result");
            if (select.size() > 0) {
                String path = select.get(0).path;
                sendVideoMsg(path);
            }
        } else if (isClickPhoto) {
            mImages = ImagePickerHelper.getImages(this, requestCode, resultCode, data);
            if (mImages.size() > 0) {
                logFileSize(mImages);
                // Starts the chain at zero; the compression callback sends the first image, and
                // each upload result sends the next.
                positionIndex = 0;
                Luban.luban(this, mImages)
                        .subscribe(new Action1<ArrayList<String>>() {
                            @Override
                            public void call(ArrayList<String> strings) {
                                // Moves positionIndex to 1 and sends the first compressed path, so
                                // later upload results continue from index 1 of mImages.
                                ++positionIndex;
                                logFileSize(strings);
                                sendImageMsg(strings.get(positionIndex - 1), true);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                T.show(HnLoveChatActivity.this, "图片处理失败");
                            }
                        });
            }
        }
        // The camera result is compressed and sent as one image with isLocal false, so it does not
        // touch the picked-image chain.
        if (resultCode == Activity.RESULT_OK && requestCode == 222) {//拍照返回
            Luban.luban(this, BitmapHelper.getPath(this, mCameraImageUri))
                    .subscribe(new Action1<ArrayList<String>>() {
                        @Override
                        public void call(ArrayList<String> strings) {
                            sendImageMsg(strings.get(0), false);
                        }

                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            T.show(HnLoveChatActivity.this, "图片处理失败");
                        }
                    });
        }
    }

    /**
     * Passes the paths to Luban.logFileSize; it is called before and after compression.
     */
    private void logFileSize(ArrayList<String> imgs) {
        Luban.logFileSize(this, imgs);
    }

    /**
     * Receives the path from every upload result while a batch of picked images is being sent.
     */
    private ArrayList<String> mUploadImages = new ArrayList<>();

    /**
     * Seconds since the epoch; outgoing messages store it as text, and getTimeFromString
     * multiplies it back by 1000.
     */
    public static long getTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Latest image or video message waiting for its upload; UploadImgSucEvent applies its result
     * to this one message.
     */
    private ChatEvent mBean;
    /**
     * Set in onDestroy and checked first in callbacks that touch the adapter or views.
     */
    private boolean isDestroyed = false;

}
