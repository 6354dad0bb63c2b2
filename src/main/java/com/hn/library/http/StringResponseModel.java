/*
 * Reply model that adds a string payload field d to the base reply fields.
 */
package com.hn.library.http;

public class StringResponseModel extends BaseResponseModel{
    public String d;
}
