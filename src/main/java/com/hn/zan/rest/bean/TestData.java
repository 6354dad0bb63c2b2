/*
 * Holds a fixed JSON string that looks like a paged restaurant-list response. It has totals, a
 * page number, a page size, a descending sort on id, and six entries, each with rest_id,
 * rest_name, an image URL and rest_owner_part. It can be parsed wherever the list is shown without
 * contacting a server.
 */
package com.hn.zan.rest.bean;

public class TestData {

	/**
	 * 测试餐馆的数据
	 */
	public static String REST_LIST_DATA
			= "{\"totalCount\":17,\"currentPage\":1,\"totalPage\":0,"
			+ "\"pageSize\":10,\"orders\":[{\"orderType\":\"DESC\",\"field\":\"id\"}],\"list\":[{" +
			"\"rest_id\":1,\"rest_name\":\"音箱狂欢\","
			+"\"imgUrl\":\"https://img.shop.example/5608f3b5Nc8d90151.jpg"
			+"\",\"rest_owner_part\":1},{\"rest_id\":2,\"rest_name\":\"手机国庆礼\",\"imgUrl\""
			+":\"https://img.shop.example/5608eb8cN9b9a0a39.jpg\",\"rest_owner_part\":1},{"
			+"\"rest_id\":3,\"rest_name\":\"IT生活\",\"imgUrl\":\"https://img.shop.example/5608cae6Nbb1a39f9."
			+"jpg\",\"rest_owner_part\":1},{\"rest_id\":4,\"rest_name\""
			+":\"母婴萌宝\",\"imgUrl\":\"https://img.shop.example/5608b7cdN218fb48f.jpg\","
			+"\"rest_owner_part\":1},{\"rest_id\":5,\"rest_name\":\"国庆大礼包\",\"imgUrl\":\"https://"
			+"img.shop.example/560b5a7eN214306c8.jpg\",\"rest_owner_part\":1},{"
			+"\"rest_id\":6,\"rest_name\":\"手机大放假\",\"imgUrl\":\"https"
			+"://img.shop.example/560a409eN35e252de.jpg\",\"rest_owner_part\":1}]}";

}
