/*
 * Turns a server reply into a list of delivery types, each holding an id and a name. getinfor
 * first checks the reply's "code" and throws MyException unless it is 200. It then copies each
 * entry of the "data" array into a new instance, in array order.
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
 * @文件：SendDeliveryTypeModel.java
 * @描述：配送类型
 */
public class SendDeliveryTypeModel implements Serializable {
	private static final long serialVersionUID = -804428476855960390L;
	public String id;
	public String name;
	public static List<SendDeliveryTypeModel> getinfor(JSONObject json) throws MyException{
		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		// Any code other than 200 ends parsing here, before "data" is read. That includes the -1
		// fallback passed to the lookup.
		if (code != 200) {
			ErrorType error = new ErrorType(code, AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(error.getErrorBody(), error.getErrorCode());
		}
		
		List<SendDeliveryTypeModel> listm = new ArrayList<SendDeliveryTypeModel>();
		JSONArray obj = AppUtil.getJsonArray(json, "data");
		for(int i=0;i<obj.length();i++){
			JSONObject ob=AppUtil.getJsonObject(obj, i);
			SendDeliveryTypeModel item=new SendDeliveryTypeModel();
			item.id=AppUtil.getJsonStringValue(ob, "id");
			item.name=AppUtil.getJsonStringValue(ob,"name");
			listm.add(item);
		}
		return listm;
	}
}
