/*
 * Sends signed POST requests for the shop app's user actions: the update check, login, password
 * recovery, password reset and merchant registration. Each method builds its endpoint URL by
 * filling a string-resource template with host_url. It puts the request fields into a map, adding
 * MyApplication.shopId as "store" when that is non-empty. It joins the map's entries with "&" and
 * sends the MD5 of that string plus a fixed key as the secretKey parameter. It posts through
 * getJsonResponseByPost and then either hands the JSON to a model parser or checks its "code"
 * field itself.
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
import com.miletec.juhuishops.model.BackPasswordModel;
import com.miletec.juhuishops.model.Update;
import com.miletec.juhuishops.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 用户操作API
 * 
 */
public class UserApi extends BaseApi {
	/**
	 * Keeps the context, both in BaseApi and in mContext, so each request can read its URL
	 * template and the host from string resources.
	 */
	public UserApi(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * 检查版本更新
	 */
	public Update getAppUpdate() throws MyException {
		// The update_apk_url resource is a format string whose placeholder is filled with the
		// host_url resource.
		String url = String.format(mContext.getString(R.string.update_apk_url),
				mContext.getString(R.string.host_url));

		// This map only feeds the signature; the values actually posted are added separately to
		// params below.
		HashMap<String,String> map = new HashMap<String,String>();

		map.put("type", "6");
		// The shop id is signed only when non-empty, so with no shop set the signed string holds
		// just the "type" entry.
		if(AppUtil.isNotEmpty(MyApplication.shopId)){
			map.put("store", MyApplication.shopId);
		}
		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(map);
		// info starts as null so the first entry is taken as it is and each later one is prefixed
		// with "&": entries a and b give "a&b", in the order of the returned list.
		String info = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if(AppUtil.isEmpty(info)){
				info = "" + mHashMapEntryList.get(i);
		}else{
			info += "&" + mHashMapEntryList.get(i);
		}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("type", "6"));
		// The signature is the MD5 of the joined entries followed by "&key=" and a fixed key, so
		// changing any signed value changes secretKey.
		params.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(info+"&key=YOUR_SIGN_KEY")));

		JSONObject strResult = getJsonResponseByPost(url, params);

		Log.i("muIncomeInfoMsg", "update>>>" + strResult);
		// The whole response goes to Update.parse; unlike the password and registration calls, no
		// "code" check is done here.
		Update update = Update.parse(strResult);
		return update;
	}

	/**
	 * 用户登录操作
	 * 
	 * @param username
	 *            用户名
	 * @param userPwd
	 *            用户密码
	 * @param deviceId
	 *            设备uuid
	 * @return 登录用户信息
	 * @throws MyException
	 */
	public User login(String username, String userPwd, String deviceId)
			throws MyException {
		String url = String.format(mContext.getString(R.string.user_login_url),
				mContext.getString(R.string.host_url));
		// Signing uses the same three user values plus the fixed deviceType "2" and loginKey "15"
		// that are also posted below.
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("userName", username);
		map.put("userPwd", userPwd);
		map.put("deviceId", deviceId);
		map.put("deviceType", "2");
		map.put("loginKey", "15");
		if(AppUtil.isNotEmpty(MyApplication.shopId)){
			map.put("store", MyApplication.shopId);
		}
		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(map);
		String info = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if(AppUtil.isEmpty(info)){
				info = "" + mHashMapEntryList.get(i);
			}else{
				info += "&" + mHashMapEntryList.get(i);
			}
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userName", username));
		params.add(new BasicNameValuePair("userPwd", userPwd));
		params.add(new BasicNameValuePair("deviceId", deviceId));
		params.add(new BasicNameValuePair("deviceType", "2"));
		params.add(new BasicNameValuePair("loginKey", "15"));
		params.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(info+"&key=YOUR_SIGN_KEY")));
		JSONObject strResult = getJsonResponseByPost(url, params);
		Log.i("MessageInfoMsg", "json222>>" + strResult);
		// User.getLoginInfo builds the returned user from the full JSON response; its handling of
		// error codes is left to that parser.
		return User.getLoginInfo(strResult);
	}

	/**
	 * Looks up password-recovery data for a user name, signing only userName and the optional
	 * store, and parses the reply with BackPasswordModel.getBackPasswordtelCount.
	 */
	public BackPasswordModel getBackPasswordTel(String userName) throws MyException {
		String url = String.format(mContext.getString(R.string.bank_password_url),
				mContext.getString(R.string.host_url));
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("userName", userName);
		if(AppUtil.isNotEmpty(MyApplication.shopId)){
			map.put("store", MyApplication.shopId);
		}
		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(map);
		String info = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if(AppUtil.isEmpty(info)){
				info = "" + mHashMapEntryList.get(i);
			}else{
				info += "&" + mHashMapEntryList.get(i);
			}
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userName", userName));
		params.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(info+"&key=YOUR_SIGN_KEY")));
		JSONObject strResult = getJsonResponseByPost(url, params);

		Log.i("MessageInfoMsg", "json222>>" + strResult);
		return BackPasswordModel.getBackPasswordtelCount(strResult);
	}

	/**
	 * Resets the login password with a verification code; it either returns 200 or throws, so
	 * callers can treat a normal return as success.
	 */
	public int getLoginPassword(String userId,String newPwd,String renewPwd,String newCode)throws MyException {
		String url = String.format(mContext.getString(R.string.pay_loginpassword_url),
				mContext.getString(R.string.host_url));
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("userId", userId);
		map.put("newPwd", newPwd);
		map.put("renewPwd", renewPwd);
		// The newCode argument is signed and posted under the key "code".
		map.put("code", newCode);
		if(AppUtil.isNotEmpty(MyApplication.shopId)){
			map.put("store", MyApplication.shopId);
		}
		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(map);
		String info = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if(AppUtil.isEmpty(info)){
				info = "" + mHashMapEntryList.get(i);
			}else{
				info += "&" + mHashMapEntryList.get(i);
			}
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("newPwd", newPwd));
		params.add(new BasicNameValuePair("renewPwd", renewPwd));
		params.add(new BasicNameValuePair("code", newCode));
		params.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(info+"&key=YOUR_SIGN_KEY")));
		JSONObject strResult = getJsonResponseByPost(url, params);

		// A response without a "code" field reads as -1, so it falls into the error branch rather
		// than counting as success.
		int intCode = AppUtil.getJsonIntegerValue(strResult, "code", -1);
		if (intCode == 200) {
			return intCode;
		} else {
			// The server's code and "msg" are wrapped in an ErrorType, and the MyException is
			// built from that object's body and code; a reply of code 400 is thrown with code 400.
			ErrorType error = new ErrorType(intCode,
					AppUtil.getJsonStringValue(strResult, "msg"));

			throw new MyException(error.getErrorBody(), error.getErrorCode());
		}
	}

	/**
	 * 商家注册
	 * @param userName
	 * @param userPwd
	 * @param reuserPwd
	 * @param realName
	 * @param userMobile
	 * @param codeMobile
	 * @param userIdcard
	 * @param userAddress
	 */

	public boolean setRegister(String userName,String userPwd,String reuserPwd,String realName,String userMobile,String codeMobile,String userIdcard,String userAddress)throws MyException {
		// Registers a merchant; the method returns true only when the response code is 200 and
		// throws on every other code, so it never returns false.
		String url = String.format(mContext.getString(R.string.user_mechant_reg),
				mContext.getString(R.string.host_url));
		// All eight registration fields are signed, together with the store id when one is set;
		// the same eight are then posted with the signature.
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("userName", userName);
		map.put("userPwd", userPwd);
		map.put("reuserPwd", reuserPwd);
		map.put("realName", realName);
		map.put("userMobile", userMobile);
		map.put("codeMobile", codeMobile);
		map.put("userIdcard", userIdcard);
		map.put("userAddress", userAddress);
		if(AppUtil.isNotEmpty(MyApplication.shopId)){
			map.put("store", MyApplication.shopId);
		}
		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(map);
		String info = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if(AppUtil.isEmpty(info)){
				info = "" + mHashMapEntryList.get(i);
			}else{
				info += "&" + mHashMapEntryList.get(i);
			}
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userName", userName));
		params.add(new BasicNameValuePair("userPwd", userPwd));
		params.add(new BasicNameValuePair("reuserPwd", reuserPwd));
		params.add(new BasicNameValuePair("realName", realName));
		params.add(new BasicNameValuePair("userMobile", userMobile));
		params.add(new BasicNameValuePair("codeMobile", codeMobile));
		params.add(new BasicNameValuePair("userIdcard", userIdcard));
		params.add(new BasicNameValuePair("userAddress", userAddress));
		params.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(info+"&key=YOUR_SIGN_KEY")));
		JSONObject strResult = getJsonResponseByPost(url, params);
		Log.i("MessageInfoMsg", "json222>>" + strResult);

		// As in getLoginPassword, a missing "code" defaults to -1 and is reported as an error.
		int intCode = AppUtil.getJsonIntegerValue(strResult, "code", -1);
		if (intCode == 200) {
			return  true;
		} else {
			ErrorType error = new ErrorType(intCode,
					AppUtil.getJsonStringValue(strResult, "msg"));

			throw new MyException(error.getErrorBody(), error.getErrorCode());
		}
	}
}
