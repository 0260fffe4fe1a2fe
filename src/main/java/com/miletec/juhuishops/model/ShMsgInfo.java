/*
 * Parses two kinds of message replies into a ShMsgInfo. getshMsgInfo reads a "data" object with
 * the merchant's name, avatar addresses and prompt text, plus a "list" array of chat entries that
 * goes into shitemList. getshMsgInfo2 reads a "data" array of system messages into systemList.
 * Each method first throws MyException for any reply whose "code" is not 200. Each fills only its
 * own list and leaves the other list field null.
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
 * @文件：ShMsgInfo.java
 * @描述：平台消息
 */
public class ShMsgInfo implements Serializable {
	private static final long serialVersionUID = 3319362469224642211L;
	public String head_ico;//头像地址
	public String admin_img;//系统头像地址
	public String comm_on;//聊天系统提示内容
	public String name;//商家名字
	/**
	 * Filled only by getshMsgInfo, with one ShMsgItemModel per "list" entry in array order.
	 */
	public List<ShMsgItemModel> shitemList;
	/**
	 * Filled only by getshMsgInfo2; the name, avatar and prompt fields above stay null on that
	 * path.
	 */
	public List<SystemMsgModel> systemList;
	
	public static ShMsgInfo getshMsgInfo(JSONObject json) throws MyException{
		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType error = new ErrorType(code, AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(error.getErrorBody(), error.getErrorCode());
		}
		List<ShMsgInfo> list = new ArrayList<ShMsgInfo>();
		ShMsgInfo item = new ShMsgInfo();
		JSONObject obj=AppUtil.getJsonObject(json, "data");
		item.name=AppUtil.getJsonStringValue(obj, "name");
		item.head_ico=AppUtil.getJsonStringValue(obj, "head_ico");
		item.admin_img=AppUtil.getJsonStringValue(obj, "admin_img");
		item.comm_on=AppUtil.getJsonStringValue(obj, "comm_on");
		// The list is created before the "list" array is read, so an empty array still gives an
		// empty, non-null shitemList.
		item.shitemList=new ArrayList<ShMsgItemModel>();

		JSONArray arr=AppUtil.getJsonArray(obj, "list");
		if(arr.length()>0){
					for(int i=0;i<arr.length();i++){
						JSONObject iob=AppUtil.getJsonObject(arr, i);
						ShMsgItemModel sim=new ShMsgItemModel();
						sim.create_time=AppUtil.getJsonStringValue(iob, "create_time");
						sim.message=AppUtil.getJsonStringValue(iob, "message");
						sim.from=AppUtil.getJsonStringValue(iob, "from");
						item.shitemList.add(sim);
					}
					return item;
		}
		return item;
	}
	
	public static ShMsgInfo getshMsgInfo2(JSONObject json) throws MyException{
		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType error = new ErrorType(code, AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(error.getErrorBody(), error.getErrorCode());
		}
		List<ShMsgInfo> list = new ArrayList<ShMsgInfo>();
		ShMsgInfo item = new ShMsgInfo();
		// Created before the loop, so an empty "data" array gives an empty list rather than null.
		item.systemList=new ArrayList<SystemMsgModel>();
		JSONArray obj=AppUtil.getJsonArray(json, "data");

		for(int i=0;i<obj.length();i++){
				JSONObject jsonobj=AppUtil.getJsonObject(obj, i);
				SystemMsgModel sys=new SystemMsgModel();
				sys.sm_id=AppUtil.getJsonStringValue(jsonobj, "sm_id");
				sys.smt_code=AppUtil.getJsonStringValue(jsonobj, "smt_code");
				sys.sm_content=AppUtil.getJsonStringValue(jsonobj, "sm_content");
				sys.sm_addtime=AppUtil.getJsonStringValue(jsonobj, "sm_addtime");	
				sys.msg_type=AppUtil.getJsonStringValue(jsonobj, "msg_type");
				item.systemList.add(sys);
		}
		return item;
	}

}
