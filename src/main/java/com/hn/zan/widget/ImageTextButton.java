/*
 * A RelativeLayout that builds an optional icon with a title centred under it from XML attributes,
 * then keeps every touch for itself so it acts as one button. init reads the styled attributes by
 * index, creates the icon only for a positive resource id, and inflates the title from a layout.
 * It then adds both children with margins taken from the attributes. changeState, setTitle and
 * setIcon later swap the image, text or colour on the views init built.
 */
package com.hn.zan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hn.zan.R;

public class ImageTextButton extends RelativeLayout {
    private ImageView icon;
    private TextView title;

    /**
     * Skips init, so no children are built and icon and title stay null.
     */
    public ImageTextButton(Context context) {
        super(context);
    }


    public ImageTextButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImageTextButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ImageTextButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public void init(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            // Attributes are read by position, so indices 0 to 6 follow the order of the
            // ImageTextButton styleable array. 3 is the icon, 4 its size, 2 the icon top margin, 1
            // and 0 the title bottom and top margins, 5 the text and 6 the text colour.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageTextButton);
            int icon_id = typedArray.getResourceId(3, 0);
            if (icon_id > 0) {
                this.icon = new ImageView(context);
                icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                this.icon.setImageResource(icon_id);
                // The icon's id is set to its drawable id so the title can be placed BELOW it
                // through that id.
                this.icon.setId(icon_id);
                this.icon.setClickable(false);
            }

            // Missing dimension attributes default to 0, so an absent icon size gives a 0 by 0
            // icon box.
            float icon_size = typedArray.getDimension(4, 0);

            float icon_margin_top = typedArray.getDimension(2, 0);
            float title_margin_bottom = typedArray.getDimension(1, 0);
            float title_margin_top = typedArray.getDimension(0, 0);

            String txt = typedArray.getString(5);
            // Inflated with no parent, so the layout root's own layout params are dropped and
            // txtParams is used when the title is added below.
            title = (TextView) LayoutInflater.from(context).inflate(R.layout.hn_image_text_button_txt, null);
            title.setText(txt);
            // Colour is set only when the attribute is present; otherwise the inflated layout's
            // colour stays.
            if (typedArray.hasValue(6)) {
                title.setTextColor(typedArray.getColor(6, 0));
            }
            // Recycled only after the last read, since the array cannot be used once recycled.
            typedArray.recycle();

            LayoutParams layoutParams = new LayoutParams((int) icon_size, (int) icon_size);
            layoutParams.setMargins(0, (int) icon_margin_top, 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            if (this.icon != null) {
                addView(this.icon, layoutParams);
            }

            LayoutParams txtParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            txtParams.setMargins(0, (int) title_margin_top, 0, (int) title_margin_bottom);
            // Without an icon, the title sits at the top, centred, spaced only by its own margins.
            if (this.icon != null) {
                txtParams.addRule(RelativeLayout.BELOW, icon.getId());
            }
            txtParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            addView(this.title, txtParams);
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always intercepting sends every touch to this layout's onTouchEvent, so the icon and
        // title never get events and the whole area behaves as a single click target.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Changes icon image and title colour together and asks for a redraw; icon exists only if the
     * XML gave a positive icon resource.
     */
    public void changeState(int icon_res, int title_color) {
        this.icon.setImageResource(icon_res);
        this.title.setTextColor(title_color);
        this.postInvalidate();
    }

    public void setTitle(String str) {
        this.title.setText(str);
    }

    public void setIcon(int icon) {
        this.icon.setImageResource(icon);
    }


}
