/*
 * Carries the category answer: Cate holds one parent image and the list of CateBean children, each
 * with its own id, parent id, name and image.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 商品分类 (2/getCate).
 */
public class ShopCateModel extends BaseResponseModel {

    public Cate d;

    public Cate getD() {
        return d;
    }

    public void setD(Cate d) {
        this.d = d;
    }

    /**
     * Has no paging counters, unlike the list models here; cate is null if the server omits it.
     */
    public static class Cate {

        private String parent_img;
        private List<CateBean> cate;

        public String getParent_img() {
            return parent_img;
        }

        public void setParent_img(String parent_img) {
            this.parent_img = parent_img;
        }

        public List<CateBean> getCate() {
            return cate;
        }

        public void setCate(List<CateBean> cate) {
            this.cate = cate;
        }

        /**
         * One category; copied into HnShopSubTypeActivity.SubTypeBean by field name.
         */
        public static class CateBean {

            /**
             * Renaming any of these fields breaks the by-name copy into SubTypeBean, as well as
             * the match with the server's keys.
             */
            private String id;
            /**
             * Links the child back to its parent category; like id it is text, so compare it with
             * equals, not ==.
             */
            private String parent_id;
            private String name;
            private String img;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getParent_id() {
                return parent_id;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
