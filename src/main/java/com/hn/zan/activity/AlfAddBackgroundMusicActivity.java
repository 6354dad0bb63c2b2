/*
 * Screen for picking background music, with two pager tabs built from a local-music fragment and
 * an online-music fragment. Callers start it with launcher(), which can pass a preselected list
 * and a current track. The result comes back through one of two routes under the same key
 * ADDBACKMUSIC_MUSIC. The confirm button returns the whole ArrayList, but only when it is
 * non-empty. onAddClicked returns a single Music at once. The receiving onActivityResult must
 * therefore handle both value types under that key.
 */
package com.hn.zan.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.hn.zan.R;
import com.hn.zan.adapter.BaseFragmentPagerAdapter;
import com.hn.zan.adapter.item.MusicItem;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.fragment.AlfAddBackgroudLocalMusicFragment;
import com.hn.zan.fragment.AlfAddBackgroudOnlineMusicFragment;
import com.hn.zan.record.scanmusic.Music;

import java.util.ArrayList;

public class AlfAddBackgroundMusicActivity extends HnBaseActivity implements MusicItem.OnAddClickedListener {

    /**
     * Read from a string-array resource in initView and indexed by tab position in initTablayout,
     * so it needs at least as many entries as the pager creates tabs.
     */
    private String[] tabNames;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * One key serves both the incoming preselected list and the outgoing result, which may be a
     * list or a single Music.
     */
    public static String ADDBACKMUSIC_MUSIC = "ADDBACKMUSIC_MUSIC";
    public static String CURRENT_MUSIC = "CURRENT_MUSIC";
    public ArrayList<Music> selectMusicList = new ArrayList<>();
    public Music curMusic;
    TextView okView;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public TextView getOkView() {
        return okView;
    }

    @Override
    protected void initView() {
        // Order matters. Fragments must exist before the adapter's getItem reads them, and the
        // adapter must be set before setupWithViewPager builds tabs from it.
        changeTitle();
        setTitleString("添加配乐");
        mTopLine.setVisibility(View.VISIBLE);
        tabNames=getResources().getStringArray(R.array.add_background_music);
        initFramgent();
        initViewPager();
        initTablayout();
        //添加的音乐
        ArrayList<Music> addBackgroundMusics = (ArrayList<Music>) getIntent().getSerializableExtra(ADDBACKMUSIC_MUSIC);
        if (addBackgroundMusics != null) {
            selectMusicList = addBackgroundMusics;
        } else {
            selectMusicList = new ArrayList<>();
        }

        curMusic = (Music) getIntent().getSerializableExtra(CURRENT_MUSIC);
        okView = (TextView)getRootView().findViewById(R.id.view_right);
        // The count label is set only when entries were passed in; for example, two preselected
        // tracks show 确定(2).
        if (selectMusicList.size() > 0) {
            okView.setText("确定(" + selectMusicList.size() + ")");
        }

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list the click does nothing, so the screen stays open and no
                // result is set.
                if (selectMusicList.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra(ADDBACKMUSIC_MUSIC, selectMusicList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected View createRightView() {
        return LayoutInflater.from(this).inflate(R.layout.layout_top_right,null);
    }

    private void initTablayout() {
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            mTabLayout.getTabAt(i).setText(tabNames[i]);
        }
    }

    private void initViewPager() {
        mViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), tabNames) {
            @Override
            public Fragment getItem(int position) {
                // A position past the two added fragments yields null rather than throwing.
                if (fragments.size() > position) {
                    return fragments.get(position);
                }
                return null;
            }

        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    private void initFramgent() {
        fragments.add(new AlfAddBackgroudLocalMusicFragment());
        fragments.add(new AlfAddBackgroudOnlineMusicFragment());
    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_add_background_music;
    }

    @Override
    public void onAddClicked(Music bean) {
        if (bean != null) {
            Intent intent = new Intent();
            intent.putExtra(ADDBACKMUSIC_MUSIC, bean);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Both launchers use this request code, so the caller's onActivityResult should match on it.
     */
    public static int ADDBACKMUSIC_REQUESTCODE = 9900;

    public static void launcher(AppCompatActivity context) {
        Intent intent = new Intent(context, AlfAddBackgroundMusicActivity.class);
        context.startActivityForResult(intent, ADDBACKMUSIC_REQUESTCODE);
    }

    /**
     * Passes the existing selection and current track through as extras; initView reads them back
     * under the same keys.
     */
    public static void launcher(AppCompatActivity context, ArrayList<Music> selectMusicList, Music curMusic) {
        Intent intent = new Intent(context, AlfAddBackgroundMusicActivity.class);
        intent.putExtra(ADDBACKMUSIC_MUSIC, selectMusicList);
        intent.putExtra(CURRENT_MUSIC, curMusic);
        context.startActivityForResult(intent, ADDBACKMUSIC_REQUESTCODE);
    }
}
