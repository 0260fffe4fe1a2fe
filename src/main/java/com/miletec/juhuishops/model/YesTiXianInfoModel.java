/*
 * Parses a server JSON reply into a list of records, each holding an amount, a balance and a
 * creation time as strings. getsjTixianInfo throws MyException, built from the reply's code and
 * msg, unless code is 200. It then turns each element of the data array into a new instance, in
 * array order.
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

public class YesTiXianInfoModel implements Serializable{


	 private static final long serialVersionUID = 6221088267625814210L;
	 
	 public String amount;
	 
	 public String balance;
	 
	 public String creat_time;
	 

	 	 
	
     public static List<YesTiXianInfoModel>	 getsjTixianInfo(JSONObject resultObject) throws MyException {
    	int  code = AppUtil.getJsonIntegerValue(resultObject, "code", -1);
    	
		if (code != 200) {
			ErrorType mErrorType = new ErrorType(code, AppUtil.getJsonStringValue(resultObject, "msg"));
			throw new MyException(mErrorType.getErrorBody(), mErrorType.getErrorCode());
		}
		ArrayList<YesTiXianInfoModel> list = new ArrayList<>();

		JSONArray j=AppUtil.getJsonArray(resultObject, "data");
		// The length is read once into len, which matches reading it on each pass because the loop
		// never changes the array. An empty array returns an empty list.
		for(int i=0,len=j.length();i<len;i++){
			JSONObject object=AppUtil.getJsonObject(j, i);
			YesTiXianInfoModel item = new YesTiXianInfoModel();
			 String amount=AppUtil.getJsonStringValue(object, "amount");
			 item.amount=amount;
			 
			 String balance=AppUtil.getJsonStringValue(object, "balance");
			 item.balance=balance;
			 
			 String creat_time=AppUtil.getJsonStringValue(object, "creat_time");
			 item.creat_time=creat_time;
			
			 list.add(item);
		}
		
			return list;

	}
}
