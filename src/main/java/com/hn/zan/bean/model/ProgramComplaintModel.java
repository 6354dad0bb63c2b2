package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

/**
 * 节目投诉 (r/addComplaint): callers read only the code.
 */
public class ProgramComplaintModel extends BaseResponseModel {
}
