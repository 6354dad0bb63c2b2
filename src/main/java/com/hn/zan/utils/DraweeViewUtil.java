package com.hn.zan.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Loading pictures into Fresco views: from an address, from a drawable, resized, round.
 */
public class DraweeViewUtil {

    private DraweeViewUtil() {
    }

    /**
     * Width in pixels of one cell when the screen width is split into that many columns.
     */
    public static int getItemSize(Context context, int columns) {
        return context.getResources().getDisplayMetrics().widthPixels / Math.max(columns, 1);
    }

    /**
     * Shows the picture at the address; an empty address clears the view.
     */
    public static void setDraweeViewHttp(SimpleDraweeView view, String url) {
        if (view == null) {
            return;
        }
        view.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    /**
     * Like setDraweeViewHttp, and animated pictures (GIF, WebP) play by themselves.
     */
    public static void setDraweeViewHttp2(SimpleDraweeView view, String url) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            view.setImageURI((Uri) null);
            return;
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    /**
     * Shows a picture decoded at about width x height dp, to save memory on small thumbnails.
     */
    public static void resize(SimpleDraweeView view, String url, int width, int height) {
        if (view == null || TextUtils.isEmpty(url)) {
            return;
        }
        float density = view.getResources().getDisplayMetrics().density;
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(Math.max(1, (int) (width * density)), Math.max(1, (int) (height * density))))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    /**
     * Shows a drawable of the app.
     */
    public static void setDraweeViewRes(SimpleDraweeView view, int resId) {
        if (view != null) {
            view.setActualImageResource(resId);
        }
    }

    /**
     * Makes the picture a circle.
     */
    public static void setDraweeViewRound(SimpleDraweeView view) {
        setDraweeViewRound(view, true);
    }

    /**
     * A circle when circle is true, otherwise a rectangle with rounded corners.
     */
    public static void setDraweeViewRound(SimpleDraweeView view, boolean circle) {
        if (view == null) {
            return;
        }
        RoundingParams params = circle ? RoundingParams.asCircle()
                : RoundingParams.fromCornersRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                view.getResources().getDisplayMetrics()));
        view.getHierarchy().setRoundingParams(params);
    }

    /**
     * A light grey stands in while the picture loads.
     */
    public static void setPlaceholderImage(SimpleDraweeView view) {
        if (view != null) {
            view.getHierarchy().setPlaceholderImage(new ColorDrawable(Color.parseColor("#EEEEEE")));
        }
    }
}
