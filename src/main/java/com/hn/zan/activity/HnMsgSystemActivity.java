/*
 * Shows a paged list of either system or shipping messages, chosen by a boolean extra. onLoadData
 * only sends the request, and the reply comes back as a MsgModel event handled on the main thread.
 * There, items that MsgModel.filterMsg rejects for the current user are dropped before the page is
 * handed to the list. Each row shows time, title and text; pending invitations get agree and
 * refuse buttons, a tap on a pending item opens a screen that depends on its type, and a long
 * press offers deletion. A successful agree, refuse or delete reloads from page 1.
 */
package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.StringResponseModel;
import com.hn.zan.R;
import com.hn.zan.base.HnBaseRecyclerActivity;
import com.hn.zan.bean.model.MsgModel;
import com.hn.zan.control.MsgControl;
import com.hn.zan.control.NearbyControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.dialog.HnItemSelectorDialog;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.utils.Dialog;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class HnMsgSystemActivity extends HnBaseRecyclerActivity<MsgModel.MsgBean.ItemsBean> {

  private static final String KEY_TYPE = "key_type";
  /**
   * Chooses both the title and the type string sent with each load, "system" or "shipping".
   */
  private boolean mIsSystemMsg;

  public static void launcher(Activity activity, boolean isSystemMsg) {
    Intent intent = new Intent(activity, HnMsgSystemActivity.class);
    intent.putExtra(KEY_TYPE, isSystemMsg);
    activity.startActivity(intent);
  }

  @Override
  protected void initView() {
    // A missing extra reads as false, which selects shipping messages.
    mIsSystemMsg = getIntent().getBooleanExtra(KEY_TYPE, false);
    setTitleString(mIsSystemMsg ? "系统消息" : "物流消息");
    mRecyclerView.setBackgroundColor(getResources().getColor(R.color.home_line));
    enableRefresh();
    // The first load uses 1 as the page id, the same value the reload paths use.
    onLoadData(1);
  }

  @Override
  public void onLoadData(Object nextId) {
    MsgControl.getMsg(nextId, mIsSystemMsg ? "system" : "shipping");
  }

  @Subscribe(threadMode = ThreadMode.MainThread)
  public void onEvent(MsgModel event) {
    // The refresh indicator stops on both success and failure.
    mRefreshLayout.setRefreshing(false);
    if (event.result) {
      List<MsgModel.MsgBean.ItemsBean> list = new ArrayList<>();
      // Filtering happens after paging, so a page may show fewer items than the server sent. The
      // page and next values from the server are still passed on unchanged.
      for (MsgModel.MsgBean.ItemsBean item : event.d.getItems()) {
        if (MsgModel.filterMsg(UserControl.getUserId(), item.getTid())) {
          list.add(item);
        }
      }
      endLoadData(list, event.d.getPage(), event.d.getNext());
    } else {
      T.show(this, "获取消息失败");
    }
    // Called on both the success and failure branches.
    checkEmptyData();
  }

  @Override
  protected void onBindView(RBaseViewHolder holder, int viewType, int position, final MsgModel.MsgBean.ItemsBean bean) {
    holder.tv(R.id.msg_time_view).setText(bean.getCtime());
    holder.tv(R.id.msg_name_view).setText(bean.getTitle());
    holder.tv(R.id.msg_content_view).setText(bean.getMsg());

    // Rows are recycled, so the else branch must hide the buttons again. Only an invitePartner
    // message with state "0" shows them.
    if (TextUtils.equals(bean.getMsg_type(), "invitePartner") && TextUtils.equals(bean.getState(), "0")) {
      holder.v(R.id.control_layout).setVisibility(View.VISIBLE);
      holder.v(R.id.agree_view).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          NearbyControl.agreeInvitation(bean.getFid(), bean.getId(), new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String responseString) {
              // Reloads from page 1 rather than editing this row in place.
              onLoadData(1);
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
              T.show(HnMsgSystemActivity.this, errMsg);
            }
          });
        }
      });

      holder.v(R.id.refuse_view).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          NearbyControl.refuseInvitation(bean.getFid(), bean.getId(), new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
            @Override
            public void hnSuccess(String responseString) {
              onLoadData(1);
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
              T.show(HnMsgSystemActivity.this, errMsg);
            }
          });
        }
      });
    } else {
      holder.v(R.id.control_layout).setVisibility(View.GONE);
    }

    holder.v(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Taps on items whose state is not "0" do nothing.
        if (!TextUtils.equals(bean.getState(), "0")) {
          return;
        }
        switch (bean.getMsg_type()) {
          case "buyShop": {
            if (!"".equals(bean.getSid())) {
              HnShopDetailActivity.launcher(HnMsgSystemActivity.this, bean.getSid(), "");
            }
          }
          break;
          case "replySocialDynamicComment":
            HnStateDetailSubActivity.launcher(HnMsgSystemActivity.this, true, bean.getSid());
            break;
          case "invitePartner":
            HnUserHomeActivity.launcher(HnMsgSystemActivity.this, bean.getFid());
            break;
          case "addSocialDynamicComment":
            HnStateDetailSubActivity.launcher(HnMsgSystemActivity.this, true, bean.getSid());
            break;
          case "addFriend":
            startActivity(new Intent(HnMsgSystemActivity.this, AlfFriendListActivity.class));
            break;
          // These three types fall through to the same action: close this screen and post "2Love"
          // on the bus.
          case "addDay":
          case "photoUpload":
          case "addDiary":
            finish();
            Bus.post("2Love");
            break;
        }
      }
    });

    holder.v(R.id.item_layout).setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        showMenu(bean.getId());
        // Returning true consumes the long press so the click listener does not also fire.
        return true;
      }
    });
  }

  /**
   * Builds a one-item menu whose delete action shows a progress dialog and asks the server to
   * delete the message by id. Both outcomes hide the progress and close the menu, and only success
   * reloads page 1.
   */
  private void showMenu(final String id) {
    HnItemSelectorDialog mItemSelectorDialog = new HnItemSelectorDialog();
    mItemSelectorDialog.addItem(new HnItemSelectorDialog.ItemBean("删除", new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Dialog.show(HnMsgSystemActivity.this);
        MsgControl.delMsgById(id, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
          @Override
          public void hnSuccess(String responseString) {
            Dialog.hide();
            onLoadData(1);
            mItemSelectorDialog.dismiss();
          }

          @Override
          public void hnErr(int errCode, String errMsg) {
            Dialog.hide();
            mItemSelectorDialog.dismiss();
            T.show(HnMsgSystemActivity.this, errMsg);
          }
        });
      }
    }));
    mItemSelectorDialog.show(getSupportFragmentManager(), "dialog");
  }

  @Override
  protected int getItemLayoutId(int viewType) {
    // All view types use the same row layout.
    return R.layout.item_msg_system_layout;
  }
}
