/*
 * Shows the current play list in a dialog with controls for play mode, sort order and closing.
 * showChooseAlbumDialog builds it through the data constructor, sets the download observable and
 * three listeners, and shows it. initView then creates the PlayListAdapter from those fields,
 * onResume loads the list into it, and resetDatas and appendDatas replace or extend it later.
 * Play-mode taps update RadioControl and notify the playback service over EventBus. Order taps go
 * to the listener, and the caller completes them through changeOrder. onDestroyView clears the
 * adapter, the list and the order view.
 */
package com.hn.zan.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.hn.commonlibrary.base.RBaseDialogFragment;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;
import com.hn.zan.adapter.PlayListAdapter;
import com.hn.zan.adapter.item.BaseItem;
import com.hn.zan.adapter.item.RadioItem;
import com.hn.zan.bean.bean.RadioBean;
import com.hn.zan.control.RadioControl;
import com.hn.zan.fragment.AlfMyDownloadDurringDowanloadFragment;
import com.hn.zan.service.AudioPlayService;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 播放列表Dialog
 */

public class AlfPlayListDialog extends RBaseDialogFragment {


    /**
     * The tag passed to show is fixed. currentPotision becomes the adapter's playing position in
     * initView.
     */
    public static AlfPlayListDialog showChooseAlbumDialog(FragmentManager fragmentManager, RadioControl radioControl, OnOrderClickedListener onOrderClickedListener
            , RadioItem.OnDownLoadClickedListener onDownLoadClickedListener, BaseItem.OnItemClickedLisenter<RadioBean> onRadioItemClickedListener
            , List<RadioBean> radioBeanList, AlfMyDownloadDurringDowanloadFragment.DownloadObservalbe downloadObservalbe ,int currentPotision) {
        AlfPlayListDialog dialog = new AlfPlayListDialog(radioBeanList, radioControl, currentPotision);
        dialog.setDownloadObservalbe(downloadObservalbe);
        dialog.setOnOrderClickedListener(onOrderClickedListener);
        dialog.setOnDownLoadClickedListener(onDownLoadClickedListener);
        dialog.setOnRadioItemClickedListener(onRadioItemClickedListener);
        dialog.show(fragmentManager, "播放音乐");
        return dialog;
    }

    private PlayListAdapter radioAdapter;
    private List<RadioBean> list;
    private RadioControl radioControl;
    private int playPosition;
    private Drawable drawableUp;
    private Drawable drawableDown;
    RadioItem.OnDownLoadClickedListener onDownLoadClickedListener;
    BaseItem.OnItemClickedLisenter<RadioBean> onRadioItemClickedListener;
    OnOrderClickedListener onOrderClickedListener;
    TextView mPlaytypeTv, mOrder;
    ImageView mPlaytypeImg;
    private AlfMyDownloadDurringDowanloadFragment.DownloadObservalbe downloadObservalbe;

    /**
     * An instance built this way has a null radioControl, so initView dismisses it at once.
     */
    public AlfPlayListDialog() {
    }

    /**
     * Keeps the caller's list object itself, so appendDatas later adds to that same list.
     */
    public AlfPlayListDialog(List<RadioBean> radioBeanList, RadioControl radioControl ,int currentPosition) {
        this.list = radioBeanList;
        this.radioControl = radioControl;
        this.playPosition = currentPosition;
    }

    public interface OnOrderClickedListener {
        void onOrderClicked(TextView textView);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Recreated by the framework without its data: it closes instead of showing an empty list.
        if (radioControl == null) {
            dismiss();
            return;
        }

