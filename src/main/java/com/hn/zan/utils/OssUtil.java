/*
 * Uploads local images to Alibaba Cloud OSS and builds display URLs for stored images. Each upload
 * first posts to NearbyControl.getUpToken for temporary credentials and saves them in PrefUtils.
 * It then builds a fresh OSSClient from those credentials and hands the transfer to
 * PutObjectSamples on a new thread. If the credentials can't be fetched, an UploadImgSucEvent with
 * success false is posted. The static provider and client are shared and overwritten by every
 * upload and by firstSaveToken, so the last response's credentials win; the hanle and handleUrl
 * methods prefix relative paths with AppInit.ossUri and may append an OSS resize query.
 */
package com.hn.zan.utils;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.library.HnApplication;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.utils.HnLogUtils;
import com.hn.library.utils.PrefUtils;
import com.hn.zan.application.AppInit;
import com.hn.zan.bean.model.HnGetUploadModel;
import com.hn.zan.control.NearbyControl;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.eventbus.UploadImgSucEvent;
import com.hn.zan.http.Http;

import java.util.Random;

public class OssUtil {
    //阿里云图片存储空间的uri
    public static final String endpointImg = System.getProperty("zan.oss.images", "http://images.example/");

    /**
     * Region endpoint that every OSSClient here is created against; it can be overridden with the
     * zan.oss.endpoint system property.
     */
    private static final String endpoint = System.getProperty("zan.oss.endpoint", "http://oss-cn-hangzhou.aliyuncs.com");
    /**
     * Replaced with a new provider on each upload and on each firstSaveToken success, wrapping the
     * credentials from that response.
     */
    private static OSSCredentialProvider sCredetialProvider;
    /**
     * Bucket passed to PutObjectSamples; it comes from the zan.oss.bucket system property or the
     * placeholder default.
     */
    private static String bucket = System.getProperty("zan.oss.bucket", "YOUR_BUCKET_NAME");
    /**
     * Most recently built client; it is reassigned on every upload and read by the upload thread
     * when it runs.
     */
    private static OSSClient oss;
    /**
     * Largest object id handed out so far in this process; it starts at 0.
     */
    private static long sLastObjectId;

    /**
     * Returns id unless it is not above the last one issued, in which case it returns last + 1;
     * for example, last 5037 and id 5020 give "5038". The method is synchronized so two callers in
     * this class never receive the same number.
     */
    private static synchronized String uniqueObjectId(long id) {
        if (id <= sLastObjectId) {
            id = sLastObjectId + 1;
        }
        sLastObjectId = id;
        return id + "";
    }

    /**
     * 获取上传凭证后上传图片
     */
    public static void initUploadImg(final String userId, final String uri) {


        // The object name is the current millis plus 1 to 100, e.g. 5000 + 37 gives "5037". Two
        // uploads close together are bumped to the next unused number in this process.
        final int rnd = new Random().nextInt(100) + 1;
        final String objectId = uniqueObjectId(System.currentTimeMillis() + rnd);
        // Object key grouped by user, for example user "42" and id 5037 give "42/5037". It is
        // computed before the request, so the key does not depend on when the response arrives.
        final String filePath = userId + "/" + objectId;


        // Credentials are fetched again for every upload rather than reused from PrefUtils, and
        // the upload runs only from the success callback.
        Http.post(NearbyControl.getUpToken, null, new HnResponseHandler<HnGetUploadModel>(null, HnGetUploadModel.class) {
            @Override
            public void hnSuccess(String json) {
                final HnGetUploadModel.HnGetUpload getUpload = model.getD();
                // Stores the latest temporary credentials; the secret and token are masked in the
                // logs below.
                PrefUtils.setString("OSS_KEY", getUpload.getAccessKeyId());
                PrefUtils.setString("OSS_SEC", getUpload.getAccessKeySecret());
                PrefUtils.setString("OSS_TIME", getUpload.getExpiration());
                PrefUtils.setString("OSS_TOKEN", getUpload.getSecurityToken());
                HnLogUtils.d("阿里云OSS过期重新保存:KEY--", PrefUtils.getString("OSS_KEY", ""));
                HnLogUtils.d("阿里云OSS过期重新保存:SEC--", "***");
                HnLogUtils.d("阿里云OSS过期重新保存:TIME--", PrefUtils.getString("OSS_TIME", ""));
                HnLogUtils.d("阿里云OSS过期重新保存:TOKEN--", "***");

                // Arguments go in the order key, secret, token, expiration, matching
                // startUploadImg's parameters.
                startUploadImg(getUpload.getAccessKeyId(), getUpload.getAccessKeySecret(), getUpload.getSecurityToken(), getUpload.getExpiration(), filePath, uri);
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                HnLogUtils.e("上传图片失败--获取阿里云服务器数据有误");
                // Failure event with an empty tag, since this overload has no tag to report.
                Bus.post(new UploadImgSucEvent(null, false, ""));
            }
        });

    }

