/*
 * Shows a centred dialog that lists audio album types as radio buttons. On submit it opens the
 * recording screen for the chosen type and posts an operate event with code 8. make turns down a
 * null or empty list, passes the list through the arguments Bundle and shows the dialog itself;
 * initArguments restores the list and initView attaches the adapter. The shared choosePosition
 * field holds the selection: the adapter writes it when a button is checked, and the submit
 * handler reads it.
 */
package com.hn.zan.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.hn.commonlibrary.base.RBaseAdapter;
import com.hn.commonlibrary.base.RBaseDialogFragment;
import com.hn.commonlibrary.base.RBaseViewHolder;
import com.hn.commonlibrary.util.T;
import com.hn.commonlibrary.viewgroup.RRecyclerView;
import com.hn.zan.R;
import com.hn.zan.activity.AlfRecordActivity;
import com.hn.zan.bean.model.RadioAlbumTypeListModel;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.service.AudioPlayService;

import java.util.ArrayList;
import java.util.List;

public class DialogChooseRadioType extends RBaseDialogFragment {
    RRecyclerView rv;
    TextView tvCancel;
    TextView tvSubmit;

    int choosePosition = 0;//默认选中的类型，为方便用户选取，默认为第1个类型

    /**
     * Set only in the submit handler, from choosePosition; it keeps any earlier value if the
     * bounds check there fails.
     */
    private RadioAlbumTypeListModel.DBean choosedTypeBean = null;


    ArrayList<RadioAlbumTypeListModel.DBean> radioAlbumTypeList = null;

    RadioTypeAdapter radioTypeAdapter=null;


    /**
     * Returns null and shows nothing for a null or empty list. Otherwise it returns a dialog that
     * is already shown under the tag 音频类型.
     */
    public static DialogChooseRadioType make(FragmentManager fragmentManager,
                                             ArrayList<RadioAlbumTypeListModel.DBean> typeNames) {
        if (typeNames == null || typeNames.size() == 0) {
            return null;
        }
        DialogChooseRadioType dialog = new DialogChooseRadioType();

        Bundle bundle = new Bundle();
        bundle.putSerializable("typeNames", typeNames);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "音频类型");
        return dialog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        rv = mViewHolder.v(R.id.rv);
        tvCancel = mViewHolder.v(R.id.tv_cancel);
        tvSubmit = mViewHolder.v(R.id.tv_submit);
        // Without a list from the arguments, no adapter is attached and the list stays empty.
        if (radioAlbumTypeList != null) {
            radioTypeAdapter = new RadioTypeAdapter(mBaseActivity, radioAlbumTypeList);
            rv.setAdapter(radioTypeAdapter);
        }
    }

    @Override
    protected void initViewEvent() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the position is past the end, choosedTypeBean keeps its earlier value. On a
                // first submit that is null, which leads to the error toast.
                if (choosePosition < radioAlbumTypeList.size()) {
                    choosedTypeBean = radioAlbumTypeList.get(choosePosition);
                }

                if (choosedTypeBean != null) {
                    //进入音频录制页面
                    AlfRecordActivity.launcher(mBaseActivity, choosedTypeBean);
                    // Posted only after the recording screen is launched, and never on the error
                    // path.
                    Bus.post(new AudioPlayService.OperateEvent(8));


                } else {
                    T.show(mBaseActivity, "未知错误");
                }

                // Dismisses on both the success path and the error path.
                dismiss();
            }
        });
    }

    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        // An unchecked cast of whatever was stored under "typeNames" by make.
        radioAlbumTypeList = (ArrayList<RadioAlbumTypeListModel.DBean>) arguments.getSerializable("typeNames");
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_choose_radio_type;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    class RadioTypeAdapter extends RBaseAdapter<RadioAlbumTypeListModel.DBean> {
        public RadioTypeAdapter(Context mContext, List<RadioAlbumTypeListModel.DBean> data) {
            super(mContext, data);
        }

        @Override
        protected void onBindView(RBaseViewHolder holder, final int position, RadioAlbumTypeListModel.DBean bean) {
            RadioButton rb = (RadioButton) holder.v(R.id.rb_type_name);
            rb.setText(bean.getName());
            View viewDiv = holder.v(R.id.line_type_name);

            // The listener is cleared before setting the checked state, so a recycled view does
            // not fire its old row's listener and overwrite choosePosition while rebinding.
            rb.setOnCheckedChangeListener(null);
            if (position == choosePosition) {
                rb.setChecked(true);
            } else {
                rb.setChecked(false);
            }

            // Only the last row hides its divider line.
            if (position == getItemCount() - 1) {
                viewDiv.setVisibility(View.GONE);
            } else {
                viewDiv.setVisibility(View.VISIBLE);
            }
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Only a check is handled; the unchecks caused by the loop below reach here
                    // with b false and do nothing.
                    if (b) {
                        //1 设置当前选中的选项
                        choosePosition = position;

                        //2 设置除当前条目的其余条目绑定事件的view对象
                        for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
                            View v = rv.getChildAt(i);
                            if (v == null) {
                                continue;
                            }
                            // Only rows that currently have views are walked. Rows off screen pick
                            // up the right state when they are rebound, because onBindView
                            // compares against choosePosition.
                            RBaseViewHolder vh = (RBaseViewHolder) rv.getChildViewHolder(v);
                            // Skips the row that was just checked, so only the others are cleared.
                            if (vh.getAdapterPosition() == position) {
                                continue;
                            }
                            RadioButton rb = vh.v(R.id.rb_type_name);
                            rb.setChecked(false);
                        }

                    }
                }
            });
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.item_radio_type;
        }
    }
}
