/*
 * Parses a staff-profile reply whose data is an array and builds one PersonalInfoModel from
 * element 0 only; any later elements are ignored. A reply code other than 200 throws MyException
 * built from the code and msg before data is read.
 */
package com.miletec.juhuishops.model;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.AppUtil;
import com.miletec.common.util.MyException;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 店員
 *
 */
public class PersonalInfoModel implements Serializable{

	private static final long serialVersionUID = 611253514323884574L;

	/**
	 * getPersonalInfo does not set shop_id, so after parsing it stays null.
	 */
	public String shop_id;
	public String head_img;
	public String admin_name; 
	public String last_ip;
	public String last_time;
	//Shop
	public String shop_name;
	public String role_name;
	public String idcard;
	public String mobile;
	public String address;
	
public static PersonalInfoModel getPersonalInfo(JSONObject json) throws MyException{
		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code,
					AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(errorType.getErrorBody(),
					errorType.getErrorCode());
		}
		new ArrayList<PersonalInfoModel>();
		JSONArray j=AppUtil.getJsonArray(json, "data");
		PersonalInfoModel item=new PersonalInfoModel();
		// Only index 0 is read, so the profile is always taken from the first array element.
		JSONObject obj=AppUtil.getJsonObject(j, 0);
		item.head_img=AppUtil.getJsonStringValue(obj, "head_img");
		// admin_name is filled from the real_name key, not from an admin_name key.
		item.admin_name=AppUtil.getJsonStringValue(obj, "real_name");
		item.last_ip=AppUtil.getJsonStringValue(obj, "last_ip");
		item.last_time=AppUtil.getJsonStringValue(obj, "last_time");
		item.shop_name=AppUtil.getJsonStringValue(obj, "shop_name");
		item.role_name=AppUtil.getJsonStringValue(obj, "role_name");
		item.idcard=AppUtil.getJsonStringValue(obj, "idcard");
		item.mobile=AppUtil.getJsonStringValue(obj, "mobile");
		item.address=AppUtil.getJsonStringValue(obj, "address");
		return item;
	}

}
