/*
 * RadioItem binds one RadioBean to a recycler row and keeps that row current as downloads and
 * playback change. It picks a layout in one of two ways: the five-argument bindView uses a
 * RadioItemType, and the four-argument one uses the isSimple and isNormal flags. The chained
 * setters (show flags, last-item flag, listeners, play position) must run before bindView, because
 * the bind methods read them. Binding caches the row's views and radioId in fields. The download
 * fragment's Subcriber callbacks then use those fields to redraw icons, labels, progress and the
 * playing marker in place. Download state is read from RadioBeanDaoImpl, and clicks go to the
 * listeners, DownloadService or ALfRadioPlayActivity.
 */
package com.hn.zan.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.FileUtil;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.HnUtil;
import com.hn.zan.R;
import com.hn.zan.activity.ALfRadioPlayActivity;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.bean.bean.RadioBean;
import com.hn.zan.bean.model.RadioAlbumModel;
import com.hn.zan.bean.model.RadioSetModel;
import com.hn.zan.control.LovelineControl;
import com.hn.zan.dao.RadioBeanDaoImpl;
import com.hn.zan.fragment.AlfMyDownloadDurringDowanloadFragment;
import com.hn.zan.http.download.DownloadService;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.utils.OssUtil;

import java.util.List;

/**
 * Implements Subcriber so the download fragment can push status and progress changes. Each
 * callback acts only when the pushed id matches this row's radioId.
 */
public class RadioItem extends BaseItem<RadioBean> implements AlfMyDownloadDurringDowanloadFragment.Subcriber {
    /**
     * Download button and "已下载" label shared by the play-list, anchor-detail and normal bindings.
     * checkDataInDBtoSetItemDownloadImg switches between them, and changStadus hides the button on
     * status 3.
     */
    private ImageView itemDownloadImg = null;
    private TextView itemDownloadTv = null;
    private View downLoadWrapper;
    /**
     * Key the Subcriber callbacks match against. Only the during-download, default-with-download
     * and normal bindings set it. Until then it is null, so TextUtils.equals never matches a real
     * id and the callbacks leave the row alone.
     */
    private String radioId;
    /**
     * Display flags from the chained setters. They are read at bind time, so changing one after
     * bindView has no effect until the next bind.
     */
    private boolean showClear = false;
    private boolean showCreateTime = false;
    private boolean showUpLoad = false;
    private boolean showDownLoad = false;
    private boolean isLastItem = false;
    private SimpleDraweeView mImg;
    private TextView mUploadBt;
    private ImageView mClearBt;
    private TextView mCtime;
    /**
     * Select the branch of the four-argument bindView. If both are true, the isSimple branch wins
     * because it is tested first.
     */
    private boolean isSimple = false;
    private boolean isNormal = false;
    //下载监听
    private OnDownLoadClickedListener onDownLoadClickedListener;
    //监听
    private OnClearClickedListener onClearClickedListener;
    /**
     * Download widgets cached by the download bindings so changeProgress and changStadus can
     * update them later without the holder.
     */
    private ProgressBar mProgress;
    private ImageView downloadimg;
    private TextView downloadSize;
    private TextView downloadText;
    //总长度
    private long maxSize;
    private String maxLength;
    private String currentLength;
    /**
     * Index of the row now playing. bindRadioPlayList compares it with the bound position to
     * decide whether this row shows the animated marker.
     */
    private int playPosition;
    private List<Object> payloads;
    private boolean isSubcrib;
    /**
     * Play marker cached by bindRadioPlayList so changPlayingImg can show or hide it when the
     * playing row changes.
     */
    private ImageView playImg;
    private RadioAlbumModel radioAlbumBean;
    private RadioSetModel radioSetBean;
    /**
     * Set only by the five-argument bindView. changPlayingImg acts only when it is
     * RADIO_PLAY_LIST.
     */
    private RadioItemType radioItemType;

    /**
     * Each layout mode carries a numeric code so it can be passed as an int and turned back with
     * getFromInt.
     */
    public enum RadioItemType {
        MYDRAFT(1), MYUPLOAD(2), MYDOWNLOAD(3), MYDOWNLOAD_DURINGDOWNLOAD(4), RADIO_PLAY_LIST(5), RADIO_lIST_ANCHOR_DETAIL(6);

        private int mValue;

        private RadioItemType(int value) {
            mValue = value;
        }

