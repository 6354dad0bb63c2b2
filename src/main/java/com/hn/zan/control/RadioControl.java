/*
 * Keeps the playback mode and the list sort-order flag for an audio list screen, and turns
 * RadioBean lists into URL lists and click positions. The mode is read once from the
 * "AudioPlayConfig" preferences in the constructor, then cycled in memory by changePlayType. The
 * mode also indexes the name and icon arrays. The order tag flips between "0" and "1", and isUp
 * and getOppositeOrderTag read it.
 */
package com.hn.zan.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hn.zan.R;
import com.hn.zan.bean.bean.RadioBean;
import com.hn.zan.http.Http;

import java.util.ArrayList;
import java.util.List;

public class RadioControl {
    public final static int SINGLE          = 0;
    public final static int SINGLERECIRCLE  = 1;
    public final static int RANDOM          = 2;
    public final static int LISTRECIRCLE    = 3;


    private String orderTag = "0";
    /**
     * Both arrays are indexed by playtype, so entry i must match the constant with value i (SINGLE
     * 0 through LISTRECIRCLE 3).
     */
    private final String[]  PLAY_TYPE_NAME  = new String[]{ "顺序播放", "单曲循环", "随机播放", "列表循环"};
    private final int[]     PLAY_TYPE_IMG   = new int[]{    R.mipmap.playmodle_list, R.mipmap.playmodle_single_recycle, R.mipmap.playmodle_random, R.mipmap.playmodle_list_recycle};
    private int playtype = SINGLE;

    public RadioControl(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("AudioPlayConfig",Context.MODE_PRIVATE);
        // A stored value outside 0..3 would make getPlayImageResuorce and getPlayTypeName throw
        // ArrayIndexOutOfBoundsException; nothing here writes the mode back.
        playtype = sharedPreferences.getInt("play_mode", RadioControl.SINGLE);

    }
    public int getPlaytype() {
        return playtype;
    }

    public int changePlayType(){
        // Cycles through the four modes, for example LISTRECIRCLE 3 becomes 4 % 4 = 0, which is
        // SINGLE.
        playtype = ++playtype % 4;
        return playtype;
    }

    public String getOrderTag() {
        return orderTag;
    }

    public void setOrderTag(String orderTag) {
        this.orderTag = orderTag;
    }

    /**
     * Any tag other than "0" is treated as "1" and becomes "0"; returns true only when the new tag
     * is "0". A null tag from setOrderTag would throw here.
     */
    public boolean changeOrderTag(){
        if(orderTag.equals("0")){
            orderTag = "1";
            return false;
        }else {
            orderTag = "0";
            return true;
        }
    }
    public String getOppositeOrderTag(){
        return  orderTag.equals("0")?"1":"0";
    }

    public boolean isUp(){
        if(orderTag.equals("0")){
            return true;
        }else {
            return false;
        }
    }
    public int getPlayImageResuorce(){
        return PLAY_TYPE_IMG[playtype];
    }

    public String getPlayTypeName(){
        return PLAY_TYPE_NAME[playtype];
    }

    /**
     * Returns null for a null list; otherwise each bean yields exactly one entry, so URL indexes
     * line up with the bean list indexes.
     */
    public List<String> changeRadioBeanListToUrlList(List<RadioBean> radioBeenList){
        List<String> list =  null;

        if(radioBeenList != null){
            list = new ArrayList<>();
            for (int i =0; i< radioBeenList.size();i++){
                RadioBean bean = radioBeenList.get(i);
                if (!TextUtils.isEmpty(bean.getVoicepath())){

                }
                String radioUrl = Http.handleDownloadPath(bean.getVoicepath());
                list.add(radioUrl);
            }
        }
        return list;
    }
    /**
     * Returns the index of the first bean whose id matches; when there is no match, a null
     * argument or an empty id, it falls back to 0, which is the same as the first item.
     */
    public int getRadioPostion(RadioBean clickedBean, List<RadioBean>  mRadioBeanList){
        int position = 0;
        if(mRadioBeanList != null && clickedBean != null &&!TextUtils.isEmpty(clickedBean.getId())){
            for (int i =0; i< mRadioBeanList.size();i++){
                RadioBean bean = mRadioBeanList.get(i);
                if(TextUtils.equals(bean.getId(), clickedBean.getId())){
                    position = i;
                    break;
                }
            }
        }
        return position;
    }
}
