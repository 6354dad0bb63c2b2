/*
 * Pages through the user's uploaded recordings from the server. loadData remembers the requested
 * page and asks LovelineControl for it, and the reply arrives as a MyProgramAllModel event on the
 * main thread. Page 1 replaces the list and later pages append, while nextPage and
 * checkHasNextPage follow the reply. A DelateRadioModel event removes the row at the position it
 * carries and tells the play list container which radio was deleted.
 */
package com.hn.zan.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.library.swiperefresh.SwipeRefreshLayoutDirection;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.R;
import com.hn.zan.adapter.item.RadioItem;
import com.hn.zan.base.ALfBaseRecyclerFragmentWithTopView;
import com.hn.zan.bean.bean.RadioBean;
import com.hn.zan.bean.model.DelateRadioModel;
import com.hn.zan.bean.model.MyProgramAllModel;
import com.hn.zan.control.LovelineControl;
import com.hn.zan.control.RadioBottomControl;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class AlfMyRecordUploadedFragment extends ALfBaseRecyclerFragmentWithTopView<RadioBean> {

    /**
     * The page is remembered so that the asynchronous reply can decide between replacing and
     * appending.
     */
    private int requestedPage;


    @Override
    protected View creatTopView(LinearLayout topView) {
        return mLayoutInflater.inflate(R.layout.item_identicator_10dp, topView, false);


    }

    @Override
    protected void initView() {
        super.initView();

    }


    @Override
    protected SwipeRefreshLayoutDirection setRefreshDirection() {
        return SwipeRefreshLayoutDirection.BOTH;
    }

    @Override
    protected void loadData(Object object) {
        super.loadData(object);

        // The argument must be an Integer page number. Any other type fails the cast, and null
        // fails the unboxing.
        int next = (Integer) object;
        requestedPage = next;
        LovelineControl.requestrMyProgramAll(100,next);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRequestrMyProgramAllFinish(MyProgramAllModel model){
        // Data is used only when result is true and the code is 1. Every other case is logged.
        if(model.result){
            if(model.getC()==1){
                MyProgramAllModel.D d = model.getD();
                if(d!=null) {
                    int next = d.getNext();
                    nextPage=d.getNext();
                    int pagetotal = d.getPagetotal();
                    checkHasNextPage(next,pagetotal );
                    List<RadioBean> items = d.getItems();
                    // A null or empty page leaves the adapter unchanged, so even on page 1 the old
                    // rows stay.
                    if(items!=null&&items.size()>0){
                        if(requestedPage==1){
                            mBaseAdapter.resetData(items);
                        }else{
                            mBaseAdapter.appendData(items);
                        }
                    }
                }


            }else{
                HnLogUtils.e(getClass().getName(),"请求已上传失败:  "+model.getM());
            }
        }else{
            HnLogUtils.e(getClass().getName(),"请求已上传失败:  "+model.getM());
        }
        // loadFinish runs on every path, failures included, so the refresh indicator always stops.
        loadFinish();

    }
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onRequestDelateRadioFinish(DelateRadioModel model){
        if(model.result){
            if(model.getC()==1){
                try {
                    int position = model.getPosition();
                    if(mBaseAdapter!=null){
                        List<RadioBean> datas = mBaseAdapter.getAllDatas();
                        // The play list is told only when the position is in range. The deleteItem
                        // call that follows is still made, and any exception is caught and logged.
                        if(datas!=null&&datas.size()>position){
                            RadioBean radioBean = datas.get(position);
                            RadioBottomControl.PlayListContainer.getInstance().onRadioDeleted(radioBean);
                        }
                        mBaseAdapter.deleteItem(position);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    HnLogUtils.e(getClass().getName(),"删除声音失败:  "+model.getM());
                }


            }else{
                HnLogUtils.e(getClass().getName(),"删除声音失败:  "+model.getM());
            }
        }else{
            HnLogUtils.e(getClass().getName(),"删除声音失败:  "+model.getM());
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_radio;
    }

    @Override
    protected void onBindView(RBaseViewHolder holder, int viewType, final int position, final RadioBean bean) {
        // Rows use the MYUPLOAD type with the creation time shown. Only the last row is marked as
        // last.
        RadioItem.build(mBaseActivity).setLastItem(position == mBaseAdapter.getItemCount() - 1).setShowCreateTime(true).bindView(holder, viewType, position, bean, RadioItem.RadioItemType.MYUPLOAD);
    }
}
