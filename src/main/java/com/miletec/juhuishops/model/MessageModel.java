/*
 * Parses the shop message list reply into MessageModel rows, one for each element of the "data"
 * array, each holding a message id, avatar, name, time and text. The parser checks the reply code,
 * then maps elements in order, so the result keeps server order. An empty array gives an empty
 * list.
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
 *   消息实体类(商铺消息列表)
 */
public class MessageModel implements Serializable{

	private static final long serialVersionUID = -8113773412435404700L;

	public String id;// 消息ID
	public String head_ico;// 头像
	public String name;// 姓名
	public String time;// 时间
	public String message;// 消息

	public static List<MessageModel> getMessageinfor( 
			JSONObject paramJSONObject) throws MyException {
		
		// Prints the whole raw reply to standard output before the code check, so failing replies
		// are printed too.
		System.out.println("===================json=-========="+paramJSONObject.toString());
		
		int code = AppUtil.getJsonIntegerValue(paramJSONObject, "code", -1);
		// A code other than 200 throws MyException with the server code and message, and no rows
		// are built.
		if (code != 200) {
			ErrorType errorType = new ErrorType(code,
					AppUtil.getJsonStringValue(paramJSONObject, "msg"));
			throw new MyException(errorType.getErrorBody(), errorType
					.getErrorCode().intValue());
		}
		
		List<MessageModel> list = new ArrayList<MessageModel>();
		JSONArray jsonArray = AppUtil.getJsonArray(paramJSONObject,
				"data");
		
		// One row per array element; each key matches its field name exactly.
		for (int i = 0; i < jsonArray.length(); i++) {
			MessageModel jcm = new MessageModel();
			JSONObject jsonObject = AppUtil.getJsonObject(jsonArray, i);	
			jcm.id = AppUtil
					.getJsonStringValue(jsonObject, "id");
			jcm.head_ico = AppUtil
					.getJsonStringValue(jsonObject, "head_ico");
			jcm.name = AppUtil
					.getJsonStringValue(jsonObject, "name");
			jcm.time = AppUtil
					.getJsonStringValue(jsonObject, "time");
			jcm.message = AppUtil
					.getJsonStringValue(jsonObject, "message");
	
			list.add(jcm);
		}
			
		return list;
	}


}
