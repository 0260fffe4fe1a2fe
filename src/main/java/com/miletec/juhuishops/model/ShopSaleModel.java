/*
 * Parses a sales-statistics reply into one ShopSaleModel: the "data" object's "year" value plus a
 * list of per-date entries from its "goods_list" array. A "code" other than 200 is thrown as
 * MyException before "data" is read.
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
 * 
 * @文件：ShopSaleModel.java
 * @描述：商铺统计
 */
public class ShopSaleModel  implements Serializable {
	private static final long serialVersionUID = 9192779439490495728L;
	public static ShopSaleModel getshopSaleCount(JSONObject json) throws MyException {
		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType error = new ErrorType(code, AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(error.getErrorBody(), error.getErrorCode());
		}
		List<ShopSaleModel> list = new ArrayList<ShopSaleModel>();
		JSONObject j=AppUtil.getJsonObject(json, "data");
		ShopSaleModel item=new ShopSaleModel();
		// yearMoth is filled from the "year" key, not from a key of its own name.
		item.yearMoth=AppUtil.getJsonStringValue(j, "year");
		JSONArray arry=AppUtil.getJsonArray(j, "goods_list");
		// Created before the loop, so an empty "goods_list" gives an empty list. Each entry's
		// date, amount and count stay strings and keep array order.
		item.ssmList=new ArrayList<ShopSaleMothModel>();
		for(int i=0;i<arry.length();i++){
			JSONObject obj=AppUtil.getJsonObject(arry, i);
			ShopSaleMothModel model=new ShopSaleMothModel();
			model.date=AppUtil.getJsonStringValue(obj, "date");
			model.sales_amount=AppUtil.getJsonStringValue(obj, "sales_amount");
			model.sales_nums=AppUtil.getJsonStringValue(obj, "sales_nums");
			item.ssmList.add(model);
		}
		return item;
	}
	public String yearMoth;
	public List<ShopSaleMothModel> ssmList;
}
