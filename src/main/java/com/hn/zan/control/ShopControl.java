/*
 * Wraps the shop endpoints and binds product data into list item views. The path constants are
 * passed to Http.get with name:value parameters built by P. Some wrappers post the parsed model to
 * the bus. On failure they post a new model of the same class with setResult(false), so one
 * subscriber handles both outcomes. Others forward a handler from the caller. fillShopView fills a
 * shared product layout and opens the detail screen on click, and ShopBean is the parcelable
 * product record it reads.
 */
package com.hn.zan.control;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.util.ResUtil;
import com.hn.library.http.HnResponseHandler;
import com.hn.zan.R;
import com.hn.zan.activity.HnShopDetailActivity;
import com.hn.zan.application.AppInit;
import com.hn.zan.bean.model.HomeImgsModel;
import com.hn.zan.bean.model.HomeNewShopModel;
import com.hn.zan.bean.model.HomeShopModel;
import com.hn.zan.bean.model.ShopCommendModel;
import com.hn.zan.bean.model.ShopModel;
import com.hn.zan.eventbus.Bus;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.OssUtil;

public class ShopControl {
    /**
     * Request paths for Http.get; each wrapper below uses exactly one of them.
     */
    public static final String getHotGoods = "2/getHotGoods";
    public static final String getNewSaleList = "2/getNewSaleList";
    public static final String getNewGoods = "2/getNewGoods";
    public static final String getSaleList = "2/getSaleList";
    public static final String getImgs = "1/getImgs";
    public static final String operateOrder= "3/operateOrder";

    public static final String getDiscountGoods = "2/getDiscountGoods";

    public static final String addGoodsComment = "3/addGoodsComment";

    public static final String getCommentByGoodId = "3/getCommentByGoodId";
    public static final String createRefundOrder = "3/createRefundOrder";

