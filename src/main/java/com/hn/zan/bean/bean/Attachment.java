/*
 * Describes one attachment record: its id, the id it refers to, a type, small and original paths,
 * a creation time, a data flag and a description. It is Serializable, with a plain getter and
 * setter per field and a toString that lists every field.
 */
package com.hn.zan.bean.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so any change to the fields changes the computed one and breaks
 * reading earlier serialized copies.
 */
public class Attachment implements Serializable {
    private String attach_id;
    private String attach_ref_id;
    private String attach_type;
    private String attach_small_path;
    private String attach_original_path;
    /**
     * Date is mutable, and the getter and setter hand over the same object, so changing a Date
     * obtained from or passed to this class also changes this attachment's time.
     */
    private Date attach_create_time;
    private int attach_data_flag;
    private String attach_desc;

    public String getAttach_id() {
        return attach_id;
    }

    public void setAttach_id(String attach_id) {
        this.attach_id = attach_id;
    }

    public String getAttach_ref_id() {
        return attach_ref_id;
    }

    public void setAttach_ref_id(String attach_ref_id) {
        this.attach_ref_id = attach_ref_id;
    }

    public String getAttach_type() {
        return attach_type;
    }

    public void setAttach_type(String attach_type) {
        this.attach_type = attach_type;
    }

    public String getAttach_small_path() {
        return attach_small_path;
    }

    public void setAttach_small_path(String attach_small_path) {
        this.attach_small_path = attach_small_path;
    }

    public String getAttach_original_path() {
        return attach_original_path;
    }

    public void setAttach_original_path(String attach_original_path) {
        this.attach_original_path = attach_original_path;
    }

    public Date getAttach_create_time() {
        return attach_create_time;
    }

    public void setAttach_create_time(Date attach_create_time) {
        this.attach_create_time = attach_create_time;
    }

    public int getAttach_data_flag() {
        return attach_data_flag;
    }

    public void setAttach_data_flag(int attach_data_flag) {
        this.attach_data_flag = attach_data_flag;
    }

    public String getAttach_desc() {
        return attach_desc;
    }

    public void setAttach_desc(String attach_desc) {
        this.attach_desc = attach_desc;
    }

    /**
     * The Date is printed with Date.toString in the default time zone, and unset fields show as
     * "null", or 0 for the flag.
     */
    @Override
    public String toString() {
        return "Attachment{" +
                "attach_id='" + attach_id + '\'' +
                ", attach_ref_id='" + attach_ref_id + '\'' +
                ", attach_type='" + attach_type + '\'' +
                ", attach_small_path='" + attach_small_path + '\'' +
                ", attach_original_path='" + attach_original_path + '\'' +
                ", attach_create_time=" + attach_create_time +
                ", attach_data_flag=" + attach_data_flag +
                ", attach_desc='" + attach_desc + '\'' +
                '}';
    }
}
