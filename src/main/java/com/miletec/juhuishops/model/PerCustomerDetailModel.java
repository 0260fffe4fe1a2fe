/*
 * Parses one customer's detail reply: profile fields come from the data object, and each element
 * of its order_list array becomes a PerCustomerDetailListModel row in array order.
 * getPerCustomerDetailCount checks the reply code first and throws MyException for anything other
 * than 200, so no partial model is returned in that case.
 */
package com.miletec.juhuishops.model;

import android.util.Log;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.AppUtil;
import com.miletec.common.util.MyException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PerCustomerDetailModel implements Serializable {

	private static final long serialVersionUID = -2851973074133134187L;

	public String head_img;
	/**
	 * Kept as the text sent, not parsed to a number.
	 */
	public String order_count;
	public String username; 
	public String shop_name;
	public String phone;
	/**
	 * vallage_name and vallage_city match the server keys as spelled.
	 */
	public String vallage_name;
	public String vallage_city;
	public String address;
	
	public String user_weixin;
	public String remark;
	public List<PerCustomerDetailListModel> pcdList;
	
	public static PerCustomerDetailModel getPerCustomerDetailCount(JSONObject json) throws MyException{
		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code,
					AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(errorType.getErrorBody(),
					errorType.getErrorCode());
		}
		PerCustomerDetailModel item=new PerCustomerDetailModel();
		AppUtil.getJsonArray(json, "data");
		JSONObject obj=AppUtil.getJsonObject(json, "data");
		Log.i("ShopInfoMsg654", "obj>>>>"+obj);
			item.head_img=AppUtil.getJsonStringValue(obj, "head_img");
			item.username=AppUtil.getJsonStringValue(obj, "username");
			item.phone=AppUtil.getJsonStringValue(obj, "phone");
			item.vallage_name=AppUtil.getJsonStringValue(obj, "vallage_name");
			item.vallage_city=AppUtil.getJsonStringValue(obj, "vallage_city");
			item.address=AppUtil.getJsonStringValue(obj, "address");
			item.user_weixin=AppUtil.getJsonStringValue(obj, "user_weixin");
			item.remark=AppUtil.getJsonStringValue(obj, "remark");
			item.order_count=AppUtil.getJsonStringValue(obj, "order_count");
			item.shop_name=AppUtil.getJsonStringValue(obj, "shop_name");
			// The list is created before the array is read, so on a normal return pcdList is
			// non-null and empty when order_list has no entries.
			item.pcdList=new ArrayList<PerCustomerDetailListModel>();
			JSONArray goodarr=AppUtil.getJsonArray(obj, "order_list");
			for(int k=0;k<goodarr.length();k++){
				JSONObject objectar=AppUtil.getJsonObject(goodarr, k);
				PerCustomerDetailListModel pcd=new PerCustomerDetailListModel();
				pcd.status=AppUtil.getJsonStringValue(objectar, "status");
				pcd.order_no=AppUtil.getJsonStringValue(objectar, "order_no");
				pcd.accept_name=AppUtil.getJsonStringValue(objectar, "accept_name");
				pcd.create_time=AppUtil.getJsonStringValue(objectar, "create_time");
				pcd.goods_img=AppUtil.getJsonStringValue(objectar, "goods_img");
				// shopname is read from the parent data object, not from the row, so every row
				// carries the same shop name.
				pcd.shopname=AppUtil.getJsonStringValue(obj, "shop_name");
				// id comes from the order_id key and userid from the user_id key.
				pcd.id=AppUtil.getJsonStringValue(objectar, "order_id");
				pcd.userid=AppUtil.getJsonStringValue(objectar, "user_id");
				item.pcdList.add(pcd);
			}
		return item;
	}
	

}
