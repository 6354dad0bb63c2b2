/*
 * An empty class with no members or behaviour.
 */
package com.hn.zan.adapter;

public class LoveVideoAdapter {
}