    /**
     * 获取上传凭证后上传图片
     */
    public static void initUploadImg(final String userId, final String uri, final String tag) {


        // Same id scheme as the two-argument overload, and it shares sLastObjectId with it.
        final int rnd = new Random().nextInt(100) + 1;
        final String objectId = uniqueObjectId(System.currentTimeMillis() + rnd);
        final String filePath = userId + "/" + objectId;


        Http.post(NearbyControl.getUpToken, null, new HnResponseHandler<HnGetUploadModel>(null, HnGetUploadModel.class) {
            @Override
            public void hnSuccess(String json) {
                final HnGetUploadModel.HnGetUpload getUpload = model.getD();
                PrefUtils.setString("OSS_KEY", getUpload.getAccessKeyId());
                PrefUtils.setString("OSS_SEC", getUpload.getAccessKeySecret());
                PrefUtils.setString("OSS_TIME", getUpload.getExpiration());
                PrefUtils.setString("OSS_TOKEN", getUpload.getSecurityToken());
                HnLogUtils.d("阿里云OSS过期重新保存:KEY--", PrefUtils.getString("OSS_KEY", ""));
                HnLogUtils.d("阿里云OSS过期重新保存:SEC--", "***");
                HnLogUtils.d("阿里云OSS过期重新保存:TIME--", PrefUtils.getString("OSS_TIME", ""));
                HnLogUtils.d("阿里云OSS过期重新保存:TOKEN--", "***");

                // The tag is passed through so the upload result can be matched to the caller.
                startUploadImg(getUpload.getAccessKeyId(), getUpload.getAccessKeySecret(), getUpload.getSecurityToken(), getUpload.getExpiration(), filePath, uri, tag);
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                HnLogUtils.e("上传图片失败--" + errMsg);
                // The failure event carries the caller's tag, and the server's error message goes
                // to the log.
                Bus.post(new UploadImgSucEvent(null, false, tag));
            }
        });

    }


