package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

/**
 * Answer of r/addProgramDownload. The server fields are not read; LovelineControl copies the
 * request context (voicepath, programid, radioalbumid, type, name) onto these fields by name
 * before posting the model, so a subscriber knows which program to download.
 */
public class AddProgramDownload extends BaseResponseModel {

    private String voicepath;
    private String programid;
    private String radioalbumid;
    private String type;
    private String name;

    public String getVoicepath() {
        return voicepath;
    }

    public void setVoicepath(String voicepath) {
        this.voicepath = voicepath;
    }

    public String getProgramid() {
        return programid;
    }

    public void setProgramid(String programid) {
        this.programid = programid;
    }

    public String getRadioalbumid() {
        return radioalbumid;
    }

    public void setRadioalbumid(String radioalbumid) {
        this.radioalbumid = radioalbumid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
