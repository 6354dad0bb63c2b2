/*
 * Declares an empty class that carries no fields or methods of its own.
 */
package com.hn.zan.bean;

public class HomeRecyclerItemBean {

}
