/*
 * Wraps the album and photo endpoints. Most methods hand the caller's handler straight to Http.get
 * or Http.post, with parameters given to P.build or P.builds as "key:value" strings. getAlbum,
 * getPhotoByUid and getPhoto use their own handlers and publish result models on Bus. On error
 * they post an empty model with setResult(false). changeUrlListToJson turns the selected image
 * paths into the string that deletePhotos sends as imgurls.
 */
package com.hn.zan.control;

import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.bean.bean.DeletePhotosBean;
import com.hn.zan.bean.model.MyPhotoListModel;
import com.hn.zan.bean.model.PhotoDetailListModel;
import com.hn.zan.bean.model.PhotoDetailListSubModel;
import com.hn.zan.bean.model.PhotoListModel;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;

import java.util.List;
import java.util.Map;

public class PhotoControl {

    public static final String getAlbum = "3/getAlbum"; // 获取相册

    public static final String createAlbum = "3/createAlbum"; // 创建相册

    public static final String upload = "3/upload";  // 上传照片

    public static final String delAlbum = "3/delAlbum"; // 删除相册

    public static final String delUpload = "3/delUpload"; // 删除照片

    public static final String albumNum = "3/isAlbumMax"; //相册查询

    public static final String getPhotoByUid = "3/getPhotoByUid"; //查询相册下相片

    public static final String getPhoto = "3/getPhoto"; //查询相片

    public static final String delPhoto = "3/delPhoto";//批量删除相册里的照片

    public static final String delPhotos = "3/deletePhoto";//删除照片

    public static final String getPhotoList = "3/getPhotoList";//获取照片列表

    public static void getAlbum(Object page) {
        // Only the data-bearing success callback publishes; the message-only success callback does
        // nothing.
        Http.get(getAlbum, P.build("page:" + page), new HnResponseHandler<PhotoListModel>(null, PhotoListModel.class) {
            @Override
            public void hnSuccess(PhotoListModel dataBean, String msg) {
                Bus.post(dataBean);
            }

            @Override
            public void hnErr(int code, String msg) {
                // setResult returns the model itself, so the flagged empty model is posted
                // directly and subscribers detect failure from its result flag.
                Bus.post(new PhotoListModel().setResult(false));
            }

            @Override
            public void hnSuccess(String msg) {

            }
        });
    }

    public static void createAlbum(String name, String desc, String cover, HnResponseHandler responseHandler) {
        // Values are joined by string concatenation, so a null argument is sent as the text
        // "null", for example "name:null".
        Http.post(createAlbum, P.builds("name:" + name, "desc:" + desc, "cover:" + cover), responseHandler);
    }

    public static void upload(String album_id, String img_urls, String description, String address,
                              HnResponseHandler responseHandler) {
        // The img_urls argument goes out under the singular key "img_url".
        Http.post(upload, P.builds("album_id:" + album_id,
                "img_url:" + img_urls,
                "description:" + description,
                "address:" + address), responseHandler);
    }

    public static void delAlbum(String ids, HnResponseHandler responseHandler) {
        Http.post(delAlbum, P.builds("id:" + ids), responseHandler);
    }

    public static void delUpload(String uploadId, HnResponseHandler responseHandler) {
        // Deletes an upload with GET, while delAlbum and delPhoto use POST.
        Http.get(delUpload, P.build("uploadId:" + uploadId), responseHandler);
    }

    public static void albumNum(HnResponseHandler responseHandler) {
        Http.get(albumNum, P.build(), responseHandler);
    }

    public static void getPhotoByUid(String uploadId, Object page) {
        // The uploadId argument is sent as "uid", with 30 items per page. Success publishes the
        // handler's model field from the message-only callback.
        Http.get(getPhotoByUid, P.build("uid:" + uploadId, "page:" + page, "pagesize:30"), new HnResponseHandler<PhotoDetailListSubModel>(PhotoDetailListSubModel.class) {
            @Override
            public void hnSuccess(String msg) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int code, String msg) {
                Bus.post(new PhotoDetailListSubModel().setResult(false));
            }
        });
    }

    public static void getPhoto(String id, Object page) {
        // Uses POST and sends no page size, unlike getPhotoByUid.
        Http.post(getPhoto, P.builds("id:" + id, "page:" + page), new HnResponseHandler<PhotoDetailListModel>(null, PhotoDetailListModel.class) {
            @Override
            public void hnSuccess(String msg) {
                Bus.post(model);
            }


            @Override
            public void hnErr(int code, String msg) {
                Bus.post(new PhotoDetailListModel().setResult(false));

            }
        });
    }

    public static void delPhoto(String ids, HnResponseHandler responseHandler) {
        Http.post(delPhoto, P.builds("id:" + ids), responseHandler);
    }

    /**
     * 请求所有的照片列表
     */
    public static void requestPhotoList(HnResponseHandler<MyPhotoListModel> responseHandler) {
        Http.get(getPhotoList, P.build(), responseHandler);
    }

    /**
     * 删除选中的照片
     */
    public static void deletePhotos(String imgurls, HnResponseHandler<BaseResponseModel> responseHandler) {
        // imgurls is normally the output of changeUrlListToJson.
        Http.get(delPhotos, P.build("imgurls:" + imgurls), responseHandler);
    }

    /**
     * 将List对象格式化为json格式
     */
    public static String changeUrlListToJson(List<String> mSelectedImgPathList, Map<String, String> mImgPathIdMap) {
        // Keeps only the selected paths that have an id in the map, in list order. For example,
        // paths [a, b] with map {a: "7"} yield one entry (7, a). If nothing matches, it returns an
        // empty string and never calls toJsonString.
        DeletePhotosBean deletePhotosBean = new DeletePhotosBean();
        for (int i = 0; i < mSelectedImgPathList.size(); i++) {
            String selectedImgPath = mSelectedImgPathList.get(i);
            String imgId = mImgPathIdMap.get(selectedImgPath);
            if (imgId != null) {//图片照片链接-id 有可能出现空
                deletePhotosBean.addDeletePhotoBean(new DeletePhotosBean.DeletePhotoBean(imgId, selectedImgPath));
            }
        }
        if (deletePhotosBean.getImgCount() == 0) {
            return "";
        }
        String imgurls = deletePhotosBean.toJsonString();
        // Logs the payload at error level.
        HnLogUtils.e("imgurls-->" + imgurls);
        return imgurls;
    }

}
