package com.hn.zan.bean.bean;

/**
 * Declares no fields or methods, so instances carry no data.
 */
public class AlbumBean {

}
