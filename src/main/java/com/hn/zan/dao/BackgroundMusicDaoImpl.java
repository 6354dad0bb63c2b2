/*
 * Stores downloaded background music records in an ObjectBox box from the application's BoxStore,
 * behind one lazily created instance. Each data method is synchronized on that instance, so the
 * read-then-remove in deleteMusic is not interleaved with other calls made through it.
 */
package com.hn.zan.dao;

import android.content.Context;
import android.text.TextUtils;

import com.hn.zan.application.BaseApplication;
import com.hn.zan.bean.bean.BackgrundMusicBean;
import com.hn.zan.bean.bean.BackgrundMusicBean_;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.List;

/**
 * @description：背景音乐数据库接口实现类
 */
public class BackgroundMusicDaoImpl implements BackgroundMusicDao {

    private Box<BackgrundMusicBean> box;
    private static BackgroundMusicDaoImpl backgrundMusicBeanDao = null;

    /**
     * The context's application must be a BaseApplication, or the cast throws ClassCastException.
     */
    private BackgroundMusicDaoImpl(Context context) {
        //构造函数中，初始化box
        BoxStore boxStore = ((BaseApplication) context.getApplicationContext()).getBoxStore();
        box = boxStore.boxFor(BackgrundMusicBean.class);
    }

    /**
     * The context of the first call builds the instance; contexts passed later are ignored.
     */
    public static BackgroundMusicDaoImpl getInstance(Context context) {
        synchronized (BackgroundMusicDaoImpl.class) {
            if (backgrundMusicBeanDao == null) {
                synchronized (BackgroundMusicDaoImpl.class) {
                    if (backgrundMusicBeanDao == null) {
                        backgrundMusicBeanDao = new BackgroundMusicDaoImpl(context);
                    }
                }
            }
        }
        return backgrundMusicBeanDao;
    }


    @Override
    public synchronized List<BackgrundMusicBean> getAllBackgroundMusic() {
        return box.getAll();
    }

    @Override
    public synchronized void insertMusic(BackgrundMusicBean backgrundMusicBean) {
        // ObjectBox put inserts a bean whose id is 0 and updates the stored row otherwise.
        box.put(backgrundMusicBean);
    }

    @Override
    public synchronized void deleteMusic(String url) {
        // Removes every record whose url matches, so duplicates all go; TextUtils.equals lets a
        // null url match records whose url is null.
        List<BackgrundMusicBean> list = getAllBackgroundMusic();
        if (list != null) {
            for (BackgrundMusicBean bean : list) {
                if (TextUtils.equals(bean.getUrl(), url)) {
                    box.remove(bean);
                }
            }
        }
    }

    @Override
    public synchronized List<BackgrundMusicBean> queryUrl(String url) {
        // Returns an empty list when nothing matches.
        QueryBuilder<BackgrundMusicBean> builder = box.query();
        builder.equal(BackgrundMusicBean_.url, url);
        List<BackgrundMusicBean> list = builder.build().find();
        return list;
    }
}
