/*
 * Parses a server JSON reply into a list of goods records holding ids, a goods date, storage, an
 * alarm flag, goods_day and an end time, all as strings. getUpdateShopsInfo prints the raw reply
 * and throws MyException, built from the reply's code and msg, unless code is 200. It then builds
 * one instance from each element of the data array.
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

public class UpdateShopsInfoModel implements Serializable{
	private static final long serialVersionUID = 1197833855336151532L;

	public String goods_id;
	 
	 public String id;
	 
	 public String store_id;
	 
	 public String goods_date;
	 
	 public String goods_storage;
	 
	 public String is_alarm;
	 
	 public String goods_day;

	 public String end_time;

	 
	 public static List<UpdateShopsInfoModel> getUpdateShopsInfo(JSONObject resultObject) throws MyException{
         System.out.println("===================json=-========="+resultObject.toString());
    	int code = AppUtil.getJsonIntegerValue(resultObject, "code", -1);
		if (code != 200) {
			ErrorType mErrorType = new ErrorType(code, AppUtil.getJsonStringValue(resultObject, "msg"));
			throw new MyException(mErrorType.getErrorBody(), mErrorType.getErrorCode());
		}
		List<UpdateShopsInfoModel> list = new ArrayList<UpdateShopsInfoModel>();
		// Here data is itself the array, unlike replies in this package whose data is an object
		// that wraps one. An empty array gives an empty list.
		JSONArray arry=AppUtil.getJsonArray(resultObject, "data");
		for(int i=0; i<arry.length(); i++){
			JSONObject obj=AppUtil.getJsonObject(arry, i);
			UpdateShopsInfoModel item=new UpdateShopsInfoModel();
			item.goods_id=AppUtil.getJsonStringValue(obj, "goods_id");
			item.id=AppUtil.getJsonStringValue(obj, "id");
			item.store_id=AppUtil.getJsonStringValue(obj, "store_id");
			item.goods_date=AppUtil.getJsonStringValue(obj, "goods_date");
			item.goods_storage=AppUtil.getJsonStringValue(obj, "goods_storage");
			item.is_alarm=AppUtil.getJsonStringValue(obj, "is_alarm");
			item.goods_day=AppUtil.getJsonStringValue(obj, "goods_day");
			item.end_time=AppUtil.getJsonStringValue(obj, "end_time");
			// List order follows the order of the array.
			list.add(item);
		}
		return list;

		
		
	}
}
