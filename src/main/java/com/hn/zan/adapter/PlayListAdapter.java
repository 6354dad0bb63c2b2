/*
 * Shows RadioBean entries as play-list rows. Each bind builds a new RadioItem in RADIO_PLAY_LIST
 * mode and gives it the item and download listeners from the constructor, the current play
 * position and, if set, the download observable. bitmapToByts is a separate helper that encodes a
 * Bitmap as PNG bytes.
 */
package com.hn.zan.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.zan.R;
import com.hn.zan.adapter.item.BaseItem;
import com.hn.zan.adapter.item.RadioItem;
import com.hn.zan.bean.bean.RadioBean;
import com.hn.zan.fragment.AlfMyDownloadDurringDowanloadFragment;

import java.io.ByteArrayOutputStream;

public class PlayListAdapter extends RBaseAdapter<RadioBean> {
    private RadioItem.OnDownLoadClickedListener onDownLoadClickedListener;
    private BaseItem.OnItemClickedLisenter<RadioBean> onItemClickedLisenter;

    private int playPosition;

    public PlayListAdapter(Context context, BaseItem.OnItemClickedLisenter<RadioBean> onItemClickedLisenter, RadioItem.OnDownLoadClickedListener onDownLoadClickedListener) {
        super(context);

        this.onItemClickedLisenter = onItemClickedLisenter;
        this.onDownLoadClickedListener = onDownLoadClickedListener;
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, int position, RadioBean bean) {
        RadioItem radioItem = RadioItem.build(mContext);
        // Read on every bind; setPlayingPostion does not notify the adapter, so rows show a new
        // position only once they are rebound.
        radioItem.setPlayPosition(playPosition);

        radioItem.setOnDownLoadClickedListener(onDownLoadClickedListener);
        radioItem.setOnItemClickedLisenter(onItemClickedLisenter);

        if (downloadObservalbe != null) {
            downloadObservalbe.remove(bean.getId());
            downloadObservalbe.bind(radioItem);
        }

        // View type 0 is passed to the item regardless of the holder's own type.
        radioItem.bindView(holder, 0, position, bean, RadioItem.RadioItemType.RADIO_PLAY_LIST);
    }

    /**
     * bitmap转byte
     *
     * @param bm
     * @return
     */
    public byte[] bitmapToByts(Bitmap bm){
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, os);
        return os.toByteArray();
    }

    /**
     * Null until setDownloadObservalbe is called; while it is null, binding skips registering
     * items.
     */
    private AlfMyDownloadDurringDowanloadFragment.DownloadObservalbe downloadObservalbe;

    public AlfMyDownloadDurringDowanloadFragment.DownloadObservalbe getDownloadObservalbe() {
        return downloadObservalbe;
    }

    public void setDownloadObservalbe(AlfMyDownloadDurringDowanloadFragment.DownloadObservalbe downloadObservalbe) {
        this.downloadObservalbe = downloadObservalbe;
    }

    public void setPlayingPostion(int position) {
        this.playPosition = position;
    }


    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_playlist;
    }
}
