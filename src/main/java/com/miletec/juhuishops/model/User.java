/*
 * Parses a login reply into one serializable User. getLoginInfo throws MyException, built from the
 * reply's code and msg, unless code is 200. It then reads the user id, name, shop id, head image,
 * store alarm and date alarm from the elements of the data array onto a single instance.
 */
package com.miletec.juhuishops.model;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.AppUtil;
import com.miletec.common.util.MyException;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class User implements Serializable {
	private static final long serialVersionUID = 7659288336195742549L;
	public String User_id;
	public String user_name;
	public String shop_id;
	public String store_alarm;
	public String head_img;
	public String date_alarm;
	public String password;
	
	

	public static User getLoginInfo(JSONObject resultObject) throws MyException {

		int code = AppUtil.getJsonIntegerValue(resultObject, "code", -1);
		if (code != 200) {
			ErrorType mErrorType = new ErrorType(code, AppUtil.getJsonStringValue(resultObject, "msg"));
			throw new MyException(mErrorType.getErrorBody(), mErrorType.getErrorCode());
		}
		ArrayList<User> list=new ArrayList<>();
		// This one instance is created before the loop, so every array element writes over the
		// same fields. With several elements the last one's values are returned, and with an empty
		// array every field stays null.
		User h=new User();
		JSONArray jsonArray=AppUtil.getJsonArray(resultObject, "data");
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject j= AppUtil.getJsonObject(jsonArray, i);

		
			 String head_img=AppUtil.getJsonStringValue(j, "head_img");
			  h.head_img=head_img;
			 
			 String user_id=AppUtil.getJsonStringValue(j, "user_id");
			 h.User_id=user_id;
			 
			 String user_name=AppUtil.getJsonStringValue(j, "user_name");
			 h.user_name=user_name;
			 
			 String shop_id=AppUtil.getJsonStringValue(j, "shop_id");
			 h.shop_id=shop_id;
			 
				
			 String store_alarm=AppUtil.getJsonStringValue(j, "store_alarm");
			   h.store_alarm=store_alarm ;
		
			 String date_alarm=AppUtil.getJsonStringValue(j, "date_alarm");
			    h.date_alarm=date_alarm;
				

	}

		return h;

	}

}
