package com.hn.zan.bean;

/**
 * d of UserDetailModel. The screens only use the model's code and message, so no user field is
 * read here.
 */
public class UserDetail {
}
