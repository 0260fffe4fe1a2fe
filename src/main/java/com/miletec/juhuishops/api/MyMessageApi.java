/*
 * Wraps four message endpoints (a user's message list, system messages, message details and a
 * reply) as signed POST requests. Each method puts its parameters, plus the optional shared
 * MyApplication.shopId as "store", into a map. It sorts that map by key, joins the entries with
 * "&", and MD5-hashes the result with a fixed key suffix to make "secretKey". It then posts the
 * parameters through BaseApi and hands the JSON reply to a model parser or a status check.
 */
package com.miletec.juhuishops.api;

import android.content.Context;
import android.util.Log;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.AppUtil;
import com.miletec.common.util.Md5Util;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.cache.MyApplication;
import com.miletec.juhuishops.model.MyMessageInfoModel;
import com.miletec.juhuishops.model.PageBean;
import com.miletec.juhuishops.model.ShMsgInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MyMessageApi extends BaseApi {

	public MyMessageApi(Context ctx) {
		super(ctx);
		// mContext supplies the string resources that every method below reads its URL templates
		// from.
		mContext = ctx;
	}
	
	/**
	 * 获取消息列表
	 * @param user_id
	 * @param page
	 * @return
	 * @throws MyException
	 */
	public MyMessageInfoModel getMyMessageInfo(
			String user_id, PageBean page) throws MyException {
		// The URL resource is a format string with the host URL resource filled in as its first
		// argument.
		String url = String.format(mContext.getString(R.string.mymessage_url), 
				mContext.getString(R.string.host_url));
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", user_id);
		// The page number is turned into a string once per use, in the same way as in the posted
		// list, so the signed value and the sent value match.
		map.put("page", "" + page.getCurrent());
		// "store" is signed only when a shop id is set, and it is never added to the posted params
		// list, so it appears only inside the signature input.
		if (AppUtil.isNotEmpty(MyApplication.shopId)) {
			map.put("store", MyApplication.shopId);
		}
		
		// 按键排序后用 & 拼接参数，用于生成签名
		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(map);
		// The loop joins each entry's string form with "&". With no separator before the first
		// entry, if the entries print as key=value and arrive sorted, {userId=7, page=2, store=5}
		// becomes "page=2&store=5&userId=7".
		String secret = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(secret)) {
				secret = "" + mHashMapEntryList.get(i);
			} else {
				secret = secret + "&" + mHashMapEntryList.get(i);
			}
		}
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", user_id));
		params.add(new BasicNameValuePair("page", "" + page.getCurrent()));
		// The signature is the MD5 of the joined string followed by "&key=" and a fixed key.
		params.add(new BasicNameValuePair("secretKey", 
				Md5Util.md5_encrypt(secret + "&key=YOUR_SIGN_KEY")));
		// The reply is logged and then parsed by MyMessageInfoModel into the message list model.
		JSONObject json = getJsonResponseByPost(url, params);
		Log.i("MessageInfoMsg", "json>>" + json);
		return MyMessageInfoModel.getMsgInfo(json);
	}
	
	/**
	 * 获取系统消息
	 * @param commId
	 * @param page
	 * @return
	 * @throws MyException
	 */
	public ShMsgInfo getshMsg2(String commId, PageBean page) throws MyException {
		// This uses the same signing scheme with "storeId" in place of "userId", and the reply is
		// parsed by getshMsgInfo2 rather than getshMsgInfo.
		String url = String.format(mContext.getString(R.string.system_msg_url), 
				mContext.getString(R.string.host_url));
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("storeId", commId);
		map.put("page", page.getCurrent()+"");
		if (AppUtil.isNotEmpty(MyApplication.shopId)) {
			map.put("store", MyApplication.shopId);
		}
		
		// 按键排序后用 & 拼接参数，用于生成签名
		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(map);
		String secret = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(secret)) {
				secret = "" + mHashMapEntryList.get(i);
			} else {
				secret = secret + "&" + mHashMapEntryList.get(i);
			}
		}
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("storeId", commId));
		params.add(new BasicNameValuePair("page", page.getCurrent()+""));
		params.add(new BasicNameValuePair("secretKey", 
				Md5Util.md5_encrypt(secret + "&key=YOUR_SIGN_KEY")));
		JSONObject json = getJsonResponseByPost(url, params);
		Log.i("MsgInfoMsg", "json>>" + json);
		return ShMsgInfo.getshMsgInfo2(json);
	}
	
	/**
	 * 获取消息详情列表
	 * @param commId
	 * @param page
	 * @return
	 * @throws MyException
	 */
	public ShMsgInfo getshMsg(String commId, PageBean page) throws MyException {
		// This is the same as the system-message request except for the "commId" key, its own URL
		// resource and the getshMsgInfo parser.
		String url = String.format(mContext.getString(R.string.sh_msg_url), 
				mContext.getString(R.string.host_url));
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("commId", commId);
		map.put("page", page.getCurrent()+"");
		if (AppUtil.isNotEmpty(MyApplication.shopId)) {
			map.put("store", MyApplication.shopId);
		}
		
		// 按键排序后用 & 拼接参数，用于生成签名
		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(map);
		String secret = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(secret)) {
				secret = "" + mHashMapEntryList.get(i);
			} else {
				secret = secret + "&" + mHashMapEntryList.get(i);
			}
		}
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("commId", commId));
		params.add(new BasicNameValuePair("page", page.getCurrent()+""));
		params.add(new BasicNameValuePair("secretKey", 
				Md5Util.md5_encrypt(secret + "&key=YOUR_SIGN_KEY")));
		JSONObject json = getJsonResponseByPost(url, params);
		Log.i("MsgInfoMsg", "json>>" + json);
		return ShMsgInfo.getshMsgInfo(json);
	}
	
	/**
	 * 给用户回复信息
	 * @param userId
	 * @param message
	 * @throws MyException
	 */
	public int ReplyshMsg(String userId, String commId, String message) 
			throws MyException {
		String url = String.format(mContext.getString(R.string.mymsg_reply_url), 
				mContext.getString(R.string.host_url));
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("commId", commId);
		map.put("userId", userId);
		// The message text is signed exactly as it is posted, so any change to it between these
		// two steps would break the signature.
		map.put("message", message);

		if (AppUtil.isNotEmpty(MyApplication.shopId)) {
			map.put("store", MyApplication.shopId);
		}
		
		// 按键排序后用 & 拼接参数，用于生成签名
		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(map);
		String secret = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(secret)) {
				secret = "" + mHashMapEntryList.get(i);
			} else {
				secret = secret + "&" + mHashMapEntryList.get(i);
			}
		}
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("commId", commId));
		params.add(new BasicNameValuePair("message", message));
		params.add(new BasicNameValuePair("secretKey", 
				Md5Util.md5_encrypt(secret + "&key=YOUR_SIGN_KEY")));
		JSONObject json = getJsonResponseByPost(url, params);
		Log.i("maxInfoMsg", ">>>" + json);
		
		// A missing "code" reads as -1, so a reply without one takes the error branch below.
		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			// The server's "msg" text and the code are wrapped in ErrorType, and both go into the
			// MyException thrown to the caller.
			ErrorType error = new ErrorType(code, AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(error.getErrorBody(), error.getErrorCode());
		}
		// Because every other code throws, this method only ever returns 200.
		return code;
	}
}
