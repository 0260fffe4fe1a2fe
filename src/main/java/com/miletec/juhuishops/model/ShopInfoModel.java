/*
 * Parses a goods-list reply into one ShopInfoModel per entry of the "data" array, keeping array
 * order. getshopinfoCount throws a MyException from the reply's "code" and "msg" when "code" is
 * not 200. Otherwise it copies each object's nine fields as strings, with no numeric conversion.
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
 * @文件：ShopInfoModel.java
 * @描述：商品列表内容获取
 */
public class ShopInfoModel implements Serializable
{
	private static final long serialVersionUID = -5446133111378265948L;
	public static List<ShopInfoModel> getshopinfoCount(JSONObject json) throws MyException{
		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		System.out.println("");
		if (code != 200) {
			ErrorType error = new ErrorType(code, AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(error.getErrorBody(), error.getErrorCode());
		}
		List<ShopInfoModel> list = new ArrayList<ShopInfoModel>();
		JSONArray j=AppUtil.getJsonArray(json, "data");
		for(int i=0;i<j.length();i++){
			// A fresh item is made per entry, so no values carry over between rows. For example, a
			// "data" array of five objects returns five separate items.
			ShopInfoModel item=new ShopInfoModel();
			JSONObject obj=AppUtil.getJsonObject(j, i);
			item.id=AppUtil.getJsonStringValue(obj, "id");
			item.goods_name=AppUtil.getJsonStringValue(obj, "goods_name");
			item.img=AppUtil.getJsonStringValue(obj, "img");
			item.sell_price=AppUtil.getJsonStringValue(obj, "sell_price");
			item.sale=AppUtil.getJsonStringValue(obj, "sale");
			item.store_nums=AppUtil.getJsonStringValue(obj, "store_nums");
			item.create_time=AppUtil.getJsonStringValue(obj, "create_time");
			// alarm is kept as a raw string beside store_nums, and no comparison between the two
			// is made here.
			item.alarm=AppUtil.getJsonStringValue(obj, "alarm");
			item.market_price=AppUtil.getJsonStringValue(obj, "market_price");
			list.add(item);
		}
		return list;
	}
	public String id;
	public String img;
	public String sell_price;
	public String alarm;//警戒值
	public String goods_name;
	public String sale;
	public String store_nums;
	public String create_time;
	public String market_price;//原价

}
