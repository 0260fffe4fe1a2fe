/*
 * Parses two kinds of reply into ShopLossListModel lists. getLoss reads loss records with goods
 * name, image, approval fields and add time. getTransShopinfo reads only a shop id and name per
 * entry. Both throw MyException for a "code" other than 200 and keep "data" array order. Each
 * leaves the other method's fields null on the items it builds.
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
 * @文件：ShopLossListModel.java
 * @描述：报损列表
 */
public class ShopLossListModel implements Serializable {
	private static final long serialVersionUID = -5952052829479488800L;
/**
 * For a "data" array of two loss records, returns two items with the goods and approval fields set
 * and shopId and shopName null.
 */
public static List<ShopLossListModel> getLoss(JSONObject json) throws MyException{
	int code = AppUtil.getJsonIntegerValue(json, "code", -1);
	if (code != 200) {
		ErrorType error = new ErrorType(code, AppUtil.getJsonStringValue(json, "msg"));
		throw new MyException(error.getErrorBody(), error.getErrorCode());
	}
	List<ShopLossListModel> list = new ArrayList<ShopLossListModel>();
	JSONArray jarr=AppUtil.getJsonArray(json, "data");
	for(int i=0;i<jarr.length();i++){
		JSONObject object=AppUtil.getJsonObject(jarr, i);	
		ShopLossListModel item=new ShopLossListModel();
		item.goods_name=AppUtil.getJsonStringValue(object, "goods_name");
		item.goods_image=AppUtil.getJsonStringValue(object, "goods_image");
		item.approve=AppUtil.getJsonStringValue(object, "approve");
		item.approve_name=AppUtil.getJsonStringValue(object, "approve_name");
		item.approve_time=AppUtil.getJsonStringValue(object, "approve_time");	
		item.addtime=AppUtil.getJsonStringValue(object, "addtime");
		item.approve_type=AppUtil.getJsonStringValue(object, "approve_type");
		item.id=AppUtil.getJsonStringValue(object, "id");
		list.add(item);
	}
	
	return list;
	
}
/**
 * Uses this class only for its shopId and shopName fields, so every loss and approval field stays
 * null on these items.
 */
public static List<ShopLossListModel> getTransShopinfo(JSONObject json) throws MyException{
	int code = AppUtil.getJsonIntegerValue(json, "code", -1);
	if (code != 200) {
		ErrorType error = new ErrorType(code, AppUtil.getJsonStringValue(json, "msg"));
		throw new MyException(error.getErrorBody(), error.getErrorCode());
	}
	List<ShopLossListModel> list = new ArrayList<ShopLossListModel>();
	JSONArray jarr=AppUtil.getJsonArray(json, "data");
	for(int i=0;i<jarr.length();i++){
		JSONObject object=AppUtil.getJsonObject(jarr, i);	
		ShopLossListModel item=new ShopLossListModel();
		item.shopId=AppUtil.getJsonStringValue(object, "shopId");
		item.shopName=AppUtil.getJsonStringValue(object, "shopName");
		list.add(item);
	}
	
	return list;
	
}
	/**
	 * Filled only by getLoss, as are the fields below it down to id.
	 */
	public String approve;
	public String addtime;//添加时间
	public String approve_time;//审批时间
	public String approve_type;//审批类型
	public String approve_name;
	public String goods_name;//商品名字
	public String goods_image;//商品照片
	public String id;
	/**
	 * Filled only by getTransShopinfo, as is shopName.
	 */
	public String shopId;
	public String shopName;
	
}
