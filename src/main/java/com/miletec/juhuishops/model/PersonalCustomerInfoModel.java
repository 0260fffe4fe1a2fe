/*
 * Parses a customer-list reply whose data is an array into one PersonalCustomerInfoModel per
 * element, in array order. Each entry keeps head_img, username, phone, order_nums, sid and user_id
 * as strings. A reply code other than 200 throws MyException built from the code and msg before
 * any element is read.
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

public class PersonalCustomerInfoModel implements Serializable {
	private static final long serialVersionUID = 525963783567695513L;

	public String head_img;
	public String username; 
	public String phone;
	/**
	 * Order count is kept as text, so comparing or summing it needs parsing first.
	 */
	public String order_nums;
	
	public String sid;
	public String user_id;
	
	public static List<PersonalCustomerInfoModel> getPersonalCustomerCount(JSONObject json) throws MyException{
		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code,
					AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(errorType.getErrorBody(),
					errorType.getErrorCode());
		}
		List<PersonalCustomerInfoModel> list=new ArrayList<PersonalCustomerInfoModel>();
		JSONArray j=AppUtil.getJsonArray(json, "data");
		// An empty data array yields an empty list rather than null.
		for(int i=0;i<j.length();i++){
			JSONObject obi=AppUtil.getJsonObject(j, i);
			PersonalCustomerInfoModel item=new PersonalCustomerInfoModel();
			item.head_img=AppUtil.getJsonStringValue(obi, "head_img");
			item.username=AppUtil.getJsonStringValue(obi, "username");
			item.phone=AppUtil.getJsonStringValue(obi, "phone");
			item.order_nums=AppUtil.getJsonStringValue(obi, "order_nums");
			item.sid=AppUtil.getJsonStringValue(obi, "sid");
			item.user_id=AppUtil.getJsonStringValue(obi, "user_id");
			list.add(item);
		}
		return list;
	}
}
