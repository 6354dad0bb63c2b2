/*
 * Holds the upload credential answer. d carries the key id, the key secret, the security token and
 * the expiry, and Gson fills each from its key in either spelling. The values are strings that are
 * passed on as given. The expiry is not parsed or checked here.
 */
package com.hn.zan.bean.model;

import com.google.gson.annotations.SerializedName;
import com.hn.library.http.BaseResponseModel;

/**
 * 上传凭证 (1/getUploadToken): temporary STS credentials for uploading images straight to OSS.
 */
public class HnGetUploadModel extends BaseResponseModel {

    /**
     * Stays null unless parsing fills it, so check it before handing the credentials on.
     */
    public HnGetUpload d;

    public HnGetUpload getD() {
        return d;
    }

    public void setD(HnGetUpload d) {
        this.d = d;
    }

    /**
     * STS answers with capitalised keys (AccessKeyId, ...); the lower camel spelling is accepted
     * too.
     */
    public static class HnGetUpload {

        /**
         * Gson reads and writes the value name and accepts the alternate only when reading, so
         * writing this bean back out produces the capitalised keys.
         */
        @SerializedName(value = "AccessKeyId", alternate = {"accessKeyId"})
        private String accessKeyId;
        @SerializedName(value = "AccessKeySecret", alternate = {"accessKeySecret"})
        private String accessKeySecret;
        @SerializedName(value = "SecurityToken", alternate = {"securityToken"})
        private String securityToken;
        /**
         * Kept as the raw text; comparing it with the current time needs parsing elsewhere.
         */
        @SerializedName(value = "Expiration", alternate = {"expiration"})
        private String expiration;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }

        public String getExpiration() {
            return expiration;
        }

        public void setExpiration(String expiration) {
            this.expiration = expiration;
        }
    }
}
