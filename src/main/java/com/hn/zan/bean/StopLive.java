/*
 * Holds five values (dot and coin as floats, livetitle and count as strings, and liveonlines as an
 * int) with plain accessors, and moves them through an Android Parcel for passing between
 * components.
 */
package com.hn.zan.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StopLive implements Parcelable {

    private float dot;
    private String livetitle;
    private String count;
    private float coin;
    private int liveonlines;

    public void setCoin(float coin) {
        this.coin = coin;
    }

    public float getCoin() {
        return coin;
    }

    /**
     * This public no-arg constructor lets callers create an empty object and fill it with setters,
     * while the protected Parcel constructor is reached only through CREATOR.
     */
    public StopLive() {
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public float getDot() {
        return dot;
    }

    public void setDot(float dot) {
        this.dot = dot;
    }

    public String getLivetitle() {
        return livetitle;
    }

    public void setLivetitle(String livetitle) {
        this.livetitle = livetitle;
    }

    public int getLiveonlines() {
        return liveonlines;
    }

    public void setLiveonlines(int liveonlines) {
        this.liveonlines = liveonlines;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is dot, livetitle, count, coin, liveonlines, and the Parcel constructor
     * reads in exactly that order; reading a float where a String or int was written would
     * misalign every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.dot);
        dest.writeString(this.livetitle);
        dest.writeString(this.count);
        dest.writeFloat(this.coin);
        dest.writeInt(this.liveonlines);
    }

    protected StopLive(Parcel in) {
        this.dot = in.readFloat();
        this.livetitle = in.readString();
        this.count = in.readString();
        this.coin = in.readFloat();
        this.liveonlines = in.readInt();
    }

    public static final Creator<StopLive> CREATOR = new Creator<StopLive>() {
        @Override
        public StopLive createFromParcel(Parcel source) {
            return new StopLive(source);
        }

        @Override
        public StopLive[] newArray(int size) {
            return new StopLive[size];
        }
    };
}
