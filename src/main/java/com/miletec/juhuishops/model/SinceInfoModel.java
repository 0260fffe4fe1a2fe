/*
 * Parses a server JSON reply into a list of store records, each holding an address, name, phone
 * and id as strings. getPersonalInfo rejects any reply whose code is not 200 by throwing
 * MyException with the server's msg. It then walks the since array inside data and builds one
 * instance per element, in array order.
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

public class SinceInfoModel implements Serializable{
	private static final long serialVersionUID = 2900389450284425528L;

    public String  store_address;
    public String  store_name;
    public String  store_phone;
    public String  store_id;
    
    
	public static List<SinceInfoModel> getPersonalInfo(JSONObject resultObject) throws MyException {
		int code = AppUtil.getJsonIntegerValue(resultObject, "code", -1);
		if (code != 200) {
			ErrorType mErrorType = new ErrorType(code, AppUtil.getJsonStringValue(resultObject, "msg"));
			throw new MyException(mErrorType.getErrorBody(), mErrorType.getErrorCode());
		}
		
		List<SinceInfoModel> list= new ArrayList<SinceInfoModel>();
		JSONObject jsonObject = AppUtil.getJsonObject(resultObject, "data");
		// The array sits under data, not at the top level of the reply, and an empty array yields
		// an empty list rather than null.
		JSONArray jsonArray=AppUtil.getJsonArray(jsonObject, "since");
		for(int i=0; i<jsonArray.length(); i++){
			JSONObject jsonob=AppUtil.getJsonObject(jsonArray, i);
			SinceInfoModel models=new SinceInfoModel();
		     models.store_address=AppUtil.getJsonStringValue(jsonob, "store_address");
		     models.store_name=AppUtil.getJsonStringValue(jsonob, "store_name");
		     models.store_phone=AppUtil.getJsonStringValue(jsonob, "store_phone");
		     models.store_id=AppUtil.getJsonStringValue(jsonob, "store_id");

		     // Each element gets its own instance, so the list is as long as the array.
		     list.add(models);
		}
		return list;

	}
    
}
