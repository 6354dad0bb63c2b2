/*
 * Collects photos to delete as a list of two-element lists, each holding an id and a URL, and
 * turns the whole list into a JSON string with Gson.
 */
package com.hn.zan.bean.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 删除的图片集合
 */
public class DeletePhotosBean {

    List<List<String>> deletePhotoBeanList = new ArrayList<>();

    public void addDeletePhotoBean(DeletePhotoBean deletePhotoBean) {
        // The inner list is stored as is, so two calls with ("1","a") and ("2","b") give a count
        // of 2 and the JSON [["1","a"],["2","b"]].
        deletePhotoBeanList.add(deletePhotoBean.list);
    }

    public String toJsonString() {
        return new Gson().toJson(deletePhotoBeanList);
    }

    public int getImgCount() {
        return deletePhotoBeanList.size();
    }

    public static class DeletePhotoBean {

        List<String> list;

        public DeletePhotoBean(String id, String url) {
            list = new ArrayList<>();
            list.add(id);
            list.add(url);
        }

        public void appendUrl(String url) {

        }


    }
}
