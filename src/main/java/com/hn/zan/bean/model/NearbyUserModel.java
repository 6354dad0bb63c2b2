/*
 * Response model whose d field is one NearbyUserBean, a user profile that Android can pass between
 * components as a Parcel. writeToParcel flattens the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in exactly that order, so the two must
 * change together. The rest of the bean is getters and setters, plus two extra boolean accessors.
 */
package com.hn.zan.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hn.library.http.BaseResponseModel;

import java.util.List;

/**
 * 附近的人
 */
public class NearbyUserModel extends BaseResponseModel {
    public NearbyUserBean d;

    /**
     * Booleans travel as single bytes, 1 for true and 0 for false, and any non-zero byte reads
     * back as true.
     */
    public static class NearbyUserBean implements Parcelable {
        private String id;
        private String nick;
        private String avatar;
        private String sex;
        private String birthday;
        private String dialog_id;
        private int age;
        private int send_num;
        private int receive_num;
        private boolean is_friend;
        private int partner_status; //状态1未成功2陪聊服务中3拒绝邀请
        private boolean owner_has_partner;//是否是自己的陪聊
        private boolean has_partner;//当前用户是否有陪聊
        private boolean is_black;
        //陪聊专属
        public String intro;
        private List<String> img_url;

        /**
         * Leaves every field at its default (null, 0 or false) so the bean can be filled through
         * setters.
         */
        public NearbyUserBean() {
        }

        /**
         * Reads in the order writeToParcel writes: six strings, three ints, is_friend,
         * partner_status, three booleans, then the image list. Swapping two reads would silently
         * place one value in another field, for example age into send_num.
         */
        protected NearbyUserBean(Parcel in) {
            id = in.readString();
            nick = in.readString();
            avatar = in.readString();
            sex = in.readString();
            birthday = in.readString();
            dialog_id = in.readString();
            age = in.readInt();
            send_num = in.readInt();
            receive_num = in.readInt();
            is_friend = in.readByte() != 0;
            partner_status = in.readInt();
            owner_has_partner = in.readByte() != 0;
            has_partner = in.readByte() != 0;
            is_black = in.readByte() != 0;
            img_url = in.createStringArrayList();
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getSend_num() {
            return send_num;
        }

        public void setSend_num(int send_num) {
            this.send_num = send_num;
        }

        public int getReceive_num() {
            return receive_num;
        }

        public void setReceive_num(int receive_num) {
            this.receive_num = receive_num;
        }

        public boolean isIs_friend() {
            return is_friend;
        }

        public void setIs_friend(boolean is_friend) {
            this.is_friend = is_friend;
        }

        public int getPartner_status() {
            return partner_status;
        }

        public void setPartner_status(int partner_status) {
            this.partner_status = partner_status;
        }

        public boolean isOwner_has_partner() {
            return owner_has_partner;
        }

        public void setOwner_has_partner(boolean owner_has_partner) {
            this.owner_has_partner = owner_has_partner;
        }

        public boolean isHas_partner() {
            return has_partner;
        }

        public void setHas_partner(boolean has_partner) {
            this.has_partner = has_partner;
        }

        public boolean isIs_black() {
            return is_black;
        }

        public void setIs_black(boolean is_black) {
            this.is_black = is_black;
        }

        public List<String> getImg_url() {
            return img_url;
        }

        public void setImg_url(List<String> img_url) {
            this.img_url = img_url;
        }

        /**
         * Returns the same field as isIs_black.
         */
        public boolean is_black() {
            return is_black;
        }

        public String getDialog_id() {
            return dialog_id;
        }

        public void setDialog_id(String dialog_id) {
            this.dialog_id = dialog_id;
        }

        /**
         * Returns the same field as isIs_friend.
         */
        public boolean is_friend() {
            return is_friend;
        }

        /**
         * Android uses this static CREATOR field to rebuild beans. newArray only allocates an
         * array of the requested size, with every slot null.
         */
        public static final Creator<NearbyUserBean> CREATOR = new Creator<NearbyUserBean>() {
            @Override
            public NearbyUserBean createFromParcel(Parcel in) {
                return new NearbyUserBean(in);
            }

            @Override
            public NearbyUserBean[] newArray(int size) {
                return new NearbyUserBean[size];
            }
        };

        /**
         * 0 means the parcel holds no special objects such as file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(nick);
            dest.writeString(avatar);
            dest.writeString(sex);
            dest.writeString(birthday);
            dest.writeString(dialog_id);
            dest.writeInt(age);
            dest.writeInt(send_num);
            dest.writeInt(receive_num);
            // is_friend sits between receive_num and partner_status, so the reader must take a
            // byte after the three ints, not a fourth int.
            dest.writeByte((byte) (is_friend ? 1 : 0));
            dest.writeInt(partner_status);
            dest.writeByte((byte) (owner_has_partner ? 1 : 0));
            dest.writeByte((byte) (has_partner ? 1 : 0));
            dest.writeByte((byte) (is_black ? 1 : 0));
            // Written last, so it is read last with createStringArrayList.
            dest.writeStringList(img_url);
        }
    }


}
