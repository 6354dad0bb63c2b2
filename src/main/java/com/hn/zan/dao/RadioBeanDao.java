/*
 * Declares storage for downloaded audio tracks, keyed by their string id: existence and status
 * checks, adding, removing, updating download length and status, and listing or removing a whole
 * album. Status values are plain ints, defined in the implementation's DownloadStatus.
 */
package com.hn.zan.dao;

import com.hn.zan.bean.bean.RadioBean;
import com.hn.zan.bean.bean.RadioSetBeanNew;

import java.util.List;

public interface RadioBeanDao {


    /**
     * True when a record with this track id exists, whatever its download status.
     */
    boolean hasDownLoadRadio(String radioId);

    /**
     * 得到下载完成的所有音频
     *
     * @return
     */
    List<RadioBean> getAllRadioDownloadFinished();

    /**
     * 得到未下载完成的音频
     *
     * @return
     */
    List<RadioBean> getAllRadioDownloadNotFinished();


    /**
     * 得到所有的已完成下载的音频专辑
     *
     * @return
     */
    List<RadioSetBeanNew> getAllAlbumDownloadFinished();


    /**
     * 音频是否下载完成
     *
     * @param radioId
     * @return
     */
    boolean isDownloadFinish(String radioId);

    //得到音频的下载状态
    int getDownloadStatus(String radioId);

    /**
     * 添加下载任务
     *
     * @param radioBean
     */
    void addRadioBean(RadioBean radioBean);

    /**
     * 移除下载任务
     */
    void removeRadioBean(String id);

    /**
     * 根据音频id得到音频对象
     *
     * @param id
     * @return
     */
    RadioBean getRadioBeanById(String id);


    /**
     * 更新下载长度
     */
    void updataDownLoadLength(String deId, long length);

    /**
     * 更新下载状态
     */
    void setDownLoadStatus(String deId, int status);

    //移除整专
    List<RadioBean> removeDownLoadAlbum(String albumId);

}
