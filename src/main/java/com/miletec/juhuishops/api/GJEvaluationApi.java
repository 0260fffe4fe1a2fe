/*
 * Builds signed POST requests for housekeeper-related endpoints and turns the JSON replies into
 * model objects. Every method follows the same order: it formats the endpoint URL from a string
 * resource and host_url, and puts the request fields into a map, adding MyApplication.shopId as
 * "store" when it is set. It then joins the entries returned by AppUtil.getSortkeyConllect with
 * "&", hashes that string plus a fixed key suffix through Md5Util, and posts the fields with the
 * hash as "secretKey" via getJsonResponseByPost. The only state involved is the context used for
 * resource lookups and the global shop id, read at each call.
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
import com.miletec.juhuishops.model.GJEvaluationModel;
import com.miletec.juhuishops.model.GjMainModel;
import com.miletec.juhuishops.model.ManageHouserkeeperModel;
import com.miletec.juhuishops.model.ManagesDetailsModel;
import com.miletec.juhuishops.model.PageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GJEvaluationApi extends BaseApi{

	public GJEvaluationApi(Context context) {
		super(context);
		// The context is kept because every method resolves its URL format and the host string
		// from resources through it.
		this.mContext = context;
	}
	
	
	//获取管家详情
	public List<ManageHouserkeeperModel> getManageHouskeeperInfo(String storeid,String name,String type)throws MyException{
		// Each url resource is a format string whose placeholder receives host_url, so the host
		// comes from one resource for all five calls.
		String url = String.format(mContext.getString(R.string.manage_houskeeper_url),
				mContext.getString(R.string.host_url));
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("storeid", storeid);
		map.put("name", name);
		map.put("type", type);
		// "store" enters only the signed string, not the posted params below, so the signature
		// changes depending on whether a shop id is currently set.
		if(AppUtil.isNotEmpty(MyApplication.shopId)){
			map.put("store", MyApplication.shopId);
		}
		// The loop joins the entries in the order this list returns them, the first without a
		// leading "&"; entries rendering as name=a, storeid=5, type=1 give
		// "name=a&storeid=5&type=1". Any change in order or content changes the MD5 result.
		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(map);
		String secretKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(secretKey)) {
				secretKey = "" + mHashMapEntryList.get(i);
			} else {
				secretKey = secretKey + "&" + mHashMapEntryList.get(i);
			}
		}
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("storeid", storeid));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("type", type));
		// The hash covers the joined map string plus the "&key=" suffix; the order of this params
		// list does not affect it, only the map contents do.
		params.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(secretKey + "&key=SIGN_KEY_PLACEHOLDER")));
		JSONObject json = getJsonResponseByPost(url, params);
		// Logs the raw reply before parsing, which is handed entirely to ManageHouserkeeperModel.
		Log.i("GjInfoMsg00", "json>>" + json);
		return ManageHouserkeeperModel.getGJHousekeeperCount(json);

		
	}
	
	//获取管家店铺详情信息
	public ManagesDetailsModel getManageDetailsInfo(String storeid)throws MyException{
		String url = String.format(mContext.getString(R.string.manage_details_url),
				mContext.getString(R.string.host_url));
		HashMap<String, String> map = new HashMap<String, String>();
		// Both the signed map and the posted field use the key "sellerid", although the argument
		// is named storeid.
		map.put("sellerid", storeid);
		if(AppUtil.isNotEmpty(MyApplication.shopId)){
			map.put("store", MyApplication.shopId);
		}
		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(map);
		String secretKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(secretKey)) {
				secretKey = "" + mHashMapEntryList.get(i);
			} else {
				secretKey = secretKey + "&" + mHashMapEntryList.get(i);
			}
		}
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sellerid", storeid));
		params.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(secretKey + "&key=SIGN_KEY_PLACEHOLDER")));
		JSONObject json = getJsonResponseByPost(url, params);
		// No reply logging here; parsing is left to ManagesDetailsModel, as in the other getters.
		return ManagesDetailsModel.getGJDetailsCount(json);

		
	}
	
	
	//获取管家评价
	public GJEvaluationModel getGJEvaluation(String user_id,String limit,PageBean page)
			throws MyException {
		String url = String.format(mContext.getString(R.string.gj_evaluation_url),
				mContext.getString(R.string.host_url));
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("user_id", user_id);
		map.put("limit", limit);
		// The same page.getCurrent() value is signed here and posted again below, so the signed
		// and sent page numbers agree.
		map.put("page", page.getCurrent() + "");
		if(AppUtil.isNotEmpty(MyApplication.shopId)){
			map.put("store", MyApplication.shopId);
		}
		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(map);
		String secretKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(secretKey)) {
				secretKey = "" + mHashMapEntryList.get(i);
			} else {
				secretKey = secretKey + "&" + mHashMapEntryList.get(i);
			}
		}
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user_id", user_id));
		params.add(new BasicNameValuePair("limit", limit));
		params.add(new BasicNameValuePair("page", page.getCurrent() + ""));
		params.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(secretKey + "&key=SIGN_KEY_PLACEHOLDER")));
		// The limit and page values travel as strings; numeric checks, if any, are not done here.
		JSONObject json = getJsonResponseByPost(url, params);
		Log.i("GjInfoMsg2", "json>>" + json);
		return GJEvaluationModel.getGJEvaluationCount(json);

	}
	//获取管家主页信息
	public List<GjMainModel> getGJMainInfo(String user_id,PageBean page)
			throws MyException {
		String url = String.format(mContext.getString(R.string.get_gjmain_url),
				mContext.getString(R.string.host_url));
		HashMap<String, String> map = new HashMap<String, String>();
		// This endpoint uses "userId" as its key, not "user_id" as in getGJEvaluation, both in the
		// signed map and in the params.
		map.put("userId", user_id);
		map.put("page", page.getCurrent() + "");
		if(AppUtil.isNotEmpty(MyApplication.shopId)){
			map.put("store", MyApplication.shopId);
		}
		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(map);
		String secretKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(secretKey)) {
				secretKey = "" + mHashMapEntryList.get(i);
			} else {
				secretKey = secretKey + "&" + mHashMapEntryList.get(i);
			}
		}
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", user_id));
		params.add(new BasicNameValuePair("page", page.getCurrent() + ""));
		params.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(secretKey + "&key=SIGN_KEY_PLACEHOLDER")));
		JSONObject json = getJsonResponseByPost(url, params);
		Log.i("GjInfoMsg67", "json>>" + json);
		return GjMainModel.getGjMainInfo(json);

	}
	
	/**
	 * Posts a new evaluation for reviewers_id and returns the reply's code; any code other than
	 * 200 throws, so a normal return always yields 200.
	 */
	public Integer AddGJEvaluation(String reviewers_id, String content) throws MyException{
		int code;
		String url = String.format(mContext.getString(R.string.gj_evaluation_add_url),
				mContext.getString(R.string.host_url));
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", reviewers_id);
		map.put("content", content);
		if(AppUtil.isNotEmpty(MyApplication.shopId)){
			map.put("store", MyApplication.shopId);
		}
		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(map);
		String secretKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(secretKey)) {
				secretKey = "" + mHashMapEntryList.get(i);
			} else {
				secretKey = secretKey + "&" + mHashMapEntryList.get(i);
			}
		}
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", reviewers_id));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(secretKey + "&key=SIGN_KEY_PLACEHOLDER")));
		JSONObject json = getJsonResponseByPost(url, params);
		// A reply without "code" gives the default -1, which fails the check below and ends in an
		// exception.
		code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			// The server's "msg" and code are carried through ErrorType into the thrown
			// MyException, so callers see the server's own error text.
			ErrorType errorType = new ErrorType(code,
					AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(errorType.getErrorBody(),
					errorType.getErrorCode());
		}
		
		return code;

	}
}
