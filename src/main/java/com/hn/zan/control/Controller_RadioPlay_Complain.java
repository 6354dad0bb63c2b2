/*
 * Turns a view into a complaint button for a radio program. The first click fetches the list of
 * complaint reasons behind a loading dialog; later clicks reuse the cached list and open a picker
 * built once on first show. Choosing a reason and pressing the picker's complete button sends that
 * reason together with the current radioId. radioId is sent as it stands, so setRadioId should be
 * called before the user can pick a reason.
 */
package com.hn.zan.control;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.HnResponseHandler;
import com.hn.zan.R;
import com.hn.zan.base.BaseActivity;
import com.hn.zan.bean.model.ComplainListModel;
import com.hn.zan.bean.model.ProgramComplaintModel;
import com.hn.zan.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class Controller_RadioPlay_Complain implements View.OnClickListener {
    View complain;
    BaseActivity mActivity;

    /**
     * 获取投诉列表的响应
     */
    private HnResponseHandler<ComplainListModel> requestHandler_getComplainList;

    /**
     * 请求投诉的响应
     */
    private HnResponseHandler<ProgramComplaintModel> requestHandler_complain;

    /**
     * 举报列表
     */
    private List<String> mComplainList = new ArrayList<>();

    /**
     * Built lazily by initCustomOptionPicker on the first showComplainDialog call and reused after
     * that.
     */
    private OptionsPickerView complainDialog;

    /**
     * 节目ID
     */
    String radioId;

    public Controller_RadioPlay_Complain(View compalin, BaseActivity activity) {
        this.complain = compalin;
        this.mActivity = activity;
        initEvent();
    }

    private void initEvent() {
        complain.setOnClickListener(this);

        requestHandler_getComplainList = new HnResponseHandler<ComplainListModel>(ComplainListModel.class) {
            @Override
            public void hnSuccess(String result) {
                mActivity.hideLoadDialog();
                // Only a reply with code 1 and a non-null list replaces the cache and opens the
                // picker; any other reply just closes the loading dialog.
                if (model.getC() == 1) {
                    if (model.d != null) {
                        mComplainList = model.d;
                        showComplainDialog();
                    }
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                T.show(mActivity, msg);
                mActivity.hideLoadDialog();
            }
        };

        requestHandler_complain = new HnResponseHandler<ProgramComplaintModel>(ProgramComplaintModel.class) {

            @Override
            public void hnSuccess(String result) {
                // A success toast appears only for code 1; other codes give no feedback.
                if (model.getC() == 1) {
                    T.show(mActivity, "投诉成功");
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                T.show(mActivity, msg);
            }
        };
    }

    @Override
    public void onClick(View view) {
        // An empty cache triggers a fetch, so a failed or empty fetch is retried on the next
        // click.
        if (mComplainList.size() == 0) {
            mActivity.showLoadDialog();
            LovelineControl.getComplainList(requestHandler_getComplainList);
        } else {
            showComplainDialog();
        }
    }

    /**
     * 展示举报的列表
     */
    private void showComplainDialog() {
        // The picker is given the list current at build time; since building waits for a non-empty
        // list, that list is the one used from then on.
        if (complainDialog == null) {
            initCustomOptionPicker();
            complainDialog.show();
            return;
        }
        complainDialog.show();
    }

    private void initCustomOptionPicker() {

        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the chosen row index in mComplainList; the second and third option
                // levels are not used.
                String data = mComplainList.get(options1);
                LovelineControl.requestComplaint(radioId, data, requestHandler_complain);
            }
        })

                .setLayoutRes(R.layout.dialog_complainlist, new CustomListener() {
                    @Override
                    public void customLayout(View v) {

                        final TextView tvSubmit = (TextView) v.findViewById(R.id.dialog_complainlist_complete);
                        TextView ivCancel = (TextView) v.findViewById(R.id.dialog_complainlist_cancel);
                        // Complete hands the current selection to onOptionsSelect through
                        // returnData, which sends the complaint, and then closes; Cancel only
                        // closes, so nothing is sent.
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //返回数据
                                complainDialog.returnData();
                                complainDialog.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                complainDialog.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(SystemUtils.sp2px(6))
                .isDialog(false);
        complainDialog = builder.build();
        complainDialog.setPicker(mComplainList);
    }

    public void setRadioId(String radioId) {
        this.radioId = radioId;
    }
}