    /**
     * page is an Object and is turned into text by concatenation, so for example 2 becomes
     * "page:2" and null becomes "page:null".
     */
    public static void getSaleList(Object page){
        Http.get(ShopControl.getSaleList, P.build("page:"+page), new HnResponseHandler<HomeShopModel>(HomeShopModel.class) {
            @Override
            public void hnSuccess(String msg) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                // Failure posts a model of the same class as success, so subscribers must check
                // its result flag rather than the event type.
                Bus.post(new HomeShopModel().setResult(false));
            }
        });
    }

    public static void getNewSaleList(Object page){
        Http.get(ShopControl.getNewSaleList, P.build("page:"+page), new HnResponseHandler<HomeNewShopModel>(HomeNewShopModel.class) {
            @Override
            public void hnSuccess(String msg) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                Bus.post(new HomeNewShopModel().setResult(false));
            }
        });
    }

    /**
     * The caller's handler receives the response, so nothing is posted to the bus.
     */
    public static void getDiscountGoods(Object page,HnResponseHandler responseHandler){
        Http.get(ShopControl.getDiscountGoods, P.build("page:"+page),responseHandler);
    }

    /**
     * type is copied into the posted model on both paths, so subscribers can tell apart results
     * when several image types are requested at once.
     */
    public static void getImgs(final int type){
        Http.get(ShopControl.getImgs, P.build("type:"+type), new HnResponseHandler<HomeImgsModel>(HomeImgsModel.class) {
            @Override
            public void hnSuccess(String msg) {
                model.type = type;
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                // The failure model carries the same type tag as a successful one, so the matching
                // subscriber still receives it.
                HomeImgsModel model =  new HomeImgsModel();
                model.setResult(false);
                model.type = type;
                Bus.post(model);
            }
        });
    }

    public final static void operateOrder(String order_id,int type, HnResponseHandler responseHandler){
        Http.get(ShopControl.operateOrder, P.build("order_id:"+order_id,"type:"+type),responseHandler);
    }

    public final static void addGoodsComment(String goods_id, String order_id, String comment, int type, int is_anonymous,HnResponseHandler responseHandler){
        // Arguments become "name:value" strings by concatenation, so a null comment is sent as the
        // text "null".
        Http.get(ShopControl.addGoodsComment, P.build("goods_id:"+goods_id,"order_id:"+order_id,"comment:"+comment,
                "type:"+type,"is_anonymous:"+is_anonymous),responseHandler);
    }

    /**
     * The star index maps inversely to both scores: 1 gives 5, 2 gives 3, 3 gives 1, and any other
     * value leaves both at 0. Service and product scores are always equal. This overload uses the
     * same path as the one above but sends different keys.
     */
    public final static void addGoodsComment(String uni,String content,int star,HnResponseHandler responseHandler){
        int service_score = 0;
        int product_score = 0;
        switch(star){
            case 1:
                service_score = 5;
                product_score = 5;
                break;
            case 2:
                service_score = 3;
                product_score = 3;
                break;
            case 3:
                service_score = 1;
                product_score = 1;
                break;
        }
        Http.get(ShopControl.addGoodsComment, P.build("unique:"+uni,"product_score:"+product_score,"comment:"+content,"service_score:"+service_score),responseHandler);
    }
    public final static void createRefundOrder(String order_id,String goods_id,String reason,String amount,String num,String remark,String evidence,HnResponseHandler responseHandler){
        // Every argument is sent as text, so a null one becomes "null"; num goes as a string, not
        // as a number.
        Http.get(ShopControl.createRefundOrder, P.build("goods_id:"+goods_id,"order_id:"+order_id,"reason:"+reason
        ,"amount:"+amount,"remark:"+remark,"num:"+num,"evidence:"+evidence),responseHandler);
    }

    /**
     * Sends a different key set (uni, text, reason wording and image list) to the same refund path
     * as the overload above.
     */
    public static void createRefundOrder(String uni, String text, String wordStr, String imgs,HnResponseHandler responseHandler) {
        Http.get(ShopControl.createRefundOrder, P.build("text:"+text,"uni:"+uni,"refund_reason_wap_explain:"+wordStr
                ,"refund_reason_wap_img:"+imgs),responseHandler);
    }

    public static void getCommentByGoodId(String goods_id, Object page){
        // The id is sent under the key good_id, not goods_id.
        Http.get(ShopControl.getCommentByGoodId, P.build("page:"+page,"good_id:"+goods_id), new HnResponseHandler<ShopCommendModel>(ShopCommendModel.class) {
            @Override
            public void hnSuccess(String msg) {
                Bus.post(model);
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                Bus.post(new ShopCommendModel().setResult(false));
            }
        });
    }

    /**
     * Uses an empty id, which is passed on to the detail screen.
     */
    public static void fillShopView(View shopRootLayout, final ShopBean shopBean) {
        fillShopView(shopRootLayout,shopBean,"");
    }

    /**
     * The given view must contain the shop_name_view, shop_summary_view, shop_price_view,
     * shop_image_view and item_layout ids. The price is shown with a "¥" prefix.
     */
    public static void fillShopView(View shopRootLayout, final ShopBean shopBean, final String id) {
        ((TextView) shopRootLayout.findViewById(R.id.shop_name_view)).setText(shopBean.goods_name);
        ((TextView) shopRootLayout.findViewById(R.id.shop_summary_view)).setText(shopBean.goods_intro);
        ((TextView) shopRootLayout.findViewById(R.id.shop_price_view)).setText("¥" + shopBean.goods_price);
        ((SimpleDraweeView) shopRootLayout.findViewById(R.id.shop_image_view)).setImageURI(OssUtil.handleUrl(shopBean.default_img));
        // The listener is set again on every call, so a recycled item view opens the product it
        // now shows. The click casts the view's context to Activity, so the view must sit in an
        // Activity, or the cast throws.
        shopRootLayout.findViewById(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnShopDetailActivity.launcher((Activity) v.getContext(), shopBean.goods_id,id);
            }
        });
    }

    /**
     * Same binding for ShopModel items, except that the image goes through
     * OssUtil.hanleStateListImg with half the screen width and 150, and the detail screen always
     * gets an empty id.
     */
    public static void fillShopView(View shopRootLayout, final ShopModel.Bean.ItemsBean shopBean) {
        ((TextView) shopRootLayout.findViewById(R.id.shop_name_view)).setText(shopBean.getGoods_name());
        ((TextView) shopRootLayout.findViewById(R.id.shop_summary_view)).setText(shopBean.getGoods_intro());
        ((TextView) shopRootLayout.findViewById(R.id.shop_price_view)).setText("¥" + shopBean.getGoods_price());
        OssUtil.hanleStateListImg((SimpleDraweeView) shopRootLayout.findViewById(R.id.shop_image_view), shopBean.getDefault_img(),
                ResUtil.getScreenWidth(AppInit.app)/2,150);

        shopRootLayout.findViewById(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HnShopDetailActivity.launcher((Activity) v.getContext(), shopBean.getGoods_id(),"");
            }
        });
    }

    /**
     * Product fields are kept as strings, with the price prefixed for display in fillShopView.
     */
    public static class ShopBean implements Parcelable {

        public String goods_id;
        public String goods_name;
        public String goods_intro;
        public String default_img;
        public String goods_price;
        public String isadd;

        public ShopBean() {
        }

        /**
         * Fields are read in the same order writeToParcel writes them; adding or moving a field
         * needs both places changed together.
         */
        protected ShopBean(Parcel in) {
            this.goods_id = in.readString();
            this.goods_name = in.readString();
            this.goods_intro = in.readString();
            this.default_img = in.readString();
            this.goods_price = in.readString();
            this.isadd = in.readString();
        }

        /**
         * Parcelable requires this static CREATOR to rebuild beans and arrays from a Parcel.
         */
        public static final Creator<ShopBean> CREATOR = new Creator<ShopBean>() {
            @Override
            public ShopBean createFromParcel(Parcel source) {
                return new ShopBean(source);
            }

            @Override
            public ShopBean[] newArray(int size) {
                return new ShopBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.goods_id);
            dest.writeString(this.goods_name);
            dest.writeString(this.goods_intro);
            dest.writeString(this.default_img);
            dest.writeString(this.goods_price);
            dest.writeString(this.isadd);
        }
    }
}
