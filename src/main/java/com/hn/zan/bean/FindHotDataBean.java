/*
 * Holds one list entry's data (ids, author nick and avatar, time, text, comment and praise counts,
 * three flags, and lists of image and video URLs) and lets Android pass it between components
 * through a Parcel. writeToParcel and the Parcel constructor handle the same fields in the same
 * order, and CREATOR is how the framework reaches that constructor.
 */
package com.hn.zan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.hn.zan.base.BaseRecyclerFragment;

import java.util.ArrayList;

public class FindHotDataBean extends BaseRecyclerFragment.BaseDataBean implements Parcelable {

    public String id;
    public String user_id;
    public String nick;
    public String avatar;
    public String add_time;
    public String desc;
    public String title;
    public String commnet_num;
    public String praise_num;
    public boolean is_praise;
    public boolean is_favorite;
    public boolean is_self;
    public ArrayList<String> img_url;
    public String video_thumbnail_img;
    public ArrayList<String> video_url;

    public FindHotDataBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.user_id);
        dest.writeString(this.nick);
        dest.writeString(this.avatar);
        dest.writeString(this.add_time);
        dest.writeString(this.desc);
        dest.writeString(this.title);
        dest.writeString(this.commnet_num);
        dest.writeString(this.praise_num);
        // Each boolean goes out as one byte, 1 or 0, and is read back with != 0, so any nonzero
        // byte counts as true.
        dest.writeByte(this.is_praise ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_favorite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_self ? (byte) 1 : (byte) 0);
        // A null list is written as length -1, so createStringArrayList in the constructor gives
        // null back, not an empty list.
        dest.writeStringList(this.img_url);
        dest.writeString(this.video_thumbnail_img);
        dest.writeStringList(this.video_url);
    }

    /**
     * Reads must follow writeToParcel's order one for one, so a new field has to be added at the
     * same position in both places.
     */
    protected FindHotDataBean(Parcel in) {
        this.id = in.readString();
        this.user_id = in.readString();
        this.nick = in.readString();
        this.avatar = in.readString();
        this.add_time = in.readString();
        this.desc = in.readString();
        this.title = in.readString();
        this.commnet_num = in.readString();
        this.praise_num = in.readString();
        this.is_praise = in.readByte() != 0;
        this.is_favorite = in.readByte() != 0;
        this.is_self = in.readByte() != 0;
        this.img_url = in.createStringArrayList();
        this.video_thumbnail_img = in.readString();
        this.video_url = in.createStringArrayList();
    }

    public static final Creator<FindHotDataBean> CREATOR = new Creator<FindHotDataBean>() {
        @Override
        public FindHotDataBean createFromParcel(Parcel source) {
            return new FindHotDataBean(source);
        }

        @Override
        public FindHotDataBean[] newArray(int size) {
            return new FindHotDataBean[size];
        }
    };
}
