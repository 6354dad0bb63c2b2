package com.hn.zan.bean.bean;

/**
 * Public fields with no checks, so any of them may be null.
 */
public class CommentAnswerBean {

    public String from;// 留言用户
    public String to;// 被回复的用户
    public String info;// 回复内容
}
