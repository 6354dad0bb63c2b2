/*
 * Response model whose d field holds one int, remaining.
 */
package com.hn.zan.bean.model;

import com.hn.library.http.BaseResponseModel;

public class PhotoNumResponseModel extends BaseResponseModel
{

	public PhotoNum d;

	public class PhotoNum
	{
		public int remaining;
	}
}
