/*
 * Builds the message-center model from a reply whose "data" object holds a "comm" object, the
 * latest chat record, and a "store" array of system notices. The returned model carries the chat
 * record's fields itself, plus two lists: chartmesList holds latest-message rows and systemmsgList
 * holds every notice as a SystemMsgModel. The code check runs first and throws MyException on
 * non-200.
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

public class MyMessageInfoModel implements Serializable{

	
	private static final long serialVersionUID = -4182350360900318029L;

	public String  store_id ;// 店铺ID
	public String  id ;// 消息ID
	public String  user_id ;// 用户ID
	public String  head_ico ;// 头像
	public String  name	;// 姓名
	public String  time	;// 时间
	public String  message ;// 问题
	public String  admin_id ;
	public String  msg_type ;// 类别
	public String comm_count;//未读

	/**
	 * At most two rows: the chat record at index 0 and, when "store" has elements, a row built
	 * from the first notice at index 1.
	 */
	public List<MyMessageInfoModel> chartmesList;//最新消息
	public List<SystemMsgModel> systemmsgList;//系统通知

	/**
	 * Reads "comm" and "store" from the same "data" object; the returned model is also the first
	 * row of its own chartmesList.
	 */
	public static MyMessageInfoModel getMsgInfo( 
			JSONObject paramJSONObject) throws MyException {
		JSONObject jsonObject = null;

		int code = AppUtil.getJsonIntegerValue(paramJSONObject, "code", -1);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code,
					AppUtil.getJsonStringValue(paramJSONObject, "msg"));
			throw new MyException(errorType.getErrorBody(), errorType
					.getErrorCode().intValue());
		}
		List<MyMessageInfoModel> list = new ArrayList<MyMessageInfoModel>();
	
			jsonObject = AppUtil.getJsonObject(paramJSONObject , "data");
			// The chat record is a nested object inside "data", so its fields are read from this
			// object rather than from "data" directly.
			JSONObject object = AppUtil.getJsonObject(jsonObject, "comm");
			
			MyMessageInfoModel jcm = new MyMessageInfoModel();//最新记录
			jcm.chartmesList = new ArrayList<MyMessageInfoModel>();
			jcm.id = AppUtil.getJsonStringValue(object, "id");
			jcm.user_id = AppUtil.getJsonStringValue(object, "user_id");
			jcm.head_ico = AppUtil.getJsonStringValue(object, "head_ico");
			jcm.name = AppUtil.getJsonStringValue(object, "name");
			jcm.time = AppUtil.getJsonStringValue(object, "time");
			jcm.message = AppUtil.getJsonStringValue(object, "message");
			jcm.admin_id = AppUtil.getJsonStringValue(object, "admin_id");
			jcm.msg_type = AppUtil.getJsonStringValue(object, "msg_type");
			jcm.comm_count = AppUtil.getJsonStringValue(object, "comm_count");
			// The model adds itself at index 0, so chartmesList.get(0) is the returned object and
			// has the same field values.
			jcm.chartmesList.add(0, jcm);
			
			JSONArray jsonArry = AppUtil.getJsonArray(jsonObject,"store");//系统通知
			
			// Every element of "store" is appended here in reply order, including the one also
			// copied into chartmesList.
			jcm.systemmsgList = new ArrayList<SystemMsgModel>();//系统通知
			for (int i = 0; i < jsonArry.length(); i++) {
				JSONObject obj = AppUtil.getJsonObject(jsonArry, i);
				SystemMsgModel sysModel= new SystemMsgModel();
				sysModel.sm_id  = AppUtil.getJsonStringValue(obj, "sm_id");
				sysModel.smt_code = AppUtil.getJsonStringValue(obj, "smt_code");
				sysModel.store_id = AppUtil.getJsonStringValue(obj, "store_id");
				sysModel.sm_content = AppUtil.getJsonStringValue(obj, "sm_content");
				sysModel.sm_addtime = AppUtil.getJsonStringValue(obj, "sm_addtime");
				sysModel.sm_readids = AppUtil.getJsonStringValue(obj, "sm_readids");
				sysModel.msg_type = AppUtil.getJsonStringValue(obj, "msg_type");
				jcm.systemmsgList.add(sysModel);
				
				// 第一条系统通知也作为最新消息显示
				if (i == 0) {
					// Only the first notice is turned into a latest-message row. It copies just
					// id, time, message, msg_type and store_id, so its user_id, name, head_ico,
					// admin_id and comm_count remain null.
					MyMessageInfoModel jcmModel= new MyMessageInfoModel();
					jcmModel.id = AppUtil.getJsonStringValue(obj, "sm_id");
					jcmModel.time = AppUtil.getJsonStringValue(obj, "sm_addtime");
					jcmModel.message = AppUtil.getJsonStringValue(obj, "sm_content");
					jcmModel.msg_type = AppUtil.getJsonStringValue(obj, "msg_type");
					jcmModel.store_id = AppUtil.getJsonStringValue(obj, "store_id");
					// Index 1 is valid because the chat record already occupies index 0. For
					// example, with 3 notices, chartmesList ends with 2 rows and systemmsgList
					// with 3.
					jcm.chartmesList.add(1, jcmModel);
				}
				
				
			}
			
		  return jcm;
	}
}
