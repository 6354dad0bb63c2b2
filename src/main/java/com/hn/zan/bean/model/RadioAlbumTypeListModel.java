package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 专辑分类 (r/getRadioAlbumTypeList): d is the list of categories.
 */
public class RadioAlbumTypeListModel extends BaseResponseModel {

    public ArrayList<DBean> d;

    public ArrayList<DBean> getD() {
        return d;
    }

    public void setD(ArrayList<DBean> d) {
        this.d = d;
    }

    /**
     * One category. Serializable because it is handed between the recording screens as an
     * Intent extra.
     */
    public static class DBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String id;
        private String name;
        private String englishname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEnglishname() {
            return englishname;
        }

        public void setEnglishname(String englishname) {
            this.englishname = englishname;
        }
    }
}
