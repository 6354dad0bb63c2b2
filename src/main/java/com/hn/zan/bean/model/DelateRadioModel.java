package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

/**
 * 删除节目 (r/delProgram). position is not sent by the server: LovelineControl copies the list row
 * of the deleted program onto it (as text, by field name) so the subscriber can remove that row.
 */
public class DelateRadioModel extends BaseResponseModel {

    private String position;

    /**
     * The list row the deletion was requested for. Throws NumberFormatException when it was
     * never set.
     */
    public int getPosition() {
        return Integer.parseInt(position);
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
