/*
 * Shows one product's details and lets the user favorite it, share it, add it to the cart or buy
 * it right away. The goods id and anchor id come from the launching intent. They are read again on
 * every resume, and then loadData fills the introduction page and builds a fresh GoodsBean. That
 * bean is handed to the nested ShopSelectorDialog, which resolves the chosen spec combination
 * against product_value. The dialog then either adds to the cart or runs fast-buy followed by
 * pre-order. The activity and the static dialog share static state (goods_id, mAnchorId,
 * share_uid, isClick). The cart badge and the share choice arrive as main-thread events.
 */
package com.hn.zan.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.hn.commonlibrary.base.RBaseDialogFragment;
import com.hn.commonlibrary.github.common.CipherUtils;
import com.hn.commonlibrary.github.numberbutton.NumberButton;
import com.hn.commonlibrary.util.ClipBoardUtil;
import com.hn.commonlibrary.util.ResUtil;
import com.hn.commonlibrary.util.T;
import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnResponseHandler;
import com.hn.library.http.OnRequestErrCallBack;
import com.hn.library.http.StringResponseModel;
import com.hn.library.utils.HnLogUtils;
import com.hn.zan.R;
import com.hn.zan.adapter.SimpleImageViewPager;
import com.hn.zan.base.HnBaseActivity;
import com.hn.zan.bean.model.OrderModel;
import com.hn.zan.bean.model.ShopDetailModel;
import com.hn.zan.control.ShopCarControl;
import com.hn.zan.control.UserControl;
import com.hn.zan.dialog.HnShopShareDialog;
import com.hn.zan.dialog.ShareTipDialog;
import com.hn.zan.eventbus.ShopCarEvent;
import com.hn.zan.eventbus.ShopShareEvent;
import com.hn.zan.fragment.HnProgressDialogFragment;
import com.hn.zan.fragment.HnShopEvaluateFragment;
import com.hn.zan.fragment.HnShopIntroduceFragment;
import com.hn.zan.fragment.HnShopParamFragment;
import com.hn.zan.global.HnUrl;
import com.hn.zan.http.Http;
import com.hn.zan.http.P;
import com.hn.zan.utils.Dialog;
import com.hn.zan.utils.LoginUtil;
import com.hn.zan.utils.OssUtil;
import com.hn.zan.utils.ShopTypeUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * <p/>商品详情
 */
public class HnShopDetailActivity extends HnBaseActivity implements UMShareListener {

    /**
     * Static guard so repeated taps cannot stack selector dialogs: it is set after the cart or pay
     * button shows ShopSelectorDialog and cleared in that dialog's onDismiss. Being static, it is
     * shared by every open instance of this screen.
     */
    private static boolean isClick = false;
    /**
     * Static so the static ShopSelectorDialog can send it with cart and fast-buy requests. Opening
     * another detail screen overwrites it, as it does goods_id, until this screen resumes.
     */
    private static String            mAnchorId;
    private static final String      KEY_ANCHOR_ID = "key_anchor_id";
    /**
     * Intent extra holding the goods id; read in initDataBefore and again in onPostResume.
     */
    public static final  String      KEY_ID        = "key_id";
    /**
     * 商品id
     */
    public static        String      goods_id;
    public               ShareTipDialog mShareDialog;
    /**
     * Keeps the last share dialog created by the title-bar share button.
     */
    private              HnShopShareDialog mShopShareDialog;
    /**
     * Sent with the detail, fast-buy and add-cart requests; nothing in this class assigns it after
     * initialization.
     */
    public static        String share_uid = "";

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    /**
     * Both page fragments are created in the ShopDetailAdapter constructor, so they are non-null
     * only after initView has installed the adapter; loadData writes into mShopIntroduceFragment.
     */
    HnShopIntroduceFragment mShopIntroduceFragment;
    HnShopEvaluateFragment  mShopEvaluateFragment;
    HnShopParamFragment     mShopParamFragment;

    @BindView(R.id.pay_view)
    TextView    mPayView;
    @BindView(R.id.add_shop_car_view)
    TextView    mShopCarView;
    /**
     * Cart-count badge, driven by onEvent(ShopCarEvent).
     */
    @BindView(R.id.shop_cat_number_view)
    TextView    mSopCarNumView;
    /**
     * Bottom buy/cart bar, shown or removed according to allowed_to_buy in loadData.
     */
    @BindView(R.id.control_layout)
    View        mControlLayout;
    /**
     * Null until the first successful loadData and replaced on each later load; the click handlers
     * do nothing while it is null. The selector dialog holds this same instance and writes the
     * chosen variant into it.
     */
    GoodsBean   mGoodsBean;
    private ImageButton mFavorite;
    /**
     * Local favorite state: flipped before the favorite request answers, and overwritten with the
     * server's value on every loadData.
     */
    private boolean     isFavoites  = false;
    /**
     * Set to the current goods_id when the share dialog opens, and cleared in initView.
     */
    public static String shareGoodId = "";