        RRecyclerView view = mViewHolder.reV(R.id.playlist_rv);
        // The adapter captures both listeners at creation. The observable and playing position are
        // applied before setAdapter. radioControl is non-null from here on.
        radioAdapter = new PlayListAdapter(mBaseActivity, onRadioItemClickedListener, onDownLoadClickedListener);
        radioAdapter.setDownloadObservalbe(downloadObservalbe);
        radioAdapter.setPlayingPostion(playPosition);
        view.setAdapter(radioAdapter);
        mPlaytypeImg = mViewHolder.imgV(R.id.playlist_playtype_img);
        mPlaytypeImg.setImageResource(radioControl.getPlayImageResuorce());
        mPlaytypeTv = mViewHolder.tv(R.id.playlist_playtype_tv);
        mPlaytypeTv.setText(radioControl.getPlayTypeName());
        //播放方式点击事件
        mViewHolder.v(R.id.playlist_palytype_wrapper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1.改变RadioControl中的播放类型
                int newPlayType = radioControl.changePlayType();
                //2.通知播放服务改变播放类型
                AudioPlayService.OperateEvent operateEvent = new AudioPlayService.OperateEvent(6);
                // The mode sent to the service is the value RadioControl now holds, so the
                // dialog's icon and the playback mode change together.
                operateEvent.mode = newPlayType;
                EventBus.getDefault().post(operateEvent);
                //3.改变dialog上的图标和文字
                mPlaytypeImg.setImageResource(radioControl.getPlayImageResuorce());
                mPlaytypeTv.setText(radioControl.getPlayTypeName());
            }
        });
        //dialog消失
        mViewHolder.v(R.id.playlist_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //排序点击
        mOrder = (TextView) mViewHolder.v(R.id.playlist_order);
        // The initial order icon follows radioControl.isUp().
        setOrderDrawable(radioControl.isUp());
        mOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onOrderClickedListener != null) {
                    onOrderClickedListener.onOrderClicked(mOrder);
                }
            }
        });
    }


    public OnOrderClickedListener getOnOrderClickedListener() {
        return onOrderClickedListener;
    }

    public void setOnOrderClickedListener(OnOrderClickedListener onOrderClickedListener) {
        this.onOrderClickedListener = onOrderClickedListener;
    }


    public void setOnDownLoadClickedListener(RadioItem.OnDownLoadClickedListener onDownLoadClickedListener) {
        this.onDownLoadClickedListener = onDownLoadClickedListener;
    }


    public void setOnRadioItemClickedListener(BaseItem.OnItemClickedLisenter<RadioBean> onRadioItemClickedListener) {
        this.onRadioItemClickedListener = onRadioItemClickedListener;

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and reloads the adapter from list, which resetDatas and appendDatas
        // keep current. When list is null, the adapter keeps what it had.
        if (list != null) {
            radioAdapter.resetData(list);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Swaps the icon only when getDadaSuccess is true, but makes the order view clickable again in
     * both cases. After onDestroyView, mOrder is null and nothing happens.
     */
    public void changeOrder(boolean getDadaSuccess, boolean isUp) {
        if (mOrder != null) {
            if (getDadaSuccess) {
                setOrderDrawable(isUp);
            }
            mOrder.setClickable(true);
        }

    }

    /**
     * false shows icon_home_order2 and true shows icon_home_order3. Bounds are set to the
     * drawable's minimum size because setCompoundDrawables draws nothing for a drawable without
     * bounds.
     */
    private void setOrderDrawable(boolean isUp) {
        if (!isUp) {
            drawableUp = mBaseActivity.getResources().getDrawable(R.drawable.icon_home_order2);
            drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
            mOrder.setCompoundDrawables(null, null, drawableUp, null);
        } else {
            drawableDown = mBaseActivity.getResources().getDrawable(R.drawable.icon_home_order3);
            drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
            mOrder.setCompoundDrawables(null, null, drawableDown, null);
        }
    }

    /**
     * Replaces the list and the playing position. This needs the adapter that initView created.
     */
    public void resetDatas(List<RadioBean> datas, int playPosition) {
        this.list = datas;
        this.playPosition = playPosition;
        radioAdapter.setPlayingPostion(playPosition);
        radioAdapter.resetData(list);
    }

    public void appendDatas(List<RadioBean> datas) {
        // This also grows the caller's list, so a later onResume reload includes the appended
        // items.
        list.addAll(datas);
        radioAdapter.appendData(datas);
    }

    @Override
    public void onDestroyView() {
        // After this, list is null and the onResume reload is skipped until new data arrives
        // through resetDatas.
        super.onDestroyView();
        radioAdapter = null;
        list = null;
        mOrder = null;
        mBaseActivity = null;
    }

    public AlfMyDownloadDurringDowanloadFragment.DownloadObservalbe getDownloadObservalbe() {
        return downloadObservalbe;
    }

    public void setDownloadObservalbe(AlfMyDownloadDurringDowanloadFragment.DownloadObservalbe downloadObservalbe) {
        this.downloadObservalbe = downloadObservalbe;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_playlist;
    }
}
