/*
 * Keeps download records for each track in an ObjectBox box of RadioBean, reached through one
 * lazily created instance. Records are found by their string id through getRadioBeanById, which
 * the status, length and remove operations all use; each update reads the record, changes one
 * field and puts it back. Album listings are built from finished tracks, taking album data from
 * the first finished track of each album id. None of these methods is synchronized.
 */
package com.hn.zan.dao;

import android.content.Context;
import android.text.TextUtils;

import com.hn.zan.application.BaseApplication;
import com.hn.zan.bean.bean.RadioBean;
import com.hn.zan.bean.bean.RadioBean_;
import com.hn.zan.bean.bean.RadioSetBeanNew;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class RadioBeanDaoImpl implements RadioBeanDao {
    private Box<RadioBean> box;
    private static RadioBeanDaoImpl radioBeanDao = null;

    private RadioBeanDaoImpl(Context context) {
        //构造函数中，初始化box
        BoxStore boxStore = ((BaseApplication) context.getApplicationContext()).getBoxStore();
        box = boxStore.boxFor(RadioBean.class);
    }

    /**
     * The context of the first call builds the instance; its application must be a
     * BaseApplication.
     */
    public static RadioBeanDaoImpl getInstance(Context context) {
        synchronized (RadioBeanDaoImpl.class) {
            if (radioBeanDao == null) {
                synchronized (RadioBeanDaoImpl.class) {
                    if (radioBeanDao == null) {
                        radioBeanDao = new RadioBeanDaoImpl(context);
                    }
                }
            }
        }
        return radioBeanDao;
    }

    /**
     * 当前音频id是否已经下载过
     *
     * @param radioId
     * @return
     */
    @Override
    public boolean hasDownLoadRadio(String radioId) {
        QueryBuilder<RadioBean> builder = box.query();
        builder.equal(RadioBean_.id, radioId);
        // Counting avoids loading the matching records.
        long count = builder.build().count();
        return count > 0;
    }

    /**
     * 得到下载完成的所有音频
     *
     * @return
     */
    @Override
    public List<RadioBean> getAllRadioDownloadFinished() {
        QueryBuilder<RadioBean> builder = box.query();
        builder.equal(RadioBean_.downloadStadus, DownloadStatus.IS_FINISHED);
        return builder.build().find();
    }

    /**
     * 得到未下载完成的音频
     *
     * @return
     */
    @Override
    public List<RadioBean> getAllRadioDownloadNotFinished() {
        QueryBuilder<RadioBean> builder = box.query();
        // Matches every status other than IS_FINISHED: downloading, waiting, paused, failed and
        // deleted.
        builder.notEqual(RadioBean_.downloadStadus, DownloadStatus.IS_FINISHED);
        return builder.build().find();
    }


    /**
     * 得到所有的已完成下载的音频专辑
     *
     * @return
     */
    @Override
    public List<RadioSetBeanNew> getAllAlbumDownloadFinished() {

        List<RadioSetBeanNew> list = new ArrayList<>();
        List<String> count = new ArrayList<>();
        List<RadioBean> downList = getAllRadioDownloadFinished();
        if (downList.size() > 0) {
            for (int i = 0; i < downList.size(); i++) {
                RadioBean bean = downList.get(i);
                // Finished tracks A and B in album 7 and C in album 9 give two albums, with album
                // 7 built from A; tracks with an empty id are skipped, and order follows the query
                // result.
                if (!TextUtils.isEmpty(bean.getId()) && !count.contains(bean.getRadioalbumid())) {
                    RadioSetBeanNew rsbn = new RadioSetBeanNew();
                    rsbn.setId(bean.getRadioalbumid());
                    rsbn.setType(bean.getType());
                    rsbn.setDetail(bean.getAlbumDetial());
                    rsbn.setPlaycount(bean.getAlbumPlayCount());
                    rsbn.setName(bean.getAlbumname());
                    rsbn.setLogo(bean.getAlbumLogo());
                    count.add(bean.getRadioalbumid());
                    list.add(rsbn);
                }
            }
        }

        return list;
    }


    /**
     * 音频是否下载完成
     *
     * @param radioId
     * @return
     */
    @Override
    public boolean isDownloadFinish(String radioId) {

        // An unknown id yields -1, which never equals IS_FINISHED, so the result is false.
        return getDownloadStatus(radioId) == DownloadStatus.IS_FINISHED;
    }

    //得到音频的下载状态
    @Override
    public int getDownloadStatus(String radioId) {
        RadioBean bean = getRadioBeanById(radioId);
        if (bean != null) {
            return bean.getDownloadStadus();
        }
        // -1 lies outside the DownloadStatus range 0 to 5 and means no record.
        return -1;
    }

    /**
     * 添加下载任务
     *
     * @param radioBean
     */
    @Override
    public void addRadioBean(RadioBean radioBean) {
        // Adding an id that is already stored does nothing and does not overwrite the record, so
        // status changes go through setDownLoadStatus.
        if (!hasDownLoadRadio(radioBean.getId())) {
            box.put(radioBean);
        }
    }

    /**
     * 移除下载任务
     */
    @Override
    public void removeRadioBean(String id) {

        RadioBean radioBean = getRadioBeanById(id);
        if (radioBean != null) {

            // Removal uses the numeric ObjectBox key from get_id, not the string track id.
            box.remove(radioBean.get_id());
        }

    }

    /**
     * 根据音频id得到音频对象
     *
     * @param id
     * @return
     */
    @Override
    public RadioBean getRadioBeanById(String id) {
        // If several records share the id, the first match is returned.
        List<RadioBean> list = box.query().equal(RadioBean_.id, id).build().find();
        if (list.size() > 0) {
            return list.get(0);
        }

        try {
            RadioBean radioBean = box.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            // Not a numeric id; no record exists for it.
        }
        return null;
    }


    /**
     * 更新下载长度
     */
    @Override
    public void updataDownLoadLength(String deId, long length) {
        RadioBean radioBean = getRadioBeanById(deId);
        if (radioBean != null) {
            // An unknown id is ignored silently; otherwise the record is re-put with the new
            // length.
            radioBean.setDownloadLength(length);
            box.put(radioBean);
        }
    }

    /**
     * 更新下载状态
     */
    @Override
    public void setDownLoadStatus(String deId, int status) {
        RadioBean radioBean = getRadioBeanById(deId);
        if (radioBean != null) {
            radioBean.setDownloadStadus(status);
            box.put(radioBean);
        }
    }


    //移除整专
    @Override
    public List<RadioBean> removeDownLoadAlbum(String albumId) {
        // Returns the records that were removed, or an empty list when the album has none.
        List<RadioBean> list = box.query().equal(RadioBean_.radioalbumid, albumId).build().find();
        box.remove(list);
        return list;
    }


    /**
     * 音频下载状态
     */
    public interface DownloadStatus {
        /**
         * Values 0 to 5 are stored in downloadStadus and matched by the queries above, so changing
         * a number changes the meaning of rows already saved.
         */
        int IS_DOWNLOADING = 0;
        int IS_WAITING = IS_DOWNLOADING + 1;
        int IS_PAUSED = IS_DOWNLOADING + 2;
        int IS_FINISHED = IS_DOWNLOADING + 3;
        int IS_FAILED = IS_DOWNLOADING + 4;
        int IS_DELETED = IS_DOWNLOADING + 5;
    }

}
