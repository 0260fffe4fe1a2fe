/*
 * Parses the admin order list reply into OrderAdminModel items, one for each element of the "data"
 * array. Each item holds the order id and number, recipient, logistics status, shop, creation
 * time, refund and order state, plus orderList, which holds OrderInfoListModel goods rows from
 * "goodsList". Most keys match field names, but pay_status is read from "order_state". The
 * order-level img is taken from the goods entries, so after the inner loop it holds the last goods
 * entry's "img".
 */
package com.miletec.juhuishops.model;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.AppUtil;
import com.miletec.common.util.MyException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 管理员订单请求
 */
public class OrderAdminModel implements Serializable{

	private static final long serialVersionUID = 7356193187382431860L;

	public String id;//order_id
	public String order_no;//订单号码
	public String accept_name;//订单接受者信息
	public String distribution_status;//物流状态
	public String shop_name;//商铺名称
	public String create_time;//订单时间
	public String refund;//退款
	public String pay_status;// 订单状态
	public String img;
	public String goods_name;
	/**
	 * Goods rows in reply order; the list is non-null on a normal return and empty when
	 * "goodsList" has no elements.
	 */
	public List<OrderInfoListModel> orderList;

	/**
	 * Throws MyException on a non-200 code; otherwise it returns one order for each "data"
	 * element, in reply order.
	 */
	public static List<OrderAdminModel> getOrderinfoCount(
			JSONObject paramJSONObject) throws MyException {
		JSONObject jsonObject = null;

		int code = AppUtil.getJsonIntegerValue(paramJSONObject, "code", -1);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code,
					AppUtil.getJsonStringValue(paramJSONObject, "msg"));
			throw new MyException(errorType.getErrorBody(), errorType
					.getErrorCode().intValue());
		}
		List<OrderAdminModel> list = new ArrayList<OrderAdminModel>();

		JSONArray jsonArray = AppUtil
				.getJsonArray(paramJSONObject, "data");

		for (int i = 0; i < jsonArray.length(); i++) {
			OrderAdminModel oam = new OrderAdminModel();
			jsonObject = AppUtil.getJsonObject(jsonArray, i);
			
			// Created before the fields are read, so each order has its own goods list even if
			// "goodsList" is empty.
			oam.orderList = new ArrayList<OrderInfoListModel>();

			oam.id = AppUtil.getJsonStringValue(jsonObject, "id");
			oam.order_no= AppUtil.getJsonStringValue(jsonObject, "order_no");
			oam.accept_name = AppUtil.getJsonStringValue(
					jsonObject, "accept_name");
			oam.distribution_status = AppUtil.getJsonStringValue(
					jsonObject,"distribution_status");
			oam.shop_name = AppUtil.getJsonStringValue(
					jsonObject, "shop_name");
			oam.create_time = AppUtil.getJsonStringValue(
					jsonObject,"create_time");
			oam.refund = AppUtil
					.getJsonStringValue(jsonObject,"refund");
			// Stored as pay_status but read from the reply key "order_state".
			oam.pay_status = AppUtil
					.getJsonStringValue(jsonObject,"order_state");
			
			// "goodsList" is read from each order element, not from the top-level reply.
			JSONArray arry = AppUtil.getJsonArray(jsonObject, "goodsList");
			for(int k = 0; k < arry.length(); k++){
				
				OrderInfoListModel olist = new OrderInfoListModel();
				JSONObject  object = AppUtil.getJsonObject(arry, k);
				
                olist.real_price = AppUtil
						.getJsonStringValue(object, "real_price");

				olist.goods_name = AppUtil
				.getJsonStringValue(object, "goods_name");
				// Written on the order, not the goods row, so each pass replaces it. With two
				// goods, img ends as the second entry's value.
				oam.img = AppUtil
						.getJsonStringValue(object, "img");
				
				olist.goods_array = AppUtil
						.getJsonStringValue(object, "goods_array");
				olist.goods_nums = AppUtil
						.getJsonStringValue(object, "goods_nums");
				
				// Goods rows are appended, so their order matches "goodsList".
				oam.orderList.add(olist);
			}
			
            list.add(oam);

		}
		return list;

	}
}
