/*
 * Shows the avatars of users currently in a live room in a list, and shows the room's online head
 * count in a text view. The constructor attaches a MemberAdapter to the given RecyclerView and
 * then sends a request for the room's online users. The list itself changes only when fillView is
 * called with the users, and a tap on an avatar is passed to whatever OnItemClickListener has been
 * set.
 */
package com.hn.zan.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.ResUtil;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.library.utils.L;
import com.hn.zan.R;
import com.hn.zan.utils.OssUtil;

import java.util.List;

/**
 * <p>描述：处理成员工具类</p>
 */
public class MemberHelper {
    /**
     * 房间号
     */
    String rid;
    /**
     * 信息列表
     */
    RecyclerView mRecyclerView;
    /**
     * 在线人数
     */
    TextView mOnlineNumView;
    /**
     * Item点击事件
     */
    OnItemClickListener mItemClickListener;
    /**
     * 适配器
     */
    MemberAdapter mMemberAdapter;

    /**
     * 初始化操作
     *
     * @param rid           房间号
     * @param onlineNumView 在线人数控件
     * @param recyclerView  列表
     */
    public MemberHelper(String rid, TextView onlineNumView, RecyclerView recyclerView) {
        this.rid = rid;
        mOnlineNumView = onlineNumView;
        mRecyclerView = recyclerView;
        // The adapter takes the RecyclerView's own context, so the recycler must already exist
        // when this helper is built.
        mMemberAdapter = new MemberAdapter(mRecyclerView.getContext());
        mRecyclerView.setAdapter(mMemberAdapter);
        // The request starts as soon as the helper exists. Both callbacks only log, so this call
        // alone does not change the list or the count.
        getOnlines();
    }


    /**
     * 填充视图
     *
     * @param onlineUsers 在线用户列表
     */
    public void fillView(List<LiveMessage.OnlinesBean> onlineUsers) {
        L.w("获取房间人数:" + onlineUsers.size());
        // Hands the whole user list to the adapter's resetData, and the adapter shows exactly that
        // list.
        mMemberAdapter.resetData(onlineUsers);
    }

    /**
     * 设置在线人数
     *
     * @param onlines 在线人数
     */
    public void setOnlineNumView(String onlines) {
        // Adds the unit suffix to the raw count, so "12" is shown as "12人".
        mOnlineNumView.setText(onlines + "人");
    }

    /**
     * 获取房间人数
     */
    public void getOnlines() {
        LiveControl.getOnlines(rid, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String responseInfo) {
                L.w("获取房间人数成功!");
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                L.w("获取房间人数失败:" + errMsg);
            }
        });
    }


    /**
     * 设置Item的点击事件
     *
     * @param itemClickListener 点击监听
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * 条目布局
     */
    class MemberAdapter extends RBaseAdapter<LiveMessage.OnlinesBean> {

        /**
         * Rows are built in code by createContentView, not inflated from a layout.
         */
        public MemberAdapter(Context context) {
            super(context);

        }

        @Override
        protected View createContentView(ViewGroup parent, int viewType) {
            // Each row is a RelativeLayout holding a single circular avatar view as its first
            // child.
            RelativeLayout rl = new RelativeLayout(mContext);
            //头像控件
            int dp4 = (int) ResUtil.dpToPx(mContext.getResources(), 4);
            // The avatar is 30dp wide and as tall as its row. The 4dp right padding keeps a gap
            // between neighbouring avatars.
            int width = (int) ResUtil.dpToPx(mContext.getResources(), 30);
            rl.setPadding(0, 0, dp4, 0);
            SimpleDraweeView sdv = new SimpleDraweeView(mContext);

            RoundingParams params = RoundingParams.asCircle();
            sdv.getHierarchy().setRoundingParams(params);
            // The avatar has to be child 0, because onBindView finds it with getChildAt(0).
            rl.addView(sdv, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            rl.setBackgroundResource(R.drawable.default_bg_selector);
            return rl;
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            // Returns 0 because rows come from createContentView and no layout resource is used.
            return 0;
        }

        @Override
        protected void onBindView(RBaseViewHolder holder, int position, final LiveMessage.OnlinesBean bean) {
            // Casts the row's first child back to the avatar view and loads the user's avatar into
            // it with 40 by 40 as the sizes.
            OssUtil.hanleAnchorPageUserHeaderImg((SimpleDraweeView) ((ViewGroup) holder.itemView).getChildAt(0), bean.getAvatar(), 40, 40);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener is optional, so a tap does nothing until setItemClickListener has
                    // been called.
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, bean);
                    }
                }
            });
        }
    }


    /**
     * Callback that receives the tapped row's view and the user bound to that row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, LiveMessage.OnlinesBean messageBean);

    }


}
