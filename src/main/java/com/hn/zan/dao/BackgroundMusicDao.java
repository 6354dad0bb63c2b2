package com.hn.zan.dao;

import com.hn.zan.bean.bean.BackgrundMusicBean;

import java.util.List;

/**
 * @description：背景音乐缓存类
 */
public interface BackgroundMusicDao {

    /**
     * 得到已下载的音乐列表

     * @return
     */
    List<BackgrundMusicBean> getAllBackgroundMusic();

    /**
     * 插入一条新音乐
     * @param backgrundMusicBean
     */
    void insertMusic(BackgrundMusicBean backgrundMusicBean);

    /**
     * 根据Url删除一条音乐数据
     * @param url
     */
    void deleteMusic(String url);

    /**
     * 根据链接查询音乐对象
     * @param url
     * @return
     */
    List<BackgrundMusicBean> queryUrl(String url);
}
