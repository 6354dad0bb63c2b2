/*
 * Holds one page of photo upload records: d is a PhotoDetailBean with paging counters and
 * ItemsBean uploads. Each upload has uploader info, a text description and an ArrayList of
 * ImgsBean images. Only ImgsBean adds behaviour: it implements Parcelable by writing img_id then
 * img_url, and reads them back in that same order through its Parcel constructor, which CREATOR
 * calls. The other classes just store values through getters and setters.
 */
package com.hn.zan.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hn.library.http.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册上传记录 (3/getPhoto).
 */
public class PhotoDetailListModel extends BaseResponseModel {

    /**
     * Payload; null until set.
     */
    public PhotoDetailBean d;

    public PhotoDetailBean getD() {
        return d;
    }

    public void setD(PhotoDetailBean d) {
        this.d = d;
    }

    public static class PhotoDetailBean {

        /**
         * The paging counters are ints; any counter that is never set reads 0.
         */
        private int page;
        private int pagesize;
        private int pagetotal;
        private int total;
        private int prev;
        private int next;
        /**
         * The uploads on this page; null until set.
         */
        private List<ItemsBean> items;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPagesize() {
            return pagesize;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public int getPagetotal() {
            return pagetotal;
        }

        public void setPagetotal(int pagetotal) {
            this.pagetotal = pagetotal;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPrev() {
            return prev;
        }

        public void setPrev(int prev) {
            this.prev = prev;
        }

        public int getNext() {
            return next;
        }

        public void setNext(int next) {
            this.next = next;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One upload: the uploader's nick and avatar, time, address, description, count and
         * images.
         */
        public static class ItemsBean {

            private String upload_id;
            private String nick;
            private String avatar;
            private String add_time;
            private String address;
            /**
             * Decode this before display, for example with android.util.Base64.decode(description,
             * Base64.DEFAULT), which gives bytes to turn into text. Malformed input makes decode
             * throw IllegalArgumentException.
             */
            private String description;// Base64
            private String num;
            /**
             * Declared as ArrayList, which is the type Intent's parcelable-list extras accept.
             * Narrowing it to List would stop it being passed that way without a copy.
             */
            private ArrayList<ImgsBean> imgs;

            public String getUpload_id() {
                return upload_id;
            }

            public void setUpload_id(String upload_id) {
                this.upload_id = upload_id;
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

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public ArrayList<ImgsBean> getImgs() {
                return imgs;
            }

            public void setImgs(ArrayList<ImgsBean> imgs) {
                this.imgs = imgs;
            }

            /**
             * One image. Parcelable because lists of them are handed to the photo screen as an
             * Intent extra.
             */
            public static class ImgsBean implements Parcelable {

                private String img_id;
                private String img_url;

                /**
                 * No-argument constructor for building an empty image and setting its fields
                 * afterwards.
                 */
                public ImgsBean() {
                }

                /**
                 * Rebuilds an image from a Parcel by reading img_id, then img_url, the same order
                 * writeToParcel uses. Any new field must be read here at the same position it is
                 * written, or the values shift.
                 */
                protected ImgsBean(Parcel in) {
                    img_id = in.readString();
                    img_url = in.readString();
                }

                public String getImg_id() {
                    return img_id;
                }

                public void setImg_id(String img_id) {
                    this.img_id = img_id;
                }

                public String getImg_url() {
                    return img_url;
                }

                public void setImg_url(String img_url) {
                    this.img_url = img_url;
                }

                @Override
                public int describeContents() {
                    // Returning 0 says the parcel holds no file descriptors.
                    return 0;
                }

                /**
                 * Writes the fields in the order the Parcel constructor reads them.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Parcel.writeString accepts null, so a null img_id or img_url is written and
                    // read back as null.
                    dest.writeString(img_id);
                    dest.writeString(img_url);
                }

                /**
                 * Android looks up this public static final field named CREATOR to unparcel an
                 * ImgsBean. createFromParcel calls the Parcel constructor, and newArray returns a
                 * null-filled array of the requested size.
                 */
                public static final Creator<ImgsBean> CREATOR = new Creator<ImgsBean>() {
                    @Override
                    public ImgsBean createFromParcel(Parcel in) {
                        return new ImgsBean(in);
                    }

                    @Override
                    public ImgsBean[] newArray(int size) {
                        return new ImgsBean[size];
                    }
                };
            }
        }
    }
}