        /**
         * Scans the values in order and returns the first whose code matches. Any unknown code
         * falls back to MYDRAFT. For example, getFromInt(5) gives RADIO_PLAY_LIST and
         * getFromInt(9) gives MYDRAFT.
         */
        public static RadioItemType getFromInt(int value) {
            for (RadioItemType item : RadioItemType.values()) {
                if (item.mValue == value) {
                    return item;
                }
            }
            return MYDRAFT;
        }
    }

    /**
     * Protected, so outside code gets instances through build.
     */
    protected RadioItem(Context context) {
        super(context);
    }

    public RadioItem setPayloads(List<Object> payloads){
        this.payloads = payloads;
        return this;
    }

    /**
     * Progress callback from the download fragment. Only status 1 with a matching radioId updates
     * the row, and progress is a percentage. For example, with maxSize 20,000,000 bytes and
     * progress 45, the current size shown is that of 9,000,000 bytes. maxSize is filled in by the
     * bindings that show download info.
     */
    @Override
    public void changeProgress(int status, RadioBean radioBean,int progress) {
        if((status==1)&&TextUtils.equals(radioId,radioBean.getId())){
            if(mProgress!=null){
                mProgress.setProgress(progress);
            }
            if(downloadSize!=null){
                // The product is taken in long before dividing, and the result truncates. For
                // example, maxSize 999 at progress 33 gives 32967 / 100 = 329 bytes.
                currentLength = FileUtil.formatSizeUnitM(maxSize*progress/100);
                downloadSize.setText(currentLength + "/" + maxLength);
            }
        }
    }

    @Override
    public String getRadioId() {
        return radioId;
    }

    @Override
    public void changPlayingImg(int currenPlayPosition, int oldPosition) {
        if(currenPlayPosition==oldPosition){
            return;
        }
        if(radioItemType!=null&&(radioItemType==RadioItemType.RADIO_PLAY_LIST)&&playImg!=null){
            if (position == currenPlayPosition) {
                playImg.setVisibility(View.VISIBLE);
                Glide.with(context).asGif().load(R.drawable.gif_play_blue).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(playImg);
            }
            if (position == oldPosition) {
                playImg.setVisibility(View.GONE);
                playImg.setImageResource(R.drawable.gif_play_black);
            }
        }
    }