    /**
     * Builds the intent with both extras and starts the screen from the given context.
     */
    public static void launcher(Context activity, String goods_id, String anchorId) {
        Intent intent = new Intent(activity, HnShopDetailActivity.class);
        intent.putExtra(KEY_ID, goods_id);
        intent.putExtra(KEY_ANCHOR_ID, anchorId);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected void initDataBefore() {
        // The adapter constructor passes goods_id to the evaluation fragment, so goods_id must
        // already hold this screen's id when initView creates the adapter.
        goods_id = getIntent().getStringExtra(KEY_ID);
        mAnchorId = getIntent().getStringExtra(KEY_ANCHOR_ID);
    }

    @Override
    protected void initViewEvent() {
    }

    @Override
    protected void initView() {
        setTitleString("商品详情");
        // With only two pages, a limit of 2 keeps both page fragments alive while swiping instead
        // of recreating them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new ShopDetailAdapter(getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);

        // The clipboard carries the share text (see onEvent(ShopShareEvent)), so it is emptied
        // when this screen is set up, and again in onResult.
        ClipBoardUtil.to(this, "");//清空剪贴板
        shareGoodId = "";  //清空分享的商品ID
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // goods_id and mAnchorId are static and are overwritten when another detail screen opens
        // on top. Reloading them from this screen's own intent before loadData makes the request
        // and the dialog use this screen's ids again.
        goods_id = getIntent().getStringExtra(KEY_ID);
        mAnchorId = getIntent().getStringExtra(KEY_ANCHOR_ID);
        loadData();
        ShopCarControl.fetchShopCarData();
    }

    @Override
    protected View createRightView() {
        // Title-bar right area: a favorite button and a share button side by side, each with 10 dp
        // padding on every side.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        int padding = (int) ResUtil.dpToPx(getResources(), 10);
        mFavorite = new ImageButton(this);
        mFavorite.setImageResource(R.drawable.collect);
        mFavorite.setBackgroundResource(R.drawable.default_bg_selector);
        mFavorite.setPadding(padding, padding, padding, padding);

        ImageButton button = new ImageButton(this);
        button.setImageResource(R.drawable.share);
        button.setBackgroundResource(R.drawable.default_bg_selector);
        button.setPadding(padding, padding, padding, padding);

        mFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Favoriting needs a login; without one, a login prompt is shown and nothing is
                // sent.
                if (!LoginUtil.isLogin()) {
                    LoginUtil.loginTip(HnShopDetailActivity.this);
                    return;
                }

                // The icon is flipped before the request is sent. Neither callback touches
                // isFavoites; they only show a toast, and the next loadData sets the server's
                // value.
                if (mGoodsBean != null) {
                    isFavoites = !isFavoites;
                    mFavorite.setImageResource(isFavoites ? R.drawable.collect_selected : R.drawable.collect);
                    UserControl.goodsFavorites(mGoodsBean.goods_id, new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                        @Override
                        public void hnSuccess(String response) {
                            T.show(HnShopDetailActivity.this, model.getM());
                        }

                        @Override
                        public void hnErr(int errCode, String errMsg) {
                            T.show(HnShopDetailActivity.this, "操作失败.");
                        }
                    });
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing is ignored until the product has loaded, since the dialog needs its
                // name, image, price and id.
                if (mGoodsBean == null) {
                    return;
                }
                shareGoodId = goods_id;
                mShopShareDialog = HnShopShareDialog.newInstance(mGoodsBean.goods_name, mGoodsBean.default_img,
                        mGoodsBean.goods_price, mGoodsBean.goods_id);
                mShopShareDialog.show(getSupportFragmentManager(), "share");
            }
        });

        layout.addView(mFavorite, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(button, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    /**
     * Fixed two-page adapter. Its constructor also fills the activity's fragment fields, so the
     * evaluation fragment gets the goods_id current at that moment.
     */
    class ShopDetailAdapter extends FragmentPagerAdapter {
        public ShopDetailAdapter(FragmentManager fm) {
            super(fm);
            mShopEvaluateFragment = HnShopEvaluateFragment.newInstance(goods_id);
            mShopIntroduceFragment = HnShopIntroduceFragment.newInstance();
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the introduction page; the only other position, 1, is the evaluations
            // page.
            if (position == 0) {
                return mShopIntroduceFragment;
            }
            return mShopEvaluateFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "图文详情";
            }
            return "评价";

        }
    }

    /**
     * Opens the shopping cart screen.
     */
    @OnClick(R.id.shop_car_view)
    public void onOpenShopCarClick(View v) {
        HnShopCartActivity.launcher(this);
    }

    /**
     * Also called directly by loadData with the product's goods total. A count of 0 or less makes
     * the badge INVISIBLE, which keeps its space. Above 99 the text is capped: 120 shows "99+", 5
     * shows "5".
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(ShopCarEvent event) {
        try {
            mSopCarNumView.setVisibility(event.num > 0 ? View.VISIBLE : View.INVISIBLE);
            if (event.num > 99) {
                mSopCarNumView.setText("99+");
            } else {
                mSopCarNumView.setText(event.num + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * GET request under this screen's request tag with goods_id and share_uid. On success it turns
     * the image URL list into pager ImageBeans, fills the introduction fragment, and rebuilds
     * mGoodsBean from the response.
     */
    private void loadData() {

        Http.get(getRequestTag(), P.build("goods_id:" + goods_id, "share_uid:" + share_uid), new HnResponseHandler<ShopDetailModel>(this, ShopDetailModel.class) {
            @Override
            public void hnSuccess(ShopDetailModel dataBean, String response) {
                List<SimpleImageViewPager.ImageBean> goodImages = new ArrayList<>();
                if(dataBean.d.getImgs() != null){
                    for (String url : dataBean.d.getImgs()) {
                        SimpleImageViewPager.ImageBean imageBean = new SimpleImageViewPager.ImageBean();
                        imageBean.imageUrl = url;
                        goodImages.add(imageBean);
                    }
                }
                mShopIntroduceFragment.setShopName(dataBean.d.getGoods_name());
                mShopIntroduceFragment.setShopPrice("¥" + dataBean.d.getGoods_price());
                mShopIntroduceFragment.setShopUrl(dataBean.d.getGoods_content());
                mShopIntroduceFragment.setImages(goodImages);
                mGoodsBean = new GoodsBean();
                // When the product has specs, product_value is read straight from the raw response
                // at d.product_value; getGoodsData later looks up variants there by spec string. A
                // JSON parse failure leaves it null. Each spec group becomes a TypeBean whose
                // options are copied from the item beans by Http.fill.
                if (dataBean.d.getGoods_spec() != null) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        mGoodsBean.product_value = obj.optJSONObject("d").optJSONObject("product_value");
                    } catch (JSONException e) {

                    }
                    for (ShopDetailModel.Bean.GoodsSpecBean type : dataBean.d.getGoods_spec()) {
                        ShopTypeUtil.TypeBean typeBean = new ShopTypeUtil.TypeBean();
                        typeBean.mTypeTitle = type.getSpec_name();
                        for (ShopDetailModel.Bean.GoodsSpecBean.ItemBean item : type.getItem()) {
                            ShopTypeUtil.TypeInfo typeInfo = new ShopTypeUtil.TypeInfo();
                            Http.fill(item, typeInfo);
                            typeBean.mTypeInfos.add(typeInfo);
                        }
                        mGoodsBean.mTypes.add(typeBean);
                    }
                }
                // These product-level defaults can later be overwritten by getGoodsData with the
                // selected variant's id, price, stock and image.
                mGoodsBean.goods_price = dataBean.d.getGoods_price();
                mGoodsBean.goods_name = dataBean.d.getGoods_name();
                mGoodsBean.goods_store = dataBean.d.getGoods_store();
                mGoodsBean.default_img = dataBean.d.getDefault_img();
                mGoodsBean.goods_commonid = dataBean.d.getGoods_commonid();
                mGoodsBean.goods_id = dataBean.d.getGoods_id();
                mGoodsBean.shop_cart_num = dataBean.d.shop_cart_num;

                // Only "1" (case-insensitive) allows buying: it enables both buttons and shows the
                // bar. Any other value disables them and sets the bar to GONE. The null checks
                // guard the bound views.
                if(dataBean.d.allowed_to_buy.equalsIgnoreCase("1")){
                    if (mPayView != null) {
                        mPayView.setEnabled(true);
                    }

                    if (mShopCarView != null) {
                        mShopCarView.setEnabled(true);
                    }
                    if (mControlLayout != null) {
                        mControlLayout.setVisibility(View.VISIBLE);
                    }
                }else {
                    if (mPayView != null) {
                        mPayView.setEnabled(false);
                    }

                    if (mShopCarView != null) {
                        mShopCarView.setEnabled(false);
                    }
                    if (mControlLayout != null) {
                        mControlLayout.setVisibility(View.GONE);
                    }
                }

                // Favorite icon and cart badge are refreshed from the server's answer.
                isFavoites = dataBean.d.isIs_favoites();
                mFavorite.setImageResource(isFavoites ? R.drawable.collect_selected : R.drawable.collect);
                onEvent(new ShopCarEvent(dataBean.d.getGoods_total()));
            }

            @Override
            public void hnErr(int errCode, String errMsg) {
                T.show(HnShopDetailActivity.this, errMsg);
            }

            @Override
            public void hnSuccess(String response) {
            }
        });
    }

    /**
     * Also serves as the method name for loadData's GET.
     */
    @Override
    protected String getRequestTag() {
        return Http.METHOD_GET_GOODS_INFO;
    }

    /**
     * Requires a login and a loaded product. The loading indicator shown here is hidden by the
     * dialog's updateView when the dialog builds its view.
     */
    @OnClick(R.id.add_shop_car_view)
    public void onAddShopCarClick(View v) {
        if (!LoginUtil.isLogin()) {
            LoginUtil.loginTip(this);
            return;
        }
        if (mGoodsBean != null) {
            if(!isClick){
                Dialog.show(this);
                new ShopSelectorDialog().setGoodsBean(mGoodsBean).show(getSupportFragmentManager(), "selector");
                isClick = true;
            }
        }
    }

    /**
     * Same flow as adding to the cart, but the dialog is flagged for fast buy, so its confirm
     * button orders right away.
     */
    @OnClick(R.id.pay_view)
    public void onPayClick(View v) {
        if (!LoginUtil.isLogin()) {
            LoginUtil.loginTip(this);
            return;
        }
        if (mGoodsBean != null) {
            if(!isClick){
                Dialog.show(this);
                new ShopSelectorDialog().setGoodsBean(mGoodsBean).setFastBuy(true).show(getSupportFragmentManager(), "selector");
                isClick = true;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so its UMShareListener callbacks on this activity
        // can fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a '#'-separated share text: a fixed phrase, the name, the Base64 image path, the
     * price, the Base64 goods id and the Base64 user id. For example, name "Cup" and price "9.9"
     * give phrase#Cup#<b64 img>#9.9#<b64 id>#<b64 uid>. QQ and WEIXIN copy it to the clipboard and
     * open their app. SINA passes it to ShareTipDialog with the full image URL and this activity
     * as listener. Any other media does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(ShopShareEvent event) {
        String token = UserControl.getUserId();
        String sharedText = "我发现了一个好宝贝，赶快去看看吧！" + "#" + mGoodsBean.goods_name + "#" + CipherUtils.base64Encode(mGoodsBean.default_img) +
                "#" + mGoodsBean.goods_price + "#" + CipherUtils.base64Encode(mGoodsBean.goods_id) + "#" + CipherUtils.base64Encode(token);
        if (event.media == SHARE_MEDIA.QQ) {
            ClipBoardUtil.to(this, sharedText);
            ClipBoardUtil.openQQ(this);
        }else if(event.media == SHARE_MEDIA.WEIXIN){
            ClipBoardUtil.to(this, sharedText);
            ClipBoardUtil.openWX(this);
        }else if(event.media == SHARE_MEDIA.SINA){
            ShareTipDialog.share(this,event.media, HnUrl.FILE_SERVER + mGoodsBean.default_img, sharedText, this);
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * Clears the clipboard after a share succeeds, so the share text does not linger.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        T.show(this, "分享成功");
        ClipBoardUtil.to(this, "");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        T.show(this, "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        T.show(this, "分享已取消");
    }

    /**
     * Bottom selector for spec, quantity and confirm. It reads the outer static mAnchorId and
     * share_uid when building its requests. The confirm button acts only while isFetchEnd is true,
     * and isFastBuy chooses between the order and cart paths.
     */
    public static class ShopSelectorDialog extends RBaseDialogFragment {
        GoodsBean                mGoodsBean;
        boolean isFetchEnd                = true;
        boolean isFastBuy                 = false;
        View typeLayout;
        HnProgressDialogFragment mProgressDialogFragment;

        /**
         * Must be called before show, because initView and updateView read mGoodsBean. The bean is
         * shared with the activity, not copied here.
         */
        public ShopSelectorDialog setGoodsBean(GoodsBean goodsBean) {
            mGoodsBean = goodsBean;
            return this;
        }

        public ShopSelectorDialog setFastBuy(boolean fastBuy) {
            isFastBuy = fastBuy;
            return this;
        }

        @Override
        protected int getContentView() {
            return R.layout.fragment_shop_selector;
        }

        /**
         * Clearing the static guard lets the cart and pay buttons open the selector again.
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            isClick = false;
        }

        /**
         * Order matters. updateView first fills the price, stock and buy limit and hides the
         * loading indicator. Then the spec layout is inflated. When specs exist, the confirm
         * button is enabled and the default selection is resolved at once. Each later selection
         * change disables the button until getGoodsData finds a matching variant; if none matches,
         * it stays disabled.
         */
        @Override
        protected void initView(Bundle savedInstanceState) {
            mProgressDialogFragment = new HnProgressDialogFragment();
            updateView();
            ((SimpleDraweeView) mViewHolder.v(R.id.shop_image_view)).setImageURI(OssUtil.handleUrl(mGoodsBean.default_img));
            typeLayout = ShopTypeUtil.inflateTypeLayout(mGoodsBean.mTypes, new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    checkOkButton(false);
                    HnLogUtils.e("商品详情:  " ,"商品选项改变");
                    getGoodsData(mGoodsBean.goods_commonid, ShopTypeUtil.getTypeStringFromLayout(typeLayout));
                }
            });
            if (null != mGoodsBean.mTypes && mGoodsBean.mTypes.size()>0) {
                checkOkButton(true);
                getGoodsData(mGoodsBean.goods_commonid, ShopTypeUtil.getTypeStringFromLayout(typeLayout));
            }
            mViewHolder.groupV(R.id.type_layout).addView(typeLayout);
            RxView.clicks(mViewHolder.v(R.id.close_view)).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    dismiss();
                }
            });
            RxView.clicks(mViewHolder.v(R.id.ok_view)).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Fast buy: the fast-buy request returns a cart id in "d", which is then sent
                    // to pre-order with type fast. On success the order is stored in
                    // ShopCarControl and the confirm-order screen opens, and the progress and this
                    // dialog are closed. Either error hides the loading indicators and shows the
                    // message. The normal path adds the chosen quantity to the cart.
                    if (isFetchEnd) {
                        if (isFastBuy) {
                            //快速下单
                            mProgressDialogFragment.show(getChildFragmentManager(), "progress");
                            Http.get(Http.METHOD_FATST_BUY, P.build("goods_id:" + mGoodsBean.goods_id,
                                            "anchor_id:" + mAnchorId, "uniqueId:" + mGoodsBean.unique, "share_uid:" + share_uid,
                                            "num:" + ((NumberButton) mViewHolder.v(R.id.count_view)).getNumber(), "anchor_id:" + mAnchorId),
                                    new HnResponseHandler<StringResponseModel>(StringResponseModel.class) {
                                        @Override
                                        public void hnSuccess(String response) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                String cartId = jsonObject.optString("d");
                                                //预结算
                                                Http.get(Http.METHOD_PRE_ORDER, P.build("type:fast", "cartId:" + cartId), new HnResponseHandler<OrderModel>(null, OrderModel.class) {
                                                    @Override
                                                    public void hnSuccess(String response) {
                                                        ShopCarControl.setOrderBean(model.d);
                                                        Dialog.hide();
                                                        HnConfirmOrderActivity.launcher(mBaseActivity, true);
                                                        mProgressDialogFragment.dismiss();
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void hnErr(int errCode, String errMsg) {
                                                        Dialog.hide();
                                                        mProgressDialogFragment.dismiss();
                                                        T.show(mBaseActivity, errMsg);
                                                    }
                                                });
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void hnErr(int errCode, String errMsg) {
                                            Dialog.hide();
                                            mProgressDialogFragment.dismiss();
                                            T.show(mBaseActivity, errMsg);
                                        }
                                    });

                        } else {
                            //添加到购物车
                            addCart(mGoodsBean.goods_id, ((NumberButton) mViewHolder.v(R.id.count_view)).getNumber());
                        }
                    }
                }
            });
        }

        /**
         * The confirm button's enabled state gates both the order path and the cart path.
         */
        private void checkOkButton(boolean enable) {
            mViewHolder.v(R.id.ok_view).setEnabled(enable);
        }

        /**
         * A stock of "0" disables confirm and swaps its background. The buy limit is stock minus
         * the count already in the cart: stock "10" with 3 in the cart allows 7. It also hides the
         * loading indicator shown by the activity's button handler.
         */
        private void updateView() {
            if (mGoodsBean == null) {
                return;
            }
            if ("0".equalsIgnoreCase(mGoodsBean.goods_store)) {
                mViewHolder.tv(R.id.ok_view).setEnabled(false);
                mViewHolder.tv(R.id.ok_view).setBackgroundResource(R.drawable.shop_store_unclick_shape);
            } else {
                mViewHolder.tv(R.id.ok_view).setEnabled(true);
                mViewHolder.tv(R.id.ok_view).setBackgroundResource(R.drawable.default_send_bg_selector);
            }
            mViewHolder.tV(R.id.shop_price_view).setText("¥" + mGoodsBean.goods_price);
            mViewHolder.tV(R.id.shop_count_view).setText("库存" + mGoodsBean.goods_store + "件");
            int buyMax = Integer.valueOf(mGoodsBean.goods_store) - mGoodsBean.shop_cart_num;
            ((NumberButton)mViewHolder.v(R.id.count_view)).setBuyMax(buyMax);
            Dialog.hide();
        }

        /**
         * Does nothing if the common id or the spec string is empty. The spec string built from
         * the current radio selection is the key into product_value. On a match, the bean takes
         * the variant's product_id, price, stock, image and unique, the view is refreshed, and
         * confirm is enabled only when stock is not "0". Later cart or buy requests then send the
         * variant's id. With no match, the bean stays unchanged.
         */
        private void getGoodsData(String goods_commonid, String specAll) {
            if (TextUtils.isEmpty(goods_commonid) || TextUtils.isEmpty(specAll)) {
                return;
            }
            JSONObject jsonObject = mGoodsBean.product_value.optJSONObject(specAll);
            if(jsonObject != null){
                mGoodsBean.goods_id = jsonObject.optString("product_id");
                mGoodsBean.goods_price = jsonObject.optString("price");
                mGoodsBean.goods_store = jsonObject.optString("stock");
                mGoodsBean.default_img = jsonObject.optString("image");
                mGoodsBean.unique = jsonObject.optString("unique");
                updateView();
                checkOkButton(!"0".equalsIgnoreCase(mGoodsBean.goods_store));
            }

        }

        /**
         * Adds the item using the outer mAnchorId, the variant's unique id and share_uid. The
         * handler is constructed with the hosting activity cast to OnRequestErrCallBack, so the
         * host must implement it. On success the dialog closes and the cart data is fetched again;
         * on error the message is shown.
         */
        private void addCart(String goods_id, int num) {
            Http.get(Http.METHOD_ADD_CART, P.build("goods_id:" + goods_id, "num:" + num, "anchor_id:" + mAnchorId,
                    "uniqueId:" + mGoodsBean.unique, "share_uid:" + share_uid), new HnResponseHandler<BaseResponseModel>((OnRequestErrCallBack) mBaseActivity, BaseResponseModel.class) {

                @Override
                public void hnSuccess(String response) {
                    dismiss();
                    Dialog.hide();
                    ShopCarControl.fetchShopCarData();
                }

                @Override
                public void hnErr(int errCode, String errMsg) {
                    T.show(mBaseActivity, errMsg);
                    Dialog.hide();
                }
            });
        }

    }


    /**
     * Mutable product snapshot shared by the activity and the selector dialog. Values are kept as
     * the strings the server sent; goods_store is parsed as an integer in updateView.
     */
    public static class GoodsBean {
        public String               goods_id;
        public String               goods_commonid;
        public String               default_img;
        public String               goods_name;
        public String               goods_price;
        public String               goods_store;
        /**
         * Quantity already in the cart, subtracted from stock to get the buy limit.
         */
        public int                  shop_cart_num;
        public ArrayList<ShopTypeUtil.TypeBean> mTypes        = new ArrayList<>();
        /**
         * Maps each spec-combination string to its variant object; null when the product has no
         * specs or the response could not be parsed.
         */
        public JSONObject          product_value;
        /**
         * Blank until getGoodsData resolves a variant; sent as uniqueId with cart and fast-buy
         * requests.
         */
        public String              unique        = "";
    }

}
