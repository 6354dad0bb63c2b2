package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 首页轮播图 (1/getImgs): d is the list of banners. type is not sent by the server: ShopControl
 * sets it to the requested banner type.
 */
public class HomeImgsModel extends BaseResponseModel {

    public int type;
    public List<HomeImgsBean> d;

    public List<HomeImgsBean> getD() {
        return d;
    }

    public void setD(List<HomeImgsBean> d) {
        this.d = d;
    }

    public static class HomeImgsBean {

        private String logo;
        private String href;// 点击打开的网页
        private String title;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