    @Override
    public void changStadus(String radioId, int status) {
        if (TextUtils.equals(radioId, "-1")) {
            radioId = this.radioId;
        }
        if (TextUtils.equals(this.radioId, radioId)) {
            int dimId = -1;
            String str = null;
            // 0 下载, 1 等待, 2 暂停, 3 完成, 4 失败
            switch (status) {
                case 0:
                    dimId = R.mipmap.list_download;
                    str = "下载";
                    HnLogUtils.e(getClass().getName(), "  状态改变-->下载");
                    break;
                case 1:
                    dimId = R.mipmap.list_time;
                    str = "等待";
                    HnLogUtils.e(getClass().getName(), "  状态改变-->等待");
                    break;
                case 2:
                    dimId = R.mipmap.list_stop;
                    str = "暂停";
                    HnLogUtils.e(getClass().getName(), "  状态改变-->暂停");
                    break;
                case 3:
                    HnLogUtils.e(getClass().getName(), "  状态改变-->完成");
                    if (itemDownloadImg != null) {
                        itemDownloadImg.setVisibility(View.INVISIBLE);
                    }
                    if (itemDownloadTv != null) {
                        // The label is revealed only when it is INVISIBLE. A label that is GONE
                        // stays hidden, and a visible one keeps its current text.
                        if (itemDownloadTv.getVisibility() == View.INVISIBLE) {
                            itemDownloadTv.setVisibility(View.VISIBLE);
                            itemDownloadTv.setText("已下载");
                        }
                    }
                    break;
            }
            // This holds only for statuses 0, 1 and 2. It makes the icon and progress bar visible
            // and sets the label.
            if (dimId != -1 && str != null) {
                if (downloadimg != null) {
                    downloadimg.setVisibility(View.VISIBLE);
                    downloadimg.setImageResource(dimId);
                }
                if (mProgress != null) {
                    mProgress.setVisibility(View.VISIBLE);
                }
                if (downloadText != null) {
                    downloadText.setText(str);
                }
            }
            // Failure hides both the icon and the progress bar, and the label asks the user to tap
            // the row. The during-download click handler treats status 4 as a restart.
            if (status == 4) {
                HnLogUtils.e(getClass().getName(), "  状态改变-->失败");
                if (downloadimg != null) {
                    downloadimg.setVisibility(View.GONE);
                }
                if (downloadText != null) {
                    downloadText.setText("下载失败,点击条目重新下载");
                }
                if (mProgress != null) {
                    mProgress.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setPlayPosition(int playPosition) {
        // Must be called before the play-list rows are bound. Later changes reach already-bound
        // rows only through changPlayingImg.
        this.playPosition = playPosition;
    }

    public static RadioItem build(Context context) {
        return new RadioItem(context);
    }

    /**
     * radioItemType is stored before the row is bound so changPlayingImg can test it later. The
     * bind methods read the holder, position and bean fields, and this method fills those only
     * through initItemData. A null radioItemType makes the switch throw NullPointerException.
     */
    public BaseItem bindView(RBaseViewHolder holder, int viewType, int position, RadioBean bean, RadioItemType radioItemType) {
        this.radioItemType = radioItemType;
        initItemData(holder, viewType, position, bean);
        switch (radioItemType) {
            case MYDRAFT:
                bindMyDraft();
                break;
            case MYUPLOAD:
                bindMyUpLoad();
                break;
            case MYDOWNLOAD:
                bindMyDownLoadRadio();
                break;
            case MYDOWNLOAD_DURINGDOWNLOAD:
                bindMyDownLoadDurringDownload();
                break;
            case RADIO_PLAY_LIST:
                bindRadioPlayList();
                break;
            case RADIO_lIST_ANCHOR_DETAIL:
                bindRadioListInAnchorInfo();
                break;
        }
        return this;
    }

    private void bindRadioListInAnchorInfo() {
        // Uses the same compact layout ids as the normal branch of the four-argument bindView.
        // Tapping the row opens the player for this bean.
        SimpleDraweeView img = (SimpleDraweeView) holder.v(R.id.item_loveline_img);
        img.setImageURI(OssUtil.handleUrl(bean.getLogo()));
        TextView title = holder.tv(R.id.item_loveline_title);
        title.setText(bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean != null) {
                    ALfRadioPlayActivity.launcher(context, bean);
                }
            }
        });
        // Both views must be assigned before the DB check, because that check dereferences
        // itemDownloadImg without a null check.
        itemDownloadImg = holder.v(R.id.radio_img_download);
        itemDownloadTv = holder.v(R.id.tv_already_download);
        checkDataInDBtoSetItemDownloadImg(holder, position, bean);
    }

    private void bindRadioPlayList() {
        // Only the first row hides the indicator view; every other row shows it.
        if (position == 0) {
            holder.v(R.id.playlist_item_indicator).setVisibility(View.GONE);
        }else{
            holder.v(R.id.playlist_item_indicator).setVisibility(View.VISIBLE);
        }
        TextView name = holder.tv(R.id.playlist_item_instruction);
        name.setText(bean.getName());
        // Cached for changPlayingImg. The item-view tag 0 marks the row bound as playing, and 1
        // marks any other row.
        playImg = holder.imgV(R.id.playlist_item_img);
        if (position == playPosition) {
            holder.itemView.setTag(0);
            playImg.setVisibility(View.VISIBLE);
            Glide.with(context).asGif().load(R.drawable.gif_play_blue).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(playImg);
        } else {
            holder.itemView.setTag(1);
            playImg.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Play-list clicks go to the BaseItem item listener with the bound position, so
                // the host decides what to play.
                if (onItemClickedLisenter != null) {
                    onItemClickedLisenter.onItemClicked(position, bean, holder);
                }
            }
        });
        itemDownloadImg = holder.v(R.id.playlist_item_download);
        itemDownloadTv = holder.v(R.id.tv_already_download);
        checkDataInDBtoSetItemDownloadImg(holder, position, bean);
    }

    //-----------------------------------我对下载初始化设置------------------------------------
    private void bindMyDownLoadDurringDownload() {
        //------------------显示 基本信息
        showDuration();
        // Binds a row whose download is in progress. The download block below is always shown here
        // whatever showDownLoad says, and radioId is set so this row receives the fragment's
        // progress pushes.
        showImg();
        showName();
        //------------------------显示清除按钮
        mClearBt = holder.v(R.id.radio_clear);
        // The confirm dialog opens only when a clear listener is set, so without one a tap does
        // nothing. The listener is checked again on confirm because it may have been replaced
        // while the dialog was open.
        if (mClearBt != null) {
            if (showClear) {
                mClearBt.setVisibility(View.VISIBLE);
                mClearBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onClearClickedListener != null) {
                            HnUtil.dialog(
                                    context,
                                    "确认",
                                    "取消",
                                    R.color.lite_blue,
                                    R.color.color_999999,
                                    "温馨提示",
                                    "删除这条声音?",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (onClearClickedListener != null) {
                                                onClearClickedListener.onClearClicked();
                                            }
                                        }
                                    }).show();
                        }
                    }
                });
            } else {
                mClearBt.setVisibility(View.GONE);
            }
        }

        //------------------------下载信息显示
        downLoadWrapper = holder.v(R.id.radio_download_info);
        if (downLoadWrapper != null) {
            downLoadWrapper.setVisibility(View.VISIBLE);
            downloadimg = holder.v(R.id.radio_img_download);
            downloadText = holder.v(R.id.radio_tv_download);
            // Must be set before changStadus. That method compares the pushed id with
            // this.radioId, and with radioId still null the stored status would not be drawn.
            radioId = bean.getId();
            changStadus(bean.getId(), RadioBeanDaoImpl.getInstance(context).getDownloadStatus(bean.getId()));
            downloadSize = holder.v(R.id.radio_tv_download_size);
            // getVoicesize() must be a decimal long string, or parseLong throws
            // NumberFormatException. maxSize is kept so changeProgress can compute the displayed
            // size from a percentage.
            maxSize = Long.parseLong(bean.getVoicesize());
            long temSize =  bean.getDownloadLength();

            maxLength=FileUtil.formatSizeUnitM(maxSize);
            currentLength = FileUtil.formatSizeUnitM(temSize);
            //设置下载的文件大小变化情况


            downloadSize.setText(currentLength + "/" +maxLength);
            //设置进度
            mProgress = holder.v(R.id.radio_progress);
            radioId = bean.getId();
            long dataSize = bean.getDownloadLength();
            // Progress in whole percent, downloaded * 100 / total with truncation. For example,
            // 3,000,000 of 12,000,000 bytes gives 25, and 1 of 3 gives 33. A total of 0 throws
            // ArithmeticException.
            int size = (int) ((dataSize * 100) / (Long.parseLong(bean.getVoicesize())));
            mProgress.setProgress(size);
        }
        // On the last row the large download indicator is hidden and the small one follows
        // showDownLoad. On every other row the small indicator always shows and the large one
        // follows showDownLoad.
        if (isLastItem) {
            holder.v(R.id.radio_download_indicator).setVisibility(View.GONE);
            if (showDownLoad) {
                holder.v(R.id.radio_indicator_small).setVisibility(View.VISIBLE);

            } else {
                holder.v(R.id.radio_indicator_small).setVisibility(View.GONE);
            }
        } else {
            holder.v(R.id.radio_indicator_small).setVisibility(View.VISIBLE);
            if (showDownLoad) {
                holder.v(R.id.radio_download_indicator).setVisibility(View.VISIBLE);
            } else {
                holder.v(R.id.radio_download_indicator).setVisibility(View.GONE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status is read fresh from the DB at click time, not taken from the bind, so
                // it reflects the latest service updates.
                int downloadStatus = RadioBeanDaoImpl.getInstance(context.getApplicationContext()).getDownloadStatus(radioId);
                HnLogUtils.e(getClass().getName(), "  被点击时的下载状态==" + downloadStatus);
                switch (downloadStatus) {
                    // Waiting or downloading means the tap pauses. It needs a login, and the cast
                    // requires the context to be a BaseActivity. The row is redrawn as paused
                    // before the service receives ACTION_STOP.
                    case 0:
                    case 1:
                        if (!LoginUtil.isLogin()) {
                            LoginUtil.loginTip((BaseActivity) context);
                            return;
                        }
                        changStadus(bean.getId(), 2);
                        DownloadService.launch(context, bean, "ACTION_STOP");
                        break;
                    // Paused or failed means the tap retries. The row is shown as waiting first,
                    // and the listener restarts the download. Status 3 and any other value ignore
                    // the tap.
                    case 2:
                    case 4:
                        changStadus(bean.getId(), 1);
                        if (onDownLoadClickedListener != null) {
                            onDownLoadClickedListener.onDownloadClicked(position, bean, holder);
                        }
                        break;
                }
            }
        });
    }

    //----------------------我的下载初始化设置------------------
    private void bindMyDownLoadRadio() {
        //------------------显示 基本信息
        showImg();
        // Binds a finished-download row. The clear button here is a local variable, so it is not
        // left in mClearBt for later use.
        showDuration();
        showName();
        //------------------------显示清除按钮
        ImageView clearBt = holder.v(R.id.radio_clear);
        if (clearBt != null) {
            if (showClear) {
                clearBt.setVisibility(View.VISIBLE);
                clearBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onClearClickedListener != null) {
                            HnUtil.dialog(
                                    context,
                                    "确认",
                                    "取消",
                                    R.color.lite_blue,
                                    R.color.color_999999,
                                    "温馨提示",
                                    "删除这条声音?",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (onClearClickedListener != null) {
                                                onClearClickedListener.onClearClicked();
                                            }
                                        }
                                    }).show();
                        }
                    }
                });
            } else {
                clearBt.setVisibility(View.GONE);
            }
        }

        //------------------------下载信息显示
        View loadLyout = holder.v(R.id.radio_download_info);
        if (loadLyout != null) {
            // The download block and its controller click appear only when showDownLoad is set.
            // Otherwise the whole block is GONE.
            if (showDownLoad) {
                loadLyout.setVisibility(View.VISIBLE);
                View view = holder.r(R.id.radio_download_controller);
                ImageView downimg = holder.v(R.id.radio_img_download);
                TextView downtext = holder.v(R.id.radio_tv_download);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onDownLoadClickedListener != null) {
                            onDownLoadClickedListener.onDownloadClicked(position, bean, holder);
                        }
                    }
                });
            } else {
                loadLyout.setVisibility(View.GONE);
            }
        }
        if (isLastItem) {
            holder.v(R.id.radio_download_indicator).setVisibility(View.GONE);
            if (showDownLoad) {
                holder.v(R.id.radio_indicator_small).setVisibility(View.VISIBLE);
            } else {
                holder.v(R.id.radio_indicator_small).setVisibility(View.GONE);
            }
        } else {
            holder.v(R.id.radio_indicator_small).setVisibility(View.VISIBLE);
            if (showDownLoad) {
                holder.v(R.id.radio_download_indicator).setVisibility(View.VISIBLE);
            } else {
                holder.v(R.id.radio_download_indicator).setVisibility(View.GONE);
            }
        }
        // Tapping a downloaded row opens the player for this bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ALfRadioPlayActivity.launcher(context, bean);
            }
        });
    }

    //---------------------我的上传初始化设置-------------------
    private void bindMyUpLoad() {
        // The upload and draft rows bind only when both the bean and its ctime are non-null.
        // Otherwise this call sets no views or listeners.
        if (bean != null && bean.getCtime() != null) {
            showImg();
            showName();
            showDuration();
            showCtime();
            if (isLastItem) {
                // Upload rows never show the large download indicator. The small one is hidden
                // only on the last row.
                holder.v(R.id.radio_indicator_small).setVisibility(View.GONE);
                holder.v(R.id.radio_download_indicator).setVisibility(View.GONE);
            } else {
                holder.v(R.id.radio_indicator_small).setVisibility(View.VISIBLE);
                holder.v(R.id.radio_download_indicator).setVisibility(View.GONE);
            }
            // Dereferenced without a null check, so this layout must contain radio_clear.
            // Confirming the dialog deletes through LovelineControl using the bean id and row
            // position, with no clear listener involved.
            ImageView clearBt = holder.v(R.id.radio_clear);
            clearBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HnUtil.dialog(
                            context,
                            "确认",
                            "取消",
                            R.color.lite_blue,
                            R.color.color_999999,
                            "温馨提示",
                            "删除这条声音?",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LovelineControl.requestDelateRadio(bean.getId(), position);
                                }
                            }).show();
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ALfRadioPlayActivity.launcher(context, bean);
                }
            });
        }


    }

    //-----------------我的草稿箱初始化设置----------------------
    private void bindMyDraft() {
        if (bean != null && bean.getCtime() != null) {
            showImg();
            showName();
            showDuration();
            showCtime();
            //------------------------显示上传按钮
            mUploadBt = holder.v(R.id.radio_upload);
            if (mUploadBt != null) {
                mUploadBt.setVisibility(View.VISIBLE);
                mUploadBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }

            //------------------------显示清除按钮
            mClearBt = holder.v(R.id.radio_clear);
            if (mClearBt != null) {
                mClearBt.setVisibility(View.VISIBLE);

                mClearBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike the other clear buttons, a draft with no clear listener shows a
                        // "删除失败" toast instead of ignoring the tap.
                        if (onClearClickedListener != null) {
                            HnUtil.dialog(
                                    context,
                                    "确认",
                                    "取消",
                                    R.color.lite_blue,
                                    R.color.color_999999,
                                    "温馨提示",
                                    "删除这条声音?",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (onClearClickedListener != null) {
                                                onClearClickedListener.onClearClicked();
                                            }
                                        }
                                    }).show();
                        } else {
                            Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }


            if (isLastItem) {
                holder.v(R.id.radio_indicator_small).setVisibility(View.GONE);
                holder.v(R.id.radio_download_indicator).setVisibility(View.GONE);
            } else {
                holder.v(R.id.radio_indicator_small).setVisibility(View.VISIBLE);
                holder.v(R.id.radio_download_indicator).setVisibility(View.GONE);
            }

            //点击没有作用
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

    }

    //----------------------默认的Item初始化设置-------------------
    @Override
    public BaseItem bindView(RBaseViewHolder holder, int viewType, int position, RadioBean bean) {
        // With a null holder nothing is bound and the item is returned unchanged. This path sets
        // holder and bean itself, and click listeners capture the position parameter.
        if (holder != null) {
            if (!isSimple && !isNormal) {
                this.holder = holder;
                this.bean = bean;
                //------------------显示 基本信息
                showDuration();
                showImg();
                showName();
                //------------------------显示上传按钮
                TextView uploadBt = holder.v(R.id.radio_upload);
                if (uploadBt != null) {
                    // When shown, the upload button only shows a toast. When hidden it is
                    // INVISIBLE, not GONE, so it still takes up layout space.
                    if (showUpLoad) {
                        uploadBt.setVisibility(View.VISIBLE);
                        uploadBt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Toast.makeText(context, "上传功能还未完成", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        uploadBt.setVisibility(View.INVISIBLE);
                    }
                }
                //------------------------显示清除按钮
                mClearBt = holder.v(R.id.radio_clear);
                if (mClearBt != null) {
                    if (showClear) {
                        mClearBt.setVisibility(View.VISIBLE);
                        mClearBt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (onClearClickedListener != null) {
                                    HnUtil.dialog(
                                            context,
                                            "确认",
                                            "取消",
                                            R.color.lite_blue,
                                            R.color.color_999999,
                                            "温馨提示",
                                            "删除这条声音?",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (onClearClickedListener != null) {
                                                        onClearClickedListener.onClearClicked();
                                                    }
                                                }
                                            }).show();
                                }
                            }
                        });
                    } else {
                        mClearBt.setVisibility(View.GONE);
                    }
                }

                //------------------------下载信息显示
                downLoadWrapper = holder.v(R.id.radio_download_info);
                if (downLoadWrapper != null) {
                    if (showDownLoad) {
                        downLoadWrapper.setVisibility(View.VISIBLE);
                        // Only this branch sets maxSize and radioId, so changeProgress and
                        // changStadus can reach the row later. When showDownLoad is false the row
                        // never matches a push.
                        View view = holder.viewGroup(R.id.radio_download_controller);
                        downloadimg = holder.v(R.id.radio_img_download);
                        downloadText = holder.v(R.id.radio_tv_download);

                        //这里是当前下载的大小
                        downloadSize = holder.v(R.id.radio_tv_download_size);
                        //设置下载的文件大小变化情况
                        long temSize = Long.parseLong(bean.getVoicesize());
                        maxSize = temSize;
                        long temLength = bean.getDownloadLength();
                        //总的文件大小
                        maxLength = FileUtil.formatSizeUnitM(temSize);
                        //当前的文件大小
                        currentLength = FileUtil.formatSizeUnitM(temLength);
                        downloadSize.setText(currentLength + "/" + maxLength);

                        mProgress = holder.v(R.id.radio_progress);
                        radioId = bean.getId();
                        long dataSize = bean.getDownloadLength();
                        // Same truncated percentage as the during-download binding. The same parse
                        // and zero-size failures apply.
                        int size = (int) ((dataSize * 100) / (Long.parseLong(bean.getVoicesize())));
                        mProgress.setProgress(size);

                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onDownLoadClickedListener != null) {
                                    onDownLoadClickedListener.onDownloadClicked(position, bean, holder);
                                }
                            }
                        });
                    } else {
                        downLoadWrapper.setVisibility(View.GONE);
                    }
                }


                if (isLastItem) {
                    holder.v(R.id.radio_download_indicator).setVisibility(View.GONE);
                    if (showDownLoad) {
                        holder.v(R.id.radio_indicator_small).setVisibility(View.VISIBLE);
                    } else {
                        holder.v(R.id.radio_indicator_small).setVisibility(View.GONE);
                    }
                } else {
                    holder.v(R.id.radio_indicator_small).setVisibility(View.VISIBLE);
                    if (showDownLoad) {
                        holder.v(R.id.radio_download_indicator).setVisibility(View.VISIBLE);
                    } else {
                        holder.v(R.id.radio_download_indicator).setVisibility(View.GONE);
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ALfRadioPlayActivity.launcher(context, bean);
                    }
                });
            } else if (isSimple) {
                if (isLastItem) {
                    holder.v(R.id.radio_indicator_small).setVisibility(View.GONE);
                } else {
                    holder.v(R.id.radio_indicator_small).setVisibility(View.VISIBLE);
                }
                SimpleDraweeView img = (SimpleDraweeView) holder.v(R.id.item_loveline_img);
                img.setImageURI(OssUtil.handleUrl(bean.getLogo()));
                TextView title = holder.tv(R.id.item_loveline_title);
                title.setText(bean.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ALfRadioPlayActivity.launcher(context, bean);
                    }
                });
            } else if (isNormal) {
                if (bean != null) {
                    // radioId and holder are stored so download pushes can reach this row, but the
                    // bean field is not updated on this path.
                    this.radioId = bean.getId();
                    this.holder = holder;
                    SimpleDraweeView img = (SimpleDraweeView) holder.v(R.id.item_loveline_img);
                    img.setImageURI(OssUtil.handleUrl(bean.getLogo()));
                    TextView title = holder.tv(R.id.item_loveline_title);
                    title.setText(bean.getName());
                    TextView num = holder.tv(R.id.item_loveline_num);
                    // An empty or null duration leaves the count text blank. Any exception while
                    // reading it is printed and binding goes on.
                    try {
                        String duration = bean.getVoiceduration();
                        if (!TextUtils.isEmpty(bean.getVoiceduration())) {
                            num.setText(duration);
                        } else {
                            num.setText("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Both download views must be found before the DB check that sets the row's
                    // download button.
                    itemDownloadImg = holder.imgV(R.id.item_loveline_download);
                    itemDownloadTv = holder.tv(R.id.tv_already_download);
                    checkDataInDBtoSetItemDownloadImg(holder, position, bean);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ALfRadioPlayActivity.launcher(context, bean);
                        }
                    });
                }
            }
        }
        return this;
    }

    /**
     * 检查数据库的下载保存情况，确定是否按钮序列更改
     */
    private void checkDataInDBtoSetItemDownloadImg(final RBaseViewHolder holder, final int position, final RadioBean bean) {
        // A row counts as downloaded only when the stored copy exists and its status is 3. A
        // missing record or any other status shows the download button instead. Its tap needs a
        // login, with the context cast to FragmentActivity, and then goes to the download
        // listener.
        RadioBean radioBeanDB = RadioBeanDaoImpl.getInstance(context).getRadioBeanById(bean.getId());
        // 3 表示已下载完成
        if (radioBeanDB != null && radioBeanDB.getDownloadStadus() == 3) {
            // Hidden with INVISIBLE rather than GONE, so the text label shown in its place keeps
            // the same layout.
            itemDownloadImg.setVisibility(View.INVISIBLE);
            if (itemDownloadTv != null) {
                if (itemDownloadTv.getVisibility() == View.INVISIBLE) {
                    itemDownloadTv.setVisibility(View.VISIBLE);
                }
                itemDownloadTv.setText("已下载");
            }
        } else {
            // The label is cleared as well as hidden, so a recycled row does not keep "已下载" from
            // an earlier bean.
            if (itemDownloadTv != null) {
                if (itemDownloadTv.getVisibility() == View.VISIBLE) {
                    itemDownloadTv.setVisibility(View.INVISIBLE);
                }
                itemDownloadTv.setText("");
            }
            itemDownloadImg.setVisibility(View.VISIBLE);
            itemDownloadImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginUtil.isLogin()) {
                        LoginUtil.loginTip((FragmentActivity) context);
                        return;
                    }
                    if (onDownLoadClickedListener != null) {
                        onDownLoadClickedListener.onDownloadClicked(position, bean, holder);
                    }
                }
            });
        }
    }

    //---------------------最基础的-------------------------
    public RadioItem setNormal(boolean normal) {
        // Chooses the compact layout with duration and DB-driven download button in the
        // four-argument bindView.
        isNormal = normal;
        return this;
    }

    //------------------最简单的--------------------
    public RadioItem setSimple(boolean simple) {
        // Chooses the minimal layout, with logo, title and small indicator only, in the
        // four-argument bindView.
        isSimple = simple;
        return this;
    }

    //------------是否展示清除按钮-----------------
    //清除按钮一般是在删除一些东西时用到的
    public RadioItem setShowClear(boolean showClear) {
        this.showClear = showClear;
        return this;
    }

    //---------------时间----------------
    public RadioItem setShowCreateTime(boolean showCreateTime) {
        this.showCreateTime = showCreateTime;
        return this;
    }

    //--------------是否上传-------------------
    public RadioItem setShowUpLoad(boolean showUpLoad) {
        this.showUpLoad = showUpLoad;
        return this;
    }

    /**
     * Read by the default and finished-download bindings to show the download block. It also
     * decides which trailing indicators appear.
     */
    public RadioItem setShowDownLoad(boolean showDownLoad) {
        this.showDownLoad = showDownLoad;
        return this;
    }

    /**
     * Tells the bindings this is the final row, so they hide the trailing indicators as each
     * layout requires.
     */
    public RadioItem setLastItem(boolean lastItem) {
        isLastItem = lastItem;
        return this;
    }

    public RadioAlbumModel getRadioAlbumBean() {
        return radioAlbumBean;
    }

    public RadioItem setRadioAlbumBean(RadioAlbumModel radioAlbumBean) {
        this.radioAlbumBean = radioAlbumBean;
        return this;
    }

    public RadioSetModel getRadioSetBean() {
        return radioSetBean;
    }

    public RadioItem setRadioSetBean(RadioSetModel radioSetBean) {
        this.radioSetBean = radioSetBean;
        return this;
    }

    public boolean isSubcrib() {
        return isSubcrib;
    }

    public void setSubcrib(boolean subcrib) {
        isSubcrib = subcrib;
    }

    //---------------------接口定义-------------------------
    public interface OnDownLoadClickedListener {
        /**
         * Receives the row's position, bean and holder, so the handler can start or resume that
         * item's download and update the row.
         */
        void onDownloadClicked(int position, RadioBean bean, RBaseViewHolder holder);
    }

    public interface OnClearClickedListener {
        /**
         * Carries no row data, so the listener set for each row must itself know which item to
         * remove.
         */
        void onClearClicked();
    }

    public RadioItem setOnClearClickedListener(OnClearClickedListener onClearClickedListener) {
        this.onClearClickedListener = onClearClickedListener;
        return this;
    }


    public OnDownLoadClickedListener getOnDownLoadClickedListener() {
        return onDownLoadClickedListener;
    }


    public RadioItem setOnDownLoadClickedListener(OnDownLoadClickedListener onDownLoadClickedListener) {
        this.onDownLoadClickedListener = onDownLoadClickedListener;
        return this;
    }


    //------------------设置创建时间
    private void showCtime() {
        // Made visible whenever the view exists. A null or empty ctime gives blank text, which
        // also clears text left by a recycled row.
        mCtime = (TextView) holder.v(R.id.radio_createtime);
        if (mCtime != null) {
            mCtime.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getCtime())) {
                mCtime.setText(bean.getCtime());
            } else {
                mCtime.setText("");
            }
        }
    }

    //--------------获取时间
    private void showDuration() {
        // TextUtils.isEmpty covers null, so a missing duration shows as blank instead of keeping
        // an earlier row's text.
        TextView duration = holder.tv(R.id.radio_anchor_flowers);
        if (!TextUtils.isEmpty(bean.getVoiceduration())) {
            duration.setText(bean.getVoiceduration());
        } else {
            duration.setText("");
        }
    }

    //-------------设置姓名
    private void showName() {
        // Taken together, the branches show any non-null name as is and turn only null into blank
        // text.
        TextView name = holder.tv(R.id.radio_anchorname);
        if (!TextUtils.isEmpty(bean.getName())) {
            name.setText(bean.getName());
        } else if (bean.getName() != null) {
            name.setText(bean.getName());
        } else {
            name.setText("");
        }
    }

    //------------------设置图片显示
    private void showImg() {
        // Any non-null logo goes through OssUtil.handleUrl. A null logo leaves the image view
        // showing whatever it held before.
        mImg = (SimpleDraweeView) holder.v(R.id.radio_anchorimg);
        if (!TextUtils.isEmpty(bean.getLogo())) {
            mImg.setImageURI(OssUtil.handleUrl(bean.getLogo()));
        } else if (bean.getLogo() != null) {
            mImg.setImageURI(OssUtil.handleUrl(bean.getLogo()));
        }
    }

}
