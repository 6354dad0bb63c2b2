/*
 * Builds a vertical layout that inflates avatar_with_crown_view into itself and keeps its avatar
 * image and crown image. The constructor first inflates the layout, then reads the crown drawable
 * from the first AvatarWithCrownView attribute and applies it when present. setCrownAvatar loads
 * the avatar through OssUtil. setOrientation is overridden so the layout stays vertical.
 */
package com.hn.zan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.zan.R;
import com.hn.zan.utils.OssUtil;

public class AvatarWithCrownView extends LinearLayout {

    @Override
    public void setOrientation(int orientation) {
        // The requested orientation is ignored, so any call, including one made by the parent
        // class, leaves the layout vertical.
        super.setOrientation(VERTICAL);
    }

    public AvatarWithCrownView(Context context) {
        this(context, null);
    }

    public AvatarWithCrownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarWithCrownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation comes first because the attribute step below needs mCrownAngle to exist.
        initLayout();
        TypedArray dTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AvatarWithCrownView);
        if (dTypedArray != null) {
            // Index 0 is the first attribute declared in the AvatarWithCrownView styleable.
            mCrownViewImage = dTypedArray.getDrawable(0);
            dTypedArray.recycle();
        }
        // Without the attribute, the crown keeps whatever image the inflated layout gives it.
        if (mCrownViewImage != null) {
            mCrownAngle.setImageDrawable(mCrownViewImage);
        }
    }

    private void initLayout() {
        // attach the inflated layout to this view so it is displayed
        View view = View.inflate(getContext(), R.layout.avatar_with_crown_view, this);
        mCrownAvatar = view.findViewById(R.id.crown_avatar);
        mCrownAngle = view.findViewById(R.id.crown_angle);
    }

    private SimpleDraweeView mCrownAvatar;
    private ImageView mCrownAngle;
    private Drawable mCrownViewImage;

    /**
     * 设置王冠图像
     */
    public void setCrownAvatar(String avatarRes) {
        // Both 50s are passed straight to OssUtil along with the view and the avatar string.
        OssUtil.hanleAnchorPageUserHeaderImg(mCrownAvatar, avatarRes, 50, 50);
    }

    /**
     * 设置王冠角标图像
     */
    private void setCrownAngle(int angleRes) {
        // This sets the background, which ImageView draws behind any drawable set from the
        // attribute.
        mCrownAngle.setBackgroundResource(angleRes);
    }

}
