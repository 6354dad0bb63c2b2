/*
 * Holds the banner's fixed settings as public constants: whether it auto-plays, which indicator
 * style to draw, where the indicator sits, and three numeric sizes.
 */
package com.hn.zan.config;

/**
 * banner的配置文件
 */
public class BannerConfig {

    /**
     * 自动轮播启用规则
     */
    public final static boolean IS_AUTO_PLAY = true;

    /**
     * 点样式
     */
    //无
    public final static int NOT_INDICATOR = 0;
    //圆点
    public final static int CIRCLE_INDICATOR = 1;
    //数字
    public final static int NUM_INDICATOR = 2;
    //数字+标题
    public final static int NUM_INDICATOR_TITLE = 3;
    //圆点+标题
    public final static int CIRCLE_INDICATOR_TITLE = 4;


    /**
     * 指示器的位置
     */

    public final static int LEFT = 5;

    /**
     * The position codes 5 to 7 continue after the style codes 0 to 4, so a position value never
     * equals a style value.
     */
    public final static int CENTER = 6;

    public final static int RIGHT = 7;


    public final static int TIME = 2000;
    public final static int INDICATOR_SIZE = 20;
    public final static int PADDING_SIZE = 5;


}
