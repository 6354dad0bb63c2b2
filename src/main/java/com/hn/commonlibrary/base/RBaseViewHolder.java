package com.hn.commonlibrary.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hn.commonlibrary.viewgroup.RRecyclerView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * View holder with cached lookups by id under short names (v, tV, imgV, reV, ...). A lookup of an
 * id that is not in the item view returns null. It is also used on whole screens and dialogs.
 */
public class RBaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final int mViewType;

    public RBaseViewHolder(View itemView) {
        this(itemView, 0);
    }

    public RBaseViewHolder(View itemView, int viewType) {
        super(itemView);
        mViewType = viewType;
    }

    /**
     * The view type the holder was created for.
     */
    public int getViewType() {
        return mViewType;
    }

    /**
     * The view with this id, typed as the caller needs it.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T v(int resId) {
        View view = mViews.get(resId);
        if (view == null) {
            view = itemView.findViewById(resId);
            if (view != null) {
                mViews.put(resId, view);
            }
        }
        return (T) view;
    }

    public View r(int resId) {
        return v(resId);
    }

    public TextView tV(int resId) {
        return v(resId);
    }

    public TextView tv(int resId) {
        return v(resId);
    }

    public TextView textView(int resId) {
        return v(resId);
    }

    public ImageView imgV(int resId) {
        return v(resId);
    }

    public ImageView imageView(int resId) {
        return v(resId);
    }

    public SimpleDraweeView sdv(int resId) {
        return v(resId);
    }

    public SimpleDraweeView simpleDraweeView(int resId) {
        return v(resId);
    }

    public RRecyclerView reV(int resId) {
        return v(resId);
    }

    public CompoundButton cV(int resId) {
        return v(resId);
    }

    public ViewGroup groupV(int resId) {
        return v(resId);
    }

    public ViewGroup viewGroup(int resId) {
        return v(resId);
    }

    /**
     * The view whose tag equals the given text (not cached).
     */
    public View tag(String tag) {
        return itemView.findViewWithTag(tag);
    }

    /**
     * Fills the item view from a bean: for each field of the bean (and its superclasses), a
     * TextView tagged with the field's name gets the field's value as text. Null values give an
     * empty text; fields without such a view are skipped.
     */
    public void fillView(Object bean) {
        if (bean == null) {
            return;
        }
        Class<?> cls = bean.getClass();
        while (cls != null && cls != Object.class) {
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                View view = itemView.findViewWithTag(field.getName());
                if (!(view instanceof TextView)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    ((TextView) view).setText(value == null ? "" : String.valueOf(value));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cls = cls.getSuperclass();
        }
    }
}
