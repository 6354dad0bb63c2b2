/*
 * Parses JSON into two Parcelable models with Gson and writes each one to a Parcel. It reads each
 * back through its CREATOR and compares the copy's JSON with the input string. Any field the
 * Parcel code drops or mixes up therefore shows as a mismatch.
 */
package com.hn.zan.bean;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.hn.zan.bean.model.AddressModel;
import com.hn.zan.bean.model.PhotoDetailListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The models that screens hand to each other in an Intent survive the trip through a Parcel. */
@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    private static <T extends Parcelable> T roundTrip(T bean, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Reading starts where writing ended unless the position is rewound, and createFromParcel
        // would then find no data.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // The copy is fully built before the Parcel goes back to its pool.
        parcel.recycle();
        return copy;
    }

    @Test
    public void addressesAndPhotosSurviveAParcel() {
        Gson gson = new Gson();
        String address = "{\"id\":\"4\",\"linkman\":\"李雷\",\"mobile\":\"13800000001\",\"prov\":\"广东\","
                + "\"city\":\"深圳\",\"area\":\"南山\",\"address\":\"科技园一路\",\"is_default\":\"1\"}";
        AddressModel.AddressBean bean = gson.fromJson(address, AddressModel.AddressBean.class);
        // Matching the input string also requires that its fields are in the order Gson writes
        // them, with every value a string.
        assertEquals(address, gson.toJson(roundTrip(bean, AddressModel.AddressBean.CREATOR)));

        String img = "{\"img_id\":\"9\",\"img_url\":\"http://127.0.0.1/zan/1/9.jpg\"}";
        PhotoDetailListModel.PhotoDetailBean.ItemsBean.ImgsBean photo =
                gson.fromJson(img, PhotoDetailListModel.PhotoDetailBean.ItemsBean.ImgsBean.class);
        assertEquals(img, gson.toJson(roundTrip(photo, PhotoDetailListModel.PhotoDetailBean.ItemsBean.ImgsBean.CREATOR)));
    }
}
