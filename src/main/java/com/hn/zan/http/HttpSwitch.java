/*
 * Shows a popup menu of server choices anchored to a view, first toasting whether Http.BASE_URL
 * contains .com. Picking filter_inner or filter_outer passes -1 or 1 to Http.switchHttp and
 * confirms with a toast.
 */
package com.hn.zan.http;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.hn.commonlibrary.util.T;
import com.hn.zan.R;
import com.hn.zan.application.AppInit;

import java.lang.reflect.Field;

public class HttpSwitch {

    public static void show(Context context, View view) {
        //1.构造方法实例化
        PopupMenu popupMenu = new PopupMenu(context, view);
        //2.填充menu布局
        popupMenu.inflate(R.menu.http_change_menu);

        Field field;
        try {
            // Reads PopupMenu's private mPopup helper by reflection to force item icons to show.
            // If the field is missing or of another type, the error is printed and the menu still
            // shows, only without forced icons.
            field = popupMenu.getClass().getDeclaredField("mPopup");
            field.setAccessible(true);
            MenuPopupHelper helper = (MenuPopupHelper) field.get(popupMenu);
            helper.setForceShowIcon(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(Http.BASE_URL.contains(".com")){
            T.show(context,"6.0.8 当前-->外网IP");
        }else {
            T.show(context,"6.0.8当前-->内网IP");
        }

        //3.设置menu监听
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {



                if(item.getItemId() == R.id.filter_inner){
                    Http.switchHttp(-1);
                    T.show(AppInit.app, "已切换->内网IP");
                }else if(item.getItemId() == R.id.filter_outer){
                    Http.switchHttp(1);
                    T.show(AppInit.app, "已切换->外网IP");
                }

                // Returning true marks every click as handled, including items with other ids.
                return true;
            }
        });
        //4.显示menu
        popupMenu.show();
    }
}
