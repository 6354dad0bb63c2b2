package com.hn.zan.dao;

import com.hn.zan.bean.bean.RadioDraftBean;

import java.util.List;

/**
 * 创作草稿箱数据库接口
 *
 */

public interface RadioDraftDao {

    /**
     * 添加一条草稿
     * @param radioDraftBean
     */
    void addRadioDraft(RadioDraftBean radioDraftBean);

    /**
     * 删掉这条草稿
     */
    void clearRadioDraft(String radioPath);

    /**
     * 获取所有的创作草稿
     * @return
     */
    List<RadioDraftBean> getAllRadioDraftBean();


    /**
     * 根据专辑地址来查询时返回记录
     * @return
     */
    RadioDraftBean getRadioDraftBean(String radioPath);

}