    /**
     * 开始上传一张已选择的图片。
     */
    private static void startUploadImg(final String ossKey, final String ossSec, final String ossToken, final String ossTi, final String filePath, final String uri) {
        // The provider hands the SDK a token made from the captured values; if building it throws,
        // it logs the exception and returns null.
        sCredetialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                try {
                    OSSFederationToken token = new OSSFederationToken(ossKey, ossSec, ossToken, ossTi);
                    return token;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };

        // Sets a 15 s connect timeout, a 30 s socket timeout, up to 5 concurrent requests and 2
        // retries; the tagged overload uses a 15 s socket timeout instead.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(30 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        OSSLog.enableLog();
        // A new client is built on each call and replaces the static one, so it always uses this
        // response's credentials.
        oss = new OSSClient(HnApplication.getContext(), endpoint, sCredetialProvider, conf);

        // The upload starts off the calling thread; its outcome is reported by PutObjectSamples,
        // not returned here.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                new PutObjectSamples(oss, bucket, filePath, uri).asyncPutObjectFromLocalFile();
            }
        });
        t.start();
    }


    /**
     * 开始上传一张已选择的图片。
     */
    private static void startUploadImg(final String ossKey, final String ossSec, final String ossToken, final String ossTi, final String filePath, final String uri, final String tag) {
        // Same provider construction as the untagged overload, closing over this call's
        // credentials.
        sCredetialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                try {
                    OSSFederationToken token = new OSSFederationToken(ossKey, ossSec, ossToken, ossTi);
                    return token;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        OSSLog.enableLog();
        oss = new OSSClient(HnApplication.getContext(), endpoint, sCredetialProvider, conf);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Tagged variant of the put, so the result event can carry tag.
                new PutObjectSamples(oss, bucket, filePath, uri).asyncPutObjectFromLocalFile(tag);
            }
        }).start();
    }

    /**
     * 首次初始化阿里云token
     */
    public static void firstSaveToken() {

        // Prepares a client in advance without uploading anything. On error the callback is empty,
        // so no prefs are written and oss keeps its earlier value, which stays null if nothing set
        // it before.
        Http.post(NearbyControl.getUpToken, null, new HnResponseHandler<HnGetUploadModel>(null, HnGetUploadModel.class) {
            @Override
            public void hnSuccess(String json) {
                final HnGetUploadModel.HnGetUpload getUpload = model.getD();

                final String ossKey = getUpload.getAccessKeyId();
                final String ossSec = getUpload.getAccessKeySecret();
                final String ossTi = getUpload.getExpiration();
                final String ossToken = getUpload.getSecurityToken();

                PrefUtils.setString("OSS_KEY", ossKey);
                PrefUtils.setString("OSS_SEC", ossSec);
                PrefUtils.setString("OSS_TIME", ossTi);
                PrefUtils.setString("OSS_TOKEN", ossToken);
                HnLogUtils.d("阿里云初始化OSS已保存:KEY--", PrefUtils.getString("OSS_KEY", ""));
                HnLogUtils.d("阿里云初始化OSS已保存:SEC--", "***");
                HnLogUtils.d("阿里云初始化OSS已保存:TIME--", PrefUtils.getString("OSS_TIME", ""));
                HnLogUtils.d("阿里云初始化OSS已保存:TOKEN--", "***");


                // Built only after the prefs are written, from the same values.
                sCredetialProvider = new OSSFederationCredentialProvider() {
                    @Override
                    public OSSFederationToken getFederationToken() {
                        try {
                            OSSFederationToken token = new OSSFederationToken(ossKey, ossSec, ossToken, ossTi);
                            return token;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                };

                ClientConfiguration conf = new ClientConfiguration();
                conf.setConnectionTimeout(15 * 1000); // 连接超时
                conf.setSocketTimeout(15 * 1000); // socket超时
                conf.setMaxConcurrentRequest(5); // 最大并发请求数
                conf.setMaxErrorRetry(2); // 失败后最大重试次数

                OSSLog.enableLog();
                oss = new OSSClient(HnApplication.getContext(), endpoint, sCredetialProvider, conf);
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
            }
        });

    }


    /**
     * Does nothing for a null or empty url. Absolute http or https URLs load unchanged; any other
     * value is treated as an object path. For example, "a.jpg" with scale 300 loads AppInit.ossUri
     * + "a.jpg?x-oss-process=image/resize,h_300", scaling the image to that height.
     */
    public static void hanleLiveImg(SimpleDraweeView mLiveListHeaderImg, String url, int scale) {


        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                DraweeViewUtil.setDraweeViewHttp(mLiveListHeaderImg, url);
            } else {

                DraweeViewUtil.setDraweeViewHttp(mLiveListHeaderImg, AppInit.ossUri + url + "?x-oss-process=image/resize,h_" + scale);
            }
        }
    }



    /**
     * An empty url leaves the view unchanged; absolute URLs are used as given, and only object
     * paths get the fixed-size resize query.
     */
    public static void hanleAnchorPageUserHeaderImg(SimpleDraweeView mUserHeaderImg, String url, int width, int height) {

        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                DraweeViewUtil.setDraweeViewHttp(mUserHeaderImg, url);
            } else {

                // Example: width 100, height 200 gives "...m_fixed,h_200,w_100".
                DraweeViewUtil.setDraweeViewHttp(mUserHeaderImg, AppInit.ossUri + url + "?x-oss-process=image/resize,m_fixed,h_" + height + ",w_" + width);
            }
        }


    }


    /**
     * Unlike the other loaders, this one goes through handleUrl, so OSS-hosted absolute URLs also
     * get resized; handleUrl takes height before width.
     */
    public static void hanleStateListImg(SimpleDraweeView mStateImg, String url, int width, int height) {

        if (TextUtils.isEmpty(url)) return;
        DraweeViewUtil.setDraweeViewHttp2(mStateImg, handleUrl(url,height,width));
    }
    /**
     * Returns "" for null or empty input. Relative paths get AppInit.ossUri plus a fixed resize.
     * Absolute URLs containing AppInit.ossUri get the resize suffix only if none is present, so a
     * second call does not append it twice. URLs on other hosts pass through untouched.
     */
    public static String handleUrl(String url,int height,int width) {

        if (TextUtils.isEmpty(url)) return "";
        if (url.startsWith("http://") || url.startsWith("https://")) {
            if (url.contains(AppInit.ossUri)) {
                if (!url.contains("?x-oss-process=image/resize,m_fixed,h_")) {
                    url = url + "?x-oss-process=image/resize,m_fixed,h_" + height + ",w_" + width;
                }
            }
        } else {
            // For example, "p.jpg" with height 200 and width 100 becomes AppInit.ossUri +
            // "p.jpg?x-oss-process=image/resize,m_fixed,h_200,w_100".
            url = AppInit.ossUri + url + "?x-oss-process=image/resize,m_fixed,h_" + height + ",w_" + width;
        }

        return url;
    }


    /**
     * Same prefixing as the three-argument form, but it never adds a resize query; returns "" for
     * null or empty input.
     */
    public static String handleUrl(String url) {
        if (TextUtils.isEmpty(url)) return "";
        if (url.startsWith("http://")||url.startsWith("https://")){

            return url;
        }else {
            return AppInit.ossUri + url;
        }
    }
}
