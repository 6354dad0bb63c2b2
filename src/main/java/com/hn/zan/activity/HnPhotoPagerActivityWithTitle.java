package com.hn.zan.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.hn.commonlibrary.util.Base64;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.zan.control.PhotoControl;
import com.hn.zan.fragment.HnCommonDialogFragment;
import com.hn.zan.utils.Dialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Photo pager of the love album: the title shows when the photo was uploaded and the text under
 * it its description. A photo can be deleted here; the album is told with a
 * PhotosItemRemoveEvent.
 */
public class HnPhotoPagerActivityWithTitle extends HnPhotoPagerActivity {

    private static final String KEY_ID_MAP = "key_id_map";
    private static final String KEY_DATE_MAP = "key_date_map";
    private static final String KEY_INSTRUCTION_MAP = "key_instruction_map";

    /**
     * Posted after a photo was deleted here.
     */
    public static class PhotosItemRemoveEvent {
        public final String path;

        public PhotosItemRemoveEvent(String path) {
            this.path = path;
        }
    }

    private HashMap<String, String> mIdMap = new HashMap<>();
    private HashMap<String, String> mDateMap = new HashMap<>();
    private HashMap<String, String> mInstructionMap = new HashMap<>();

    /**
     * idMap gives the album entry id of each photo; dateMap and instructionMap are keyed by that
     * id.
     */
    public static void launcher(Activity activity, View view, int position, ArrayList<String> images,
                                HashMap<String, String> idMap, HashMap<String, String> dateMap,
                                HashMap<String, String> instructionMap) {
        Intent intent = new Intent(activity, HnPhotoPagerActivityWithTitle.class);
        intent.putStringArrayListExtra(KEY_IMAGES, images == null ? new ArrayList<String>() : images);
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(KEY_ID_MAP, idMap);
        intent.putExtra(KEY_DATE_MAP, dateMap);
        intent.putExtra(KEY_INSTRUCTION_MAP, instructionMap);
        start(activity, view, intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initDataBefore() {
        super.initDataBefore();
        Intent intent = getIntent();
        if (intent.getSerializableExtra(KEY_ID_MAP) instanceof HashMap) {
            mIdMap = (HashMap<String, String>) intent.getSerializableExtra(KEY_ID_MAP);
        }
        if (intent.getSerializableExtra(KEY_DATE_MAP) instanceof HashMap) {
            mDateMap = (HashMap<String, String>) intent.getSerializableExtra(KEY_DATE_MAP);
        }
        if (intent.getSerializableExtra(KEY_INSTRUCTION_MAP) instanceof HashMap) {
            mInstructionMap = (HashMap<String, String>) intent.getSerializableExtra(KEY_INSTRUCTION_MAP);
        }
    }

    @Override
    protected View createRightView() {
        return createTextView("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });
    }

    @Override
    protected void onPageShown(int position) {
        if (position < 0 || position >= mImages.size()) {
            return;
        }
        String id = mIdMap.get(mImages.get(position));
        String date = id == null ? null : mDateMap.get(id);
        setTitleString(TextUtils.isEmpty(date) ? (position + 1) + "/" + mImages.size() : date);
        String instruction = id == null ? null : mInstructionMap.get(id);
        String text = TextUtils.isEmpty(instruction) ? "" : Base64.decode(instruction);
        mBottomTextView.setText(text);
        mBottomTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void confirmDelete() {
        if (mImages.isEmpty()) {
            return;
        }
        new HnCommonDialogFragment()
                .setContent("确定要删除这张照片吗?")
                .setOkListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteCurrent();
                    }
                }).show(getSupportFragmentManager(), "delete");
    }

    private void deleteCurrent() {
        final int position = mViewPager.getCurrentItem();
        final String path = mImages.get(position);
        String imgurls = PhotoControl.changeUrlListToJson(Collections.singletonList(path), mIdMap);
        if (TextUtils.isEmpty(imgurls)) {
            T.show(this, "无法删除这张照片");
            return;
        }
        Dialog.show(this);
        PhotoControl.deletePhotos(imgurls, new HnResponseHandler<BaseResponseModel>(BaseResponseModel.class) {
            @Override
            public void hnSuccess(String response) {
                Dialog.hide();
                T.show(HnPhotoPagerActivityWithTitle.this, "删除成功");
                EventBus.getDefault().post(new PhotosItemRemoveEvent(path));
                removeImage(position);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                Dialog.hide();
                T.show(HnPhotoPagerActivityWithTitle.this, msg);
            }
        });
    }
}
