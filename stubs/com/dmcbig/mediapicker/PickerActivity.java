// Stand-in for dmcBig MediaPicker's PickerActivity: lists the device's images and/or videos from
// MediaStore (extra "select_mode": 100 images, 101 both, 102 videos; "max_select_count" caps the
// selection) and, on "完成", returns them as ArrayList<Media> in the "select_result" extra with
// result code 19901026. Back returns RESULT_CANCELED. Must be declared in the app's manifest.
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dmcbig.mediapicker.entity.Media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PickerActivity extends Activity {

    private static final String EXTRA_SELECT_MODE = "select_mode";
    private static final String EXTRA_MAX_SELECT_COUNT = "max_select_count";
    private static final String EXTRA_RESULT = "select_result";
    private static final int RESULT_CODE = 19901026;
    private static final int PICKER_IMAGE = 100;
    private static final int PICKER_VIDEO = 102;

    private final List<Media> mMedias = new ArrayList<>();
    private final ArrayList<Media> mSelected = new ArrayList<>();
    private int mMaxCount;
    private TextView mDoneView;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mode = getIntent().getIntExtra(EXTRA_SELECT_MODE, 101);
        mMaxCount = getIntent().getIntExtra(EXTRA_MAX_SELECT_COUNT, 40);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.DKGRAY);
        TextView title = new TextView(this);
        title.setTextColor(Color.WHITE);
        title.setPadding(30, 30, 30, 30);
        title.setText(mode == PICKER_VIDEO ? "选择视频" : mode == PICKER_IMAGE ? "选择图片" : "图片和视频");
        mDoneView = new TextView(this);
        mDoneView.setTextColor(Color.WHITE);
        mDoneView.setPadding(30, 30, 30, 30);
        mDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mDoneView);
        root.addView(bar);

        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_NONE);
        mAdapter = new MediaAdapter();
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mMedias.get(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        loadMedia(mode);
        updateDone();
    }

    private void loadMedia(int mode) {
        try {
            if (mode != PICKER_VIDEO) {
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            }
            if (mode != PICKER_IMAGE) {
                query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
        }
        Collections.sort(mMedias, new Comparator<Media>() {
            @Override
            public int compare(Media a, Media b) {
                return Long.compare(b.time, a.time);
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    private void query(Uri uri, int mediaType) {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.SIZE};
        // Every image and video of the chosen kinds goes into one list, with no choice of folder
        // as the library offers.
        Cursor cursor = getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path == null) {
                    continue;
                }
                mMedias.add(new Media(path, cursor.getString(2), cursor.getLong(3), mediaType,
                        cursor.getLong(4), cursor.getInt(0)));
            }
        } finally {
            cursor.close();
        }
    }

    private void toggle(Media media) {
        if (mSelected.contains(media)) {
            mSelected.remove(media);
        } else if (mSelected.size() < mMaxCount) {
            mSelected.add(media);
        } else {
            Toast.makeText(this, "最多只能选择" + mMaxCount + "个", Toast.LENGTH_SHORT).show();
        }
        mAdapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        mDoneView.setText("完成(" + mSelected.size() + "/" + mMaxCount + ")");
    }

    private void done() {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_RESULT, mSelected);
        setResult(RESULT_CODE, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    private class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mMedias.size();
        }

        @Override
        public Object getItem(int position) {
            return mMedias.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is only a checkbox line with the file name and size, whereas the library
            // shows the media as a grid of thumbnails.
            CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                    : new CheckedTextView(PickerActivity.this);
            view.setPadding(30, 30, 30, 30);
            Media media = mMedias.get(position);
            boolean checked = mSelected.contains(media);
            view.setCheckMarkDrawable(checked ? android.R.drawable.checkbox_on_background
                    : android.R.drawable.checkbox_off_background);
            view.setChecked(checked);
            view.setText(media.name + "  " + Formatter.formatShortFileSize(PickerActivity.this, media.size));
            return view;
        }
    }
}
