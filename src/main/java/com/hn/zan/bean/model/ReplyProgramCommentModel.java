package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

/**回复节目评论
 */
public class ReplyProgramCommentModel extends BaseResponseModel {
}
