/*
 * Shows the hot tab as a list of exactly three rows that all hold the same loaded bean, and each
 * row draws a different section chosen by its position. Loads start through
 * LovelineControl.loadHot on resume, on show and on pull-down. onLoadDataFinish receives the
 * resulting LovelineHotBeanNew on the main thread and refills the rows. The first row also holds
 * the banner buttons. Its tape button shows a loading dialog and asks for album types, and the
 * handler built in initViewEvent closes that dialog and opens the type chooser.
 */
package com.hn.zan.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.swiperefresh.HnSwipeRefreshLayout;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.R;
import com.hn.zan.activity.AlfAuthenticationActivity;
import com.hn.zan.activity.AlfGiftListActivity;
import com.hn.zan.activity.AlfPersonalAuthenticationActivity;
import com.hn.zan.activity.AlfRadioAlbumMoreActivity;
import com.hn.zan.adapter.LovelineRadioAdapter;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.base.HnBaseRecyclerFragment;
import com.hn.zan.bean.bean.LovelineHotBeanNew;
import com.hn.zan.bean.model.RadioAlbumTypeListModel;
import com.hn.zan.control.LovelineControl;
import com.hn.zan.dialog.DialogChooseRadioType;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.utils.PermissionUtils;
import com.hn.zan.utils.Refresh;
import com.hn.zan.utils.SystemUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class AlfLoveLiveHotFragment extends HnBaseRecyclerFragment<LovelineHotBeanNew> {
    /**
     * Created in initView and used by onLoadDataFinish to stop the spinner, so an event handled
     * before initView would find it null.
     */
    private HnSwipeRefreshLayout mHnSwipeRefreshLayout;

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_loveline_hot_hotradioset;
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView.setItemAnim(false);
        // Refresh.apply gives back the swipe layout around the list. Direction TOP allows
        // pull-down only, so this tab has no load-more.
        mHnSwipeRefreshLayout = Refresh.apply(mRecyclerView);
        mHnSwipeRefreshLayout.setDirection(SwipeRefreshLayoutDirection.TOP);
        mHnSwipeRefreshLayout.setOnRefreshListener(new HnSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipeRefreshLayoutDirection direction) {
                // A pull calls loadHot here and again through onShow, which calls loadHot itself.
                LovelineControl.loadHot();
                onShow();
            }
        });
        // The spinner stays on until onLoadDataFinish turns it off, whether that load succeeded or
        // not.
        mHnSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each of the three rows its own view type, so a holder bound
        // for one section is not recycled into another. getItemLayoutId still uses one layout for
        // every type.
        return position;
    }

    @Override
    protected void initViewEvent() {
        super.initViewEvent();
        // Handles the radio album type request. The loading dialog is always hidden; the type
        // chooser is opened only when c is 1, otherwise the server message is shown. The chooser
        // also needs a non-null list.
        requestHandler_getRadioAlbumTypeList = new HnResponseHandler<RadioAlbumTypeListModel>(RadioAlbumTypeListModel.class) {
            @Override
            public void hnSuccess(String response) {
                ((BaseActivity) mBaseActivity).hideLoadDialog();
                // Any c other than 1 shows the model's m text instead of a chooser.
                if (model.getC() == 1) {
                    ArrayList<RadioAlbumTypeListModel.DBean> d = model.getD();
                    if (d != null) {
                        // A null list on success still hides the dialog but opens nothing.
                        DialogChooseRadioType.make(mBaseActivity.getSupportFragmentManager(), d);
                    }
                } else {
                    T.show(getContext(), model.getM());
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                ((BaseActivity) mBaseActivity).hideLoadDialog();
                T.show(getContext(), msg);
            }
        };
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, int viewType, int position, LovelineHotBeanNew bean) {
        // Position 0 is the banner (anchor authentication, gift rank, recording) and the singles
        // station section, 1 is love time, and any other position is warm family.
        switch (position) {
            case 0:
                // Only row 0 sets the banner visible. Rows 1 and 2 never touch it, so there its
                // state comes from the layout.
                holder.v(R.id.loveline_banner_layout).setVisibility(View.VISIBLE);
                bindBanner(holder, viewType, position, bean);
                bindWonderfulRadioset(holder, viewType, position, bean);
                break;
            case 1:
                bindHotRadioset(holder, viewType, position, bean);
                break;
            default:
                bindWonderfulRadio(holder, viewType, position, bean);
                break;
        }
    }

    private void bindWonderfulRadio(RBaseViewHolder holder, int viewType, int position, LovelineHotBeanNew bean) {
        if (bean.getD() == null) return;
        List data = bean.getD().getWarmFamily();
        // Title, type and the more button are set before the empty check, so this section keeps
        // its header with no items. The two sections below set them only when data exists.
        holder.tv(R.id.item_loveline_title).setText("温馨家庭");
        type = "3";
        holder.tv(R.id.item_loveline_more).setOnClickListener(setMoreClickListener(holder, viewType, position, bean, "温馨家庭"));
        // The empty view is only hidden here, never shown. With no items it keeps its layout
        // default.
        if (data == null || data.size() == 0) {
            HnLogUtils.e("温馨家庭没有数据");
            return;
        } else {
            RRecyclerView rV_recyclerView = holder.reV(R.id.item_loveline_recyclerview);
            rV_recyclerView.setItemAnim(false);
            // All three sections use mode 0 of LovelineRadioAdapter, while the video tab uses mode
            // 3.
            rV_recyclerView.setAdapter(new LovelineRadioAdapter<>(mBaseActivity, data, 0));
            rV_recyclerView.setTag("GV3");
            holder.v(R.id.item_loveline_empty).setVisibility(View.GONE);
        }
    }

    private void bindHotRadioset(RBaseViewHolder holder, int viewType, int position, LovelineHotBeanNew bean) {
        if (bean.getD() == null) return;
        List data = bean.getD().getLoveTime();
        if (data == null || data.size() == 0) {
            HnLogUtils.e("恋爱时光没有数据");
        } else {
            holder.tv(R.id.item_loveline_title).setText("恋爱时光");
            type = "2";
            holder.tv(R.id.item_loveline_more).setOnClickListener(setMoreClickListener(holder, viewType, position, bean, "恋爱时光"));
            RRecyclerView rV_recyclerView = holder.reV(R.id.item_loveline_recyclerview);
            // Side padding of 10 dp is set here and in the singles station row, but not in the
            // warm family row.
            rV_recyclerView.setPadding(SystemUtils.dip2px(10), 0, SystemUtils.dip2px(10), 0);
            rV_recyclerView.setItemAnim(false);
            rV_recyclerView.setTag("GV3");
            rV_recyclerView.setAdapter(new LovelineRadioAdapter<>(mBaseActivity, data, 0));
        }
    }

    private void bindWonderfulRadioset(RBaseViewHolder holder, int viewType, int position, LovelineHotBeanNew bean) {
        if (bean.getD() == null) return;
        List data = bean.getD().getSinglesStation();
        if (data == null || data.size() == 0) {
            HnLogUtils.e("单身驿站没有数据");
        } else {
            holder.tv(R.id.item_loveline_title).setText("单身驿站");
            type = "1";
            holder.tv(R.id.item_loveline_more).setOnClickListener(setMoreClickListener(holder, viewType, position, bean, "单身驿站"));
            RRecyclerView rV_recyclerView = holder.reV(R.id.item_loveline_recyclerview);
            rV_recyclerView.setTag("GV3");
            rV_recyclerView.setPadding(SystemUtils.dip2px(10), 0, SystemUtils.dip2px(10), 0);
            rV_recyclerView.setItemAnim(false);
            rV_recyclerView.setAdapter(new LovelineRadioAdapter<>(mBaseActivity, data, 0));
        }
    }

    private void bindBanner(RBaseViewHolder holder, int viewType, int position, LovelineHotBeanNew bean) {
        if (bean.getD() != null) {
            //审核布局
            View loveline_authentication = holder.v(R.id.loveline_authentication);
            LovelineHotBeanNew.DBean.AnchorBean anchor = bean.getD().getAnchor();
            if (anchor != null) {
                // A null anchor leaves any earlier LovelineControl.anchorBean unchanged.
                LovelineControl.anchorBean = anchor;
            }
            // Status "1" hides the authentication entry and its divider. Any other status, or no
            // anchor, shows both and passes null to storeAnchorInfo.
            if (anchor != null && anchor.getStatus().equals("1")) {
                holder.v(R.id.loveline_indicator_vertical).setVisibility(View.GONE);
                loveline_authentication.setVisibility(View.GONE);
            } else {
                loveline_authentication.setVisibility(View.VISIBLE);
                holder.v(R.id.loveline_indicator_vertical).setVisibility(View.VISIBLE);
                LovelineControl.storeAnchorInfo(null);
                if (anchor == null) {//未申请过主播成功，去申请
                    loveline_authentication.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only this first-time path checks login. The path for an existing
                            // record goes straight to the permission check.
                            if (!LoginUtil.isLogin()) {
                                LoginUtil.loginTip(getActivity());
                                return;
                            }
                            requestPermissionFinishRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    mBaseActivity.startActivity(new Intent(mBaseActivity, AlfAuthenticationActivity.class));
                                }
                            };
                            // The activity opens from the runnable that permissionCheck receives,
                            // not directly from the click.
                            permissionCheck(PermissionUtils.PERMISSION_CAMERA_SDCARD, 3, requestPermissionFinishRunnable);
                        }
                    });
                } else {//有申请记录然后进行 再次开播 等操作
                    loveline_authentication.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestPermissionFinishRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // A type equal to the personal authentication label opens the
                                    // form with 0. Any other type opens it with 1.
                                    if (anchor.getType().equals("个人认证")) {
                                        AlfPersonalAuthenticationActivity.laucher(mBaseActivity, 0, anchor);
                                    } else {
                                        AlfPersonalAuthenticationActivity.laucher(mBaseActivity, 1, anchor);
                                    }
                                }
                            };
                            permissionCheck(PermissionUtils.PERMISSION_CAMERA_SDCARD, 3, requestPermissionFinishRunnable);
                        }
                    });
                }
            }
        }
        // The gift and tape buttons are bound even when d is null, and both require login before
        // anything else.
        holder.v(R.id.loveline_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginUtil.isLogin()) {
                    LoginUtil.loginTip(getActivity());
                    return;
                }
                AlfGiftListActivity.launcher(getActivity(), AlfGiftListActivity.class, true);
            }
        });
        //录播操作
        holder.v(R.id.loveline_tape).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginUtil.isLogin()) {
                    LoginUtil.loginTip(getActivity());
                    return;
                }
                // isAnchor gets cancel and dismiss listeners that hide the loading dialog, so
                // closing a dialog it raises also clears the spinner. Only a true result goes on
                // to the request.
                if (LovelineControl.isAnchor((HnBaseActivity) mBaseActivity, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ((BaseActivity) mBaseActivity).hideLoadDialog();
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        ((BaseActivity) mBaseActivity).hideLoadDialog();
                    }
                })) {
                    ((BaseActivity) mBaseActivity).showLoadDialog();
                    // The response goes to requestHandler_getRadioAlbumTypeList, which hides the
                    // loading dialog shown just above on both success and error.
                    LovelineControl.getRadioAlbumTypeList(requestHandler_getRadioAlbumTypeList);
                }
            }
        });
    }

    /**
     * Assigned in initViewEvent and passed as-is by the tape click, so it has to be set before
     * that button is tapped.
     */
    private HnResponseHandler<RadioAlbumTypeListModel> requestHandler_getRadioAlbumTypeList;

    /**
     * Only position and title are used. Holder, viewType and bean are ignored.
     */
    private View.OnClickListener setMoreClickListener(RBaseViewHolder holder, int viewType, int position, LovelineHotBeanNew bean, final String title) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The row position is sent as a string, so "more" on row 1 opens the list with
                // "1". The 0 argument is the same for every row.
                AlfRadioAlbumMoreActivity.laucher(mBaseActivity, position + "", 0, title);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the hot data through onShow.
        onShow();
    }

    /**
     * Reused across loads: it is cleared and refilled rather than reallocated.
     */
    private ArrayList<LovelineHotBeanNew> datas;
    /**
     * Set to "1", "2" or "3" as each section binds, so it holds the value of whichever section
     * bound last.
     */
    private String type;

    @Override
    protected void onShow() {
        super.onShow();
        LovelineControl.loadHot();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoadDataFinish(LovelineHotBeanNew lovelineHotBeanNew) {
        // A failed result leaves the current rows in place but still stops the spinner and runs
        // the empty check.
        if (lovelineHotBeanNew.result) {
            if (datas == null) {
                datas = new ArrayList<LovelineHotBeanNew>();
            } else {
                datas.clear();
            }
            // The count of 3 matches the sections onBindView knows. A fourth copy would draw warm
            // family again through its default branch.
            for (int i = 0; i < 3; i++) {
                datas.add(lovelineHotBeanNew);
            }
            mBaseAdapter.resetData(datas);
        }
        mHnSwipeRefreshLayout.setRefreshing(false);
        checkEmptyData(mHnSwipeRefreshLayout);
    }
}
