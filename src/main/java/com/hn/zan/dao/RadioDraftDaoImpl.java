/*
 * Stores creation drafts in an ObjectBox box, looked up by radioPath. Adding a draft first removes
 * the stored draft found for the same path, so through addRadioDraft a path keeps its newest draft
 * in place of the earlier one. Clearing and lookup also go through getRadioDraftBean.
 */
package com.hn.zan.dao;

import android.content.Context;

import com.hn.zan.application.BaseApplication;
import com.hn.zan.bean.bean.RadioDraftBean;
import com.hn.zan.bean.bean.RadioDraftBean_;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.List;

/**
 * 草稿箱数据库操作具体实现类
 *
 */

public class RadioDraftDaoImpl implements RadioDraftDao {

    private Box<RadioDraftBean> box;
    private static RadioDraftDaoImpl radioDraftDao = null;

    public RadioDraftDaoImpl(Context context) {
        //构造函数中，初始化box
        BoxStore boxStore = ((BaseApplication) context.getApplicationContext()).getBoxStore();
        box = boxStore.boxFor(RadioDraftBean.class);
    }

    /**
     * The context of the first call builds the shared instance; its application must be a
     * BaseApplication.
     */
    public static RadioDraftDaoImpl getInstance(Context context) {
        synchronized (RadioDraftDaoImpl.class) {
            if (radioDraftDao == null) {
                synchronized (RadioDraftDaoImpl.class) {
                    if (radioDraftDao == null) {
                        radioDraftDao = new RadioDraftDaoImpl(context);
                    }
                }
            }
        }
        return radioDraftDao;
    }

    @Override
    public void addRadioDraft(RadioDraftBean radioDraftBean) {
        // The old record is removed before the put, so re-saving a draft for the same path
        // replaces the first stored draft instead of adding another row.
        RadioDraftBean radioDraftBean1 = getRadioDraftBean(radioDraftBean.getRadioPath());
        if (radioDraftBean1 != null) {
            box.remove(radioDraftBean1);
        }
        box.put(radioDraftBean);
    }

    @Override
    public void clearRadioDraft(String radioPath) {
        // Does nothing when no draft is stored for the path.
        RadioDraftBean radioDraftBean = getRadioDraftBean(radioPath);
        if (radioDraftBean != null) {
            box.remove(radioDraftBean);
        }
    }

    @Override
    public List<RadioDraftBean> getAllRadioDraftBean() {
        return box.getAll();
    }


    /**
     * 根据专辑地址来查询时返回记录
     *
     * @return
     */
    @Override
    public RadioDraftBean getRadioDraftBean(String radioPath) {
        // Returns the first match, or null when the path has no draft.
        List<RadioDraftBean> list = box.query().equal(RadioDraftBean_.radioPath, radioPath).build().find();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
}
