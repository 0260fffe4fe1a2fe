/*
 * Parses a staff-list reply whose data is an array into one PersonalCustomerListModel per element,
 * in array order, keeping head_img, admin_name, last_ip and last_time as strings. A reply code
 * other than 200 throws MyException built from the code and msg.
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
 * 店員
 *
 */
public class PersonalCustomerListModel  implements Serializable{
	private static final long serialVersionUID = 540591310413009552L;
	
	public String head_img;
	public String admin_name; 
	public String last_ip;
	public String last_time;
	
	public static List<PersonalCustomerListModel> getpersonal(JSONObject json) throws MyException{
		// The whole reply is printed to standard output before the code check, so failing replies
		// are printed as well.
		System.out.println("===================json=-========="+json.toString());
		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code,
					AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(errorType.getErrorBody(),
					errorType.getErrorCode());
		}
		List<PersonalCustomerListModel> list=new ArrayList<PersonalCustomerListModel>();
		JSONArray j=AppUtil.getJsonArray(json, "data");
		// An empty data array yields an empty list rather than null.
		for(int i=0;i<j.length();i++){
			PersonalCustomerListModel item=new PersonalCustomerListModel();
			JSONObject obj=AppUtil.getJsonObject(j, i);
			item.head_img=AppUtil.getJsonStringValue(obj, "head_img");
			item.admin_name=AppUtil.getJsonStringValue(obj, "admin_name");
			item.last_ip=AppUtil.getJsonStringValue(obj, "last_ip");
			item.last_time=AppUtil.getJsonStringValue(obj, "last_time");
			list.add(item);
		}
		return list;
	}

}
