package com.hn.zan.utils;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.eventbus.UploadImgSucEvent;

import java.io.File;

/**
 * One upload of a local file to OSS, started by OssUtil with a client for its endpoint and fresh
 * credentials. The object key is what the app stores (it is shown under AppInit.ossUri); when the
 * upload ends an UploadImgSucEvent tells the screens: the key and true on success, no key and
 * false on failure, with the caller's tag either way.
 */
public class PutObjectSamples {

    private static final String TAG = "PutObjectSamples";

    private final OSSClient oss;
    private final String bucket;
    private final String objectKey;
    private final String uploadFilePath;

    public PutObjectSamples(OSSClient client, String bucket, String objectKey, String uploadFilePath) {
        this.oss = client;
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    /**
     * Uploads without a tag.
     */
    public void asyncPutObjectFromLocalFile() {
        upload(null);
    }

    /**
     * Uploads; the result event carries the tag.
     */
    public void asyncPutObjectFromLocalFile(String tag) {
        upload(tag == null ? "" : tag);
    }

    private void upload(final String tag) {
        if (oss == null || uploadFilePath == null || !new File(uploadFilePath).isFile()) {
            Log.e(TAG, "nothing to upload: " + uploadFilePath);
            post(null, false, tag);
            return;
        }
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, uploadFilePath);
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult result) {
                post(objectKey, true, tag);
            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException,
                                  ServiceException serviceException) {
                if (clientException != null) {
                    Log.e(TAG, "upload failed", clientException);
                }
                if (serviceException != null) {
                    Log.e(TAG, "upload refused: " + serviceException.getErrorCode() + " " + serviceException.getRawMessage());
                }
                post(null, false, tag);
            }
        });
    }

    private static void post(String key, boolean result, String tag) {
        Bus.post(tag == null ? new UploadImgSucEvent(key, result) : new UploadImgSucEvent(key, result, tag));
    }
}
