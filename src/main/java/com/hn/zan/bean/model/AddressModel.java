/*
 * Models the address list answer: d is a plain list of AddressBean, and each AddressBean holds one
 * address as eight strings. AddressBean crosses Android component boundaries through Parcelable,
 * where writeToParcel and the Parcel constructor, reached via CREATOR, must stay in step field by
 * field. Nothing is checked or formatted here; null fields pass through the Parcel as null.
 */
package com.hn.zan.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 收货地址列表 (3/getAddressList): d is the list itself.
 */
public class AddressModel extends BaseResponseModel {

    public List<AddressBean> d;

    public List<AddressBean> getD() {
        return d;
    }

    public void setD(List<AddressBean> d) {
        this.d = d;
    }

    /**
     * One address. Parcelable because it is handed to the edit screen as an Intent extra;
     * Http.fill copies it into OrderModel.OrderBean.AddrBean by field name.
     */
    public static class AddressBean implements Parcelable {

        private String id;
        private String linkman;// 收货人
        private String mobile;
        private String prov;
        private String city;
        private String area;
        private String address;// 详细地址
        /**
         * Stored as text, so "1".equals(is_default) picks the default address and reads null as
         * not default.
         */
        private String is_default;// "1" default, "0" not

        /**
         * Leaves every field null, for code that fills an address through its setters.
         */
        public AddressBean() {
        }

        /**
         * Reads the eight strings in exactly the order writeToParcel wrote them; a Parcel has no
         * field names, so moving or adding a field on one side only would shift every later value,
         * e.g. putting city into prov.
         */
        protected AddressBean(Parcel in) {
            id = in.readString();
            linkman = in.readString();
            mobile = in.readString();
            prov = in.readString();
            city = in.readString();
            area = in.readString();
            address = in.readString();
            is_default = in.readString();
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getProv() {
            return prov;
        }

        public void setProv(String prov) {
            this.prov = prov;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        @Override
        public int describeContents() {
            // Returns 0 because only strings are written, with no file descriptors.
            return 0;
        }

        /**
         * Writes the fields in the order the Parcel constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(linkman);
            dest.writeString(mobile);
            dest.writeString(prov);
            dest.writeString(city);
            dest.writeString(area);
            dest.writeString(address);
            dest.writeString(is_default);
        }

        /**
         * Android finds this through the public static final field named CREATOR when rebuilding
         * an AddressBean from a Parcel; newArray lets it build typed arrays of them.
         */
        public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
            @Override
            public AddressBean createFromParcel(Parcel in) {
                return new AddressBean(in);
            }

            @Override
            public AddressBean[] newArray(int size) {
                return new AddressBean[size];
            }
        };
    }
}
