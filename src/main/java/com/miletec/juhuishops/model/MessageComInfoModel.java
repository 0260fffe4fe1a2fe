/*
 * Turns a chat-admin message reply into one MessageComInfoModel read from the "data" object. After
 * the 200 code check, it copies six string fields: from, admin_img, head_ico, name, create_time
 * and message. Both image fields are stored, so the caller chooses which one to show.
 */
package com.miletec.juhuishops.model;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.AppUtil;
import com.miletec.common.util.MyException;

import java.io.Serializable;

import org.json.JSONObject;

/**
 *   店铺聊天管理员消息实体类
 */
public class MessageComInfoModel implements Serializable{

	private static final long serialVersionUID = -8113773412435404700L;

	public String  from	;// 聊天类别
	public String  admin_img ;// 头像
	public String  head_ico ;// 头像
	public String  name	;// 姓名
	public String  create_time ;// 时间
	public String  message ;// 内容
	

	/**
	 * Throws MyException with the server code and message on a non-200 code; otherwise it returns
	 * one model built from "data".
	 */
	public static MessageComInfoModel getMessageCominfor( 
			JSONObject paramJSONObject) throws MyException {
		JSONObject jsonObject = null;

		int code = AppUtil.getJsonIntegerValue(paramJSONObject, "code", -1);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code,
					AppUtil.getJsonStringValue(paramJSONObject, "msg"));
			throw new MyException(errorType.getErrorBody(), errorType
					.getErrorCode().intValue());
		}
		
		// The message fields sit under "data", not beside code and msg at the top level.
		jsonObject = AppUtil.getJsonObject(paramJSONObject, "data");
		
		MessageComInfoModel jcm = new MessageComInfoModel();
		jcm.from = AppUtil.getJsonStringValue(jsonObject, "from");
		jcm.admin_img = AppUtil.getJsonStringValue(jsonObject, "admin_img");
		jcm.head_ico = AppUtil.getJsonStringValue(jsonObject, "head_ico");
		jcm.name = AppUtil.getJsonStringValue(jsonObject, "name");
		jcm.create_time = AppUtil.getJsonStringValue(jsonObject, "create_time");
		jcm.message = AppUtil.getJsonStringValue(jsonObject, "message");
		
		return jcm;
	}


}
