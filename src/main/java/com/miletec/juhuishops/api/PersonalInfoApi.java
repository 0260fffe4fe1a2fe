/*
 * Wraps a group of account and shop endpoints as calls that return only once the reply is in. Each
 * call builds its URL from a string-resource template plus the host_url resource, signs its fields
 * with an MD5 digest and sends them through BaseApi's getJsonResponseByPost; the view request is
 * the exception and uses getJsonResponseByGet. Every signed method reads the shared static
 * MyApplication.shopId at call time, so whatever value was set there last changes the signature of
 * every later request. Update methods turn any reply code other than 200 into a MyException. The
 * query methods pass the raw JSON to a model factory without checking the code.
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
import com.miletec.juhuishops.model.PerCustomerDetailModel;
import com.miletec.juhuishops.model.PersonalCustomerInfoModel;
import com.miletec.juhuishops.model.PersonalInfoModel;
import com.miletec.juhuishops.model.PersonalShopInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Each method builds its own map and parameter list as locals, so concurrent calls share no
 * request data here apart from MyApplication.shopId and the context.
 */
public class PersonalInfoApi extends BaseApi {
	public PersonalInfoApi(Context context) {
		super(context);
		// Every method resolves its URL template and the host through mContext.getString, so the
		// context given here must not be null or each call fails before any request is sent.
		mContext = context;
	}

	/** 绑定地址 */
	public int UpdatePersonalInfoAddress(String userId, String address)
			throws MyException {
		// String.format fills the template's placeholder with the host_url string. A template that
		// needs more than this one argument would make String.format throw
		// MissingFormatArgumentException; any extra argument would simply be ignored.
		String url = String.format(
				mContext.getString(R.string.update_personal_address_url),
				mContext.getString(R.string.host_url));
		// The signed map and the posted params list are built separately. The digest is computed
		// over the map only, so a field added to params without a matching put here is not covered
		// by secretKey.
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", userId);
		hashmap.put("address", address);

		// store is signed only when MyApplication.shopId is non-empty. Because it is read from a
		// shared static at call time, the same arguments can produce different digests depending
		// on which shop was set last.
		if (AppUtil.isNotEmpty(MyApplication.shopId)) {
			hashmap.put("store", MyApplication.shopId);
		}

		List<Map.Entry<String, String>> mHashMapEntryList = null;
		// getSortkeyConllect turns the map into an entry list. The join below follows that list's
		// order, not the put order or HashMap iteration order, so the order of the signed string
		// comes from that helper.
		mHashMapEntryList = AppUtil.getSortkeyConllect(hashmap);
		String str = null;
		// Joins the entries with &. str starts out null, so the first entry begins the string and
		// each later one is appended after an &. For entries printing as address=A, store=S and
		// userId=U in that order, str ends up as address=A&store=S&userId=U.
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(str)) {
				str = "" + mHashMapEntryList.get(i);
			} else {
				str += "&" + mHashMapEntryList.get(i);
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("address", address));

		// The fixed key segment is appended to the joined string, and Md5Util hashes the whole
		// text. If the entry list were empty, str would still be null here, and Java concatenation
		// would hash the text null followed by the key segment.
		String secretKey = Md5Util.md5_encrypt(str + "&key=SIGN_KEY_PLACEHOLDER");
		params.add(new BasicNameValuePair("secretKey", secretKey));
		// The JSON reply comes back as this call's return value rather than through a callback, so
		// the method waits for the server before checking the result.
		JSONObject json = getJsonResponseByPost(url, params);

		// -1 is passed as the fallback for the code field, so a reply without one is treated like
		// any other non-200 result. The reply's msg becomes the exception body via ErrorType. On
		// success the method can only return 200.
		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code, AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(errorType.getErrorBody(), errorType.getErrorCode());
		}
		return code;
	}

	/** 绑定身份证号 */
	public int UpdatePersonalIdCard(String userId, String idCard)
			throws MyException {
		// The request shape matches the address update. It posts to the update_idcard_url endpoint
		// and signs and sends idCard in place of address.
		String url = String.format(
				mContext.getString(R.string.update_idcard_url),
				mContext.getString(R.string.host_url));
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", userId);
		hashmap.put("idCard", idCard);

		if (AppUtil.isNotEmpty(MyApplication.shopId)) {
			hashmap.put("store", MyApplication.shopId);
		}

		List<Map.Entry<String, String>> mHashMapEntryList = null;
		mHashMapEntryList = AppUtil.getSortkeyConllect(hashmap);
		String str = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(str)) {
				str = "" + mHashMapEntryList.get(i);
			} else {
				str += "&" + mHashMapEntryList.get(i);
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("idCard", idCard));

		// The digest input differs from the address call only in the idCard entry. For example, it
		// reads idCard=I&store=S&userId=U if the helper returns the entries in that order and a
		// store is set.
		String secretKey = Md5Util.md5_encrypt(str + "&key=SIGN_KEY_PLACEHOLDER");

		params.add(new BasicNameValuePair("secretKey", secretKey));
		JSONObject json = getJsonResponseByPost(url, params);
		// A failed reply surfaces to callers as MyException carrying the server's numeric code and
		// msg text. The method returns normally only when that code is exactly 200.
		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code, AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(errorType.getErrorBody(), errorType.getErrorCode());
		}
		return code;
	}

	/** 解绑手机访问接口 */
	public int unbundlingPersonalTel(String userId, String code)
			throws MyException {
		String url = String.format(
				mContext.getString(R.string.unbundling_personal_telphone_url),
				mContext.getString(R.string.host_url));
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", userId);
		// Here code is a caller-supplied value signed and posted under the key code. It is
		// unrelated to the reply's code field that is read after the post.
		hashmap.put("code", code);

		if (AppUtil.isNotEmpty(MyApplication.shopId)) {
			hashmap.put("store", MyApplication.shopId);
		}

		List<Map.Entry<String, String>> mHashMapEntryList = null;
		mHashMapEntryList = AppUtil.getSortkeyConllect(hashmap);
		String str = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(str)) {
				str = "" + mHashMapEntryList.get(i);
			} else {
				str += "&" + mHashMapEntryList.get(i);
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("code", code));

		String secretKey = Md5Util.md5_encrypt(str + "&key=SIGN_KEY_PLACEHOLDER");

		params.add(new BasicNameValuePair("secretKey", secretKey));
		JSONObject json = getJsonResponseByPost(url, params);

		// The reply code is held in resultCode because a local named code would clash with the
		// parameter of the same name, which Java rejects at compile time.
		int resultCode = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (resultCode != 200) {
			ErrorType errorType = new ErrorType(resultCode, AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(errorType.getErrorBody(), errorType.getErrorCode());
		}
		return resultCode;
	}

	/** 绑定手机访问接口 */
	public Integer getpersonalTelPhoneInfo(String userId, String code,
			String tel) throws MyException {
		String url = String.format(
				mContext.getString(R.string.update_personal_telphone_url),
				mContext.getString(R.string.host_url));
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// phoneNo takes the tel argument. The same key is used in the map and in params, so the
		// signed entry and the posted field carry the same value.
		hashmap.put("userId", userId);
		hashmap.put("code", code);
		hashmap.put("phoneNo", tel);

		if (AppUtil.isNotEmpty(MyApplication.shopId)) {
			hashmap.put("store", MyApplication.shopId);
		}

		List<Map.Entry<String, String>> mHashMapEntryList = null;
		mHashMapEntryList = AppUtil.getSortkeyConllect(hashmap);
		String str = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(str)) {
				str = "" + mHashMapEntryList.get(i);
			} else {
				str += "&" + mHashMapEntryList.get(i);
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("phoneNo", tel));

		String secretKey = Md5Util.md5_encrypt(str + "&key=SIGN_KEY_PLACEHOLDER");

		params.add(new BasicNameValuePair("secretKey", secretKey));
		JSONObject json = getJsonResponseByPost(url, params);

		// The method returns a boxed Integer, but on success the value is still 200. A failure
		// throws before anything is returned, so callers never receive null from this path.
		int resultCode = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (resultCode != 200) {
			ErrorType errorType = new ErrorType(resultCode, AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(errorType.getErrorBody(), errorType.getErrorCode());
		}
		return resultCode;
	}

	/** 请求 view 信息接口, 只记录响应, 返回空串 */
	public String getviewinfo() throws MyException {
		String url = String.format(
				mContext.getString(R.string.get_view_url),
				mContext.getString(R.string.host_url));

		// Unlike every other method here, this sends a GET with no parameters and no secretKey, so
		// MyApplication.shopId plays no part in it.
		JSONObject json = getJsonResponseByGet(url);
		// The reply is only logged: no code check is made and nothing is parsed. An error reply
		// therefore raises no MyException here unless getJsonResponseByGet itself throws.
		Log.i("viewInfoMsg", "shopinfojson>>" + json);
		String viewInfo = "";
		return viewInfo;
	}

	/** 密码修改 */
	public int UpdatePassword(String userId, String thePwd, String newPwd,
			String renewPwd, String code, String key) throws MyException {
		String url = String.format(
				mContext.getString(R.string.update_password_url),
				mContext.getString(R.string.host_url));
		// All six arguments are signed. That includes key, which is posted as an ordinary field
		// named key and has nothing to do with the fixed key segment appended before hashing.
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", userId);
		hashmap.put("thePwd", thePwd);
		hashmap.put("newPwd", newPwd);
		hashmap.put("renewPwd", renewPwd);
		hashmap.put("code", code);
		hashmap.put("key", key);

		if (AppUtil.isNotEmpty(MyApplication.shopId)) {
			hashmap.put("store", MyApplication.shopId);
		}

		List<Map.Entry<String, String>> mHashMapEntryList = null;
		mHashMapEntryList = AppUtil.getSortkeyConllect(hashmap);
		String str = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(str)) {
				str = "" + mHashMapEntryList.get(i);
			} else {
				str += "&" + mHashMapEntryList.get(i);
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("thePwd", thePwd));
		params.add(new BasicNameValuePair("newPwd", newPwd));
		params.add(new BasicNameValuePair("renewPwd", renewPwd));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("key", key));

		// HashMap keys are distinct, so the joined string holds six entries, or seven when a store
		// is set, before the key segment is appended and the whole is hashed.
		String secretKey = Md5Util.md5_encrypt(str + "&key=SIGN_KEY_PLACEHOLDER");

		params.add(new BasicNameValuePair("secretKey", secretKey));
		JSONObject json = getJsonResponseByPost(url, params);

		int resultCode = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (resultCode != 200) {
			ErrorType errorType = new ErrorType(resultCode, AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(errorType.getErrorBody(), errorType.getErrorCode());
		}
		return resultCode;
	}

	/** 个人信息接口 */
	public PersonalInfoModel getpersonalinfo(String userId) throws MyException {
		String url = String.format(
				mContext.getString(R.string.personal_info_url),
				mContext.getString(R.string.host_url));
		// Only userId is posted, but store is still signed when MyApplication.shopId is set, so
		// the digest can cover one or two entries.
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", userId);

		if (AppUtil.isNotEmpty(MyApplication.shopId)) {
			hashmap.put("store", MyApplication.shopId);
		}

		List<Map.Entry<String, String>> mHashMapEntryList = null;
		mHashMapEntryList = AppUtil.getSortkeyConllect(hashmap);
		String str = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(str)) {
				str = "" + mHashMapEntryList.get(i);
			} else {
				str += "&" + mHashMapEntryList.get(i);
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));

		String secretKey = Md5Util.md5_encrypt(str + "&key=SIGN_KEY_PLACEHOLDER");

		params.add(new BasicNameValuePair("secretKey", secretKey));
		// No code check follows this post. Whatever JSON arrives, an error reply included, goes
		// straight to PersonalInfoModel.getPersonalInfo, so handling of failures is left to that
		// factory and its callers.
		JSONObject json = getJsonResponseByPost(url, params);

		Log.i("personalInfoMsg", "shopinfojson>>" + json);
		PersonalInfoModel info = PersonalInfoModel.getPersonalInfo(json);
		return info;
	}

	/** 绑定手机访问接口 */
	public int UpdatePersonalInfoTel(String userId, String phoneNo)
			throws MyException {
		String url = String.format(
				mContext.getString(R.string.update_personalinfo_tel_url),
				mContext.getString(R.string.host_url));
		// Signs and posts only userId and phoneNo. Unlike getpersonalTelPhoneInfo, no verification
		// code is included in the map or the post.
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", userId);
		hashmap.put("phoneNo", phoneNo);

		if (AppUtil.isNotEmpty(MyApplication.shopId)) {
			hashmap.put("store", MyApplication.shopId);
		}

		List<Map.Entry<String, String>> mHashMapEntryList = null;
		mHashMapEntryList = AppUtil.getSortkeyConllect(hashmap);
		String str = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(str)) {
				str = "" + mHashMapEntryList.get(i);
			} else {
				str += "&" + mHashMapEntryList.get(i);
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("phoneNo", phoneNo));

		String secretKey = Md5Util.md5_encrypt(str + "&key=SIGN_KEY_PLACEHOLDER");

		params.add(new BasicNameValuePair("secretKey", secretKey));
		JSONObject json = getJsonResponseByPost(url, params);

		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code, AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(errorType.getErrorBody(), errorType.getErrorCode());
		}
		return code;
	}

	/** 绑定用户名访问接口 */
	public int UpdatePersonalInfoUsername(String userId, String userName)
			throws MyException {
		String url = String
				.format(mContext
						.getString(R.string.update_personalinfo_username_url),
						mContext.getString(R.string.host_url));
		// userName is signed alongside userId. The position of each entry in the signed string
		// comes from getSortkeyConllect, so swapping these two puts would not change the digest.
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", userId);
		hashmap.put("userName", userName);

		if (AppUtil.isNotEmpty(MyApplication.shopId)) {
			hashmap.put("store", MyApplication.shopId);
		}

		List<Map.Entry<String, String>> mHashMapEntryList = null;
		mHashMapEntryList = AppUtil.getSortkeyConllect(hashmap);
		String str = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(str)) {
				str = "" + mHashMapEntryList.get(i);
			} else {
				str += "&" + mHashMapEntryList.get(i);
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("userName", userName));

		String secretKey = Md5Util.md5_encrypt(str + "&key=SIGN_KEY_PLACEHOLDER");

		params.add(new BasicNameValuePair("secretKey", secretKey));
		JSONObject json = getJsonResponseByPost(url, params);

		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code, AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(errorType.getErrorBody(), errorType.getErrorCode());
		}
		return code;
	}

	/** 绑定头像访问接口 */
	public int UpdatePersonalInfoUserImg(String userId, String photo)
			throws MyException {
		String url = String
				.format(mContext
						.getString(R.string.update_personalinfo_userImg_url),
						mContext.getString(R.string.host_url));
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", userId);
		// photo is part of the joined string, so the digest covers its full text. A change to the
		// photo value after hashing would break the match between secretKey and the posted field.
		hashmap.put("photo", photo);

		if (AppUtil.isNotEmpty(MyApplication.shopId)) {
			hashmap.put("store", MyApplication.shopId);
		}

		List<Map.Entry<String, String>> mHashMapEntryList = null;
		mHashMapEntryList = AppUtil.getSortkeyConllect(hashmap);
		String str = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(str)) {
				str = "" + mHashMapEntryList.get(i);
			} else {
				str += "&" + mHashMapEntryList.get(i);
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("photo", photo));

		String secretKey = Md5Util.md5_encrypt(str + "&key=SIGN_KEY_PLACEHOLDER");

		params.add(new BasicNameValuePair("secretKey", secretKey));
		JSONObject json = getJsonResponseByPost(url, params);

		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code, AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(errorType.getErrorBody(), errorType.getErrorCode());
		}
		return code;
	}

	/** 绑定角色访问接口 */
	public int UpdatePersonalInfoUserRole(String userId, String roleId)
			throws MyException {
		String url = String
				.format(mContext
						.getString(R.string.update_personalinfo_userRole_url),
						mContext.getString(R.string.host_url));
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", userId);
		// roleId is put into the map and the params without any check, so an empty or null value
		// is still signed and posted.
		hashmap.put("roleId", roleId);

		if (AppUtil.isNotEmpty(MyApplication.shopId)) {
			hashmap.put("store", MyApplication.shopId);
		}

		List<Map.Entry<String, String>> mHashMapEntryList = null;
		mHashMapEntryList = AppUtil.getSortkeyConllect(hashmap);
		String str = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(str)) {
				str = "" + mHashMapEntryList.get(i);
			} else {
				str += "&" + mHashMapEntryList.get(i);
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("roleId", roleId));

		String secretKey = Md5Util.md5_encrypt(str + "&key=SIGN_KEY_PLACEHOLDER");

		params.add(new BasicNameValuePair("secretKey", secretKey));
		JSONObject json = getJsonResponseByPost(url, params);

		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code, AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(errorType.getErrorBody(), errorType.getErrorCode());
		}
		return code;
	}

	/** 个人信息查询个人商铺信息的接口 */
	public PersonalShopInfoModel getshopinfo(String shopid) throws MyException {
		String url = String.format(
				mContext.getString(R.string.personal_shopinfo_url),
				mContext.getString(R.string.host_url));
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// The key here is shopId, and store is added separately from MyApplication.shopId. The
		// signed string can therefore hold both, with different values.
		hashmap.put("shopId", shopid);

		if (AppUtil.isNotEmpty(MyApplication.shopId)) {
			hashmap.put("store", MyApplication.shopId);
		}

		List<Map.Entry<String, String>> mHashMapEntryList = null;
		mHashMapEntryList = AppUtil.getSortkeyConllect(hashmap);
		String str = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(str)) {
				str = "" + mHashMapEntryList.get(i);
			} else {
				str += "&" + mHashMapEntryList.get(i);
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("shopId", shopid));

		String secretKey = Md5Util.md5_encrypt(str + "&key=SIGN_KEY_PLACEHOLDER");

		params.add(new BasicNameValuePair("secretKey", secretKey));

		// As with getpersonalinfo, the reply is logged and parsed by
		// PersonalShopInfoModel.getPersonalShopInfo without checking the reply code first.
		JSONObject json = getJsonResponseByPost(url, params);
		Log.i("personalshopInfoMsg", "shopinfojson>>" + json);
		PersonalShopInfoModel info = PersonalShopInfoModel
				.getPersonalShopInfo(json);
		return info;
	}

	/** 修改商铺名称 */
	public int UpdatePersonalShopName(String shopId, String shopName)
			throws MyException {
		// Posts to the update_personalShopname_url template. Success returns 200; any other reply
		// code throws, as in the other update methods.
		String url = String.format(
				mContext.getString(R.string.update_personalShopname_url),
				mContext.getString(R.string.host_url));
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", shopId);
		hashmap.put("shopName", shopName);

		if (AppUtil.isNotEmpty(MyApplication.shopId)) {
			hashmap.put("store", MyApplication.shopId);
		}

		List<Map.Entry<String, String>> mHashMapEntryList = null;
		mHashMapEntryList = AppUtil.getSortkeyConllect(hashmap);
		String str = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(str)) {
				str = "" + mHashMapEntryList.get(i);
			} else {
				str += "&" + mHashMapEntryList.get(i);
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", shopId));
		params.add(new BasicNameValuePair("shopName", shopName));

		String secretKey = Md5Util.md5_encrypt(str + "&key=SIGN_KEY_PLACEHOLDER");

		params.add(new BasicNameValuePair("secretKey", secretKey));
		JSONObject json = getJsonResponseByPost(url, params);

		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code, AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(errorType.getErrorBody(), errorType.getErrorCode());
		}
		return code;
	}

	/** 修改商铺地址 */
	public int UpdatePersonalShopAddress(String shopId, String shopAdr)
			throws MyException {
		String url = String
				.format(mContext
						.getString(R.string.update_personalShopAddress_url),
						mContext.getString(R.string.host_url));
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", shopId);
		// shopAdr is the key in both the map and the params. A rename has to be made in both
		// places, since the digest is taken over the map and the post is built from params.
		hashmap.put("shopAdr", shopAdr);

		if (AppUtil.isNotEmpty(MyApplication.shopId)) {
			hashmap.put("store", MyApplication.shopId);
		}

		List<Map.Entry<String, String>> mHashMapEntryList = null;
		mHashMapEntryList = AppUtil.getSortkeyConllect(hashmap);
		String str = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(str)) {
				str = "" + mHashMapEntryList.get(i);
			} else {
				str += "&" + mHashMapEntryList.get(i);
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", shopId));
		params.add(new BasicNameValuePair("shopAdr", shopAdr));

		String secretKey = Md5Util.md5_encrypt(str + "&key=SIGN_KEY_PLACEHOLDER");

		params.add(new BasicNameValuePair("secretKey", secretKey));
		JSONObject json = getJsonResponseByPost(url, params);

		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code, AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(errorType.getErrorBody(), errorType.getErrorCode());
		}
		return code;
	}

	/** 修改店铺链接 */
	public int UpdatePersonalShopUrl(String userId, String shopId,
			String shopUrl) throws MyException {
		String url = String.format(
				mContext.getString(R.string.update_personalupShopurl),
				mContext.getString(R.string.host_url));
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// Unlike the other shop updates, this sends userId and shopId each under its own key,
		// together with shopUrl. The signed map thus holds three or four entries, the fourth being
		// store.
		hashmap.put("userId", userId);
		hashmap.put("shopId", shopId);
		hashmap.put("shopUrl", shopUrl);

		if (AppUtil.isNotEmpty(MyApplication.shopId)) {
			hashmap.put("store", MyApplication.shopId);
		}

		List<Map.Entry<String, String>> mHashMapEntryList = null;
		mHashMapEntryList = AppUtil.getSortkeyConllect(hashmap);
		String str = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(str)) {
				str = "" + mHashMapEntryList.get(i);
			} else {
				str += "&" + mHashMapEntryList.get(i);
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("shopId", shopId));
		params.add(new BasicNameValuePair("shopUrl", shopUrl));

		String secretKey = Md5Util.md5_encrypt(str + "&key=SIGN_KEY_PLACEHOLDER");

		params.add(new BasicNameValuePair("secretKey", secretKey));
		JSONObject json = getJsonResponseByPost(url, params);

		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code, AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(errorType.getErrorBody(), errorType.getErrorCode());
		}
		return code;
	}

	/** 修改店铺公告 */
	public int UpdatePersonalShopNotice(String shopId, String shopNotice)
			throws MyException {
		String url = String.format(
				mContext.getString(R.string.update_personalShopNotice_url),
				mContext.getString(R.string.host_url));
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// The notice is put before userId here, but put order has no effect on the digest: the map
		// is a HashMap, and the joined string follows the list from getSortkeyConllect.
		hashmap.put("shopNotice", shopNotice);
		hashmap.put("userId", shopId);

		if (AppUtil.isNotEmpty(MyApplication.shopId)) {
			hashmap.put("store", MyApplication.shopId);
		}

		List<Map.Entry<String, String>> mHashMapEntryList = null;
		mHashMapEntryList = AppUtil.getSortkeyConllect(hashmap);
		String str = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(str)) {
				str = "" + mHashMapEntryList.get(i);
			} else {
				str += "&" + mHashMapEntryList.get(i);
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", shopId));
		params.add(new BasicNameValuePair("shopNotice", shopNotice));

		String secretKey = Md5Util.md5_encrypt(str + "&key=SIGN_KEY_PLACEHOLDER");

		params.add(new BasicNameValuePair("secretKey", secretKey));
		JSONObject json = getJsonResponseByPost(url, params);

		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code, AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(errorType.getErrorBody(), errorType.getErrorCode());
		}
		return code;
	}

	/** 修改二维码 */
	public int UpdatePersonalShopEWM(String shopId, String shopQr)
			throws MyException {
		String url = String.format(
				mContext.getString(R.string.update_personalShopEWM_url),
				mContext.getString(R.string.host_url));
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("shopQr", shopQr);
		hashmap.put("userId", shopId);

		if (AppUtil.isNotEmpty(MyApplication.shopId)) {
			hashmap.put("store", MyApplication.shopId);
		}

		List<Map.Entry<String, String>> mHashMapEntryList = null;
		mHashMapEntryList = AppUtil.getSortkeyConllect(hashmap);
		String str = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(str)) {
				str = "" + mHashMapEntryList.get(i);
			} else {
				str += "&" + mHashMapEntryList.get(i);
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", shopId));
		params.add(new BasicNameValuePair("shopQr", shopQr));

		String secretKey = Md5Util.md5_encrypt(str + "&key=SIGN_KEY_PLACEHOLDER");

		params.add(new BasicNameValuePair("secretKey", secretKey));
		JSONObject json = getJsonResponseByPost(url, params);
		// The whole reply is logged before the code check, so failing replies are written to the
		// log as well as successful ones.
		Log.i("ShopIdInfoMsg", "11>>" + json);
		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code, AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(errorType.getErrorBody(), errorType.getErrorCode());
		}
		return code;
	}

	/** 修改店铺封面 */
	public int UpdatePersonalShopCover(String shopId, String shopCover)
			throws MyException {
		String url = String
				.format(mContext
						.getString(R.string.update_personalShopCover_url),
						mContext.getString(R.string.host_url));
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// shopCover carries the new cover value. As in the other shop updates, only a 200 reply
		// code returns normally.
		hashmap.put("shopCover", shopCover);
		hashmap.put("userId", shopId);

		if (AppUtil.isNotEmpty(MyApplication.shopId)) {
			hashmap.put("store", MyApplication.shopId);
		}

		List<Map.Entry<String, String>> mHashMapEntryList = null;
		mHashMapEntryList = AppUtil.getSortkeyConllect(hashmap);
		String str = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(str)) {
				str = "" + mHashMapEntryList.get(i);
			} else {
				str += "&" + mHashMapEntryList.get(i);
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", shopId));
		params.add(new BasicNameValuePair("shopCover", shopCover));

		String secretKey = Md5Util.md5_encrypt(str + "&key=SIGN_KEY_PLACEHOLDER");

		params.add(new BasicNameValuePair("secretKey", secretKey));
		JSONObject json = getJsonResponseByPost(url, params);

		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code, AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(errorType.getErrorBody(), errorType.getErrorCode());
		}
		return code;
	}

	/** 我的客户访问接口 */
	public List<PersonalCustomerInfoModel> getPersonalCustomerInfo(String userId)
			throws MyException {
		String url = String.format(
				mContext.getString(R.string.personal_customerinfo_url),
				mContext.getString(R.string.host_url));
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("userId", userId);

		if (AppUtil.isNotEmpty(MyApplication.shopId)) {
			hashmap.put("store", MyApplication.shopId);
		}

		List<Map.Entry<String, String>> mHashMapEntryList = null;
		mHashMapEntryList = AppUtil.getSortkeyConllect(hashmap);
		String str = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(str)) {
				str = "" + mHashMapEntryList.get(i);
			} else {
				str += "&" + mHashMapEntryList.get(i);
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));

		String secretKey = Md5Util.md5_encrypt(str + "&key=SIGN_KEY_PLACEHOLDER");

		params.add(new BasicNameValuePair("secretKey", secretKey));
		// The customer list comes from PersonalCustomerInfoModel.getPersonalCustomerCount. No
		// reply code check is made here, so an error reply is handed to that parser like a normal
		// one.
		JSONObject json = getJsonResponseByPost(url, params);
		List<PersonalCustomerInfoModel> info = PersonalCustomerInfoModel
				.getPersonalCustomerCount(json);
		return info;
	}

	/** 我的客户 , 获取客户详细信息 */
	public PerCustomerDetailModel getPerCustomerDetailedInfo(String userId,
			String shopId) throws MyException {
		String url = String.format(
				mContext.getString(R.string.personal_customerxiangxi_url),
				mContext.getString(R.string.host_url));
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// Both userId and shopId are signed, and store may join them. With MyApplication.shopId
		// set the joined string has three entries; without it, two.
		hashmap.put("userId", userId);
		hashmap.put("shopId", shopId);

		if (AppUtil.isNotEmpty(MyApplication.shopId)) {
			hashmap.put("store", MyApplication.shopId);
		}

		List<Map.Entry<String, String>> mHashMapEntryList = null;
		mHashMapEntryList = AppUtil.getSortkeyConllect(hashmap);
		String str = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(str)) {
				str = "" + mHashMapEntryList.get(i);
			} else {
				str += "&" + mHashMapEntryList.get(i);
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("shopId", shopId));

		String secretKey = Md5Util.md5_encrypt(str + "&key=SIGN_KEY_PLACEHOLDER");

		params.add(new BasicNameValuePair("secretKey", secretKey));
		JSONObject json = getJsonResponseByPost(url, params);
		// The reply is logged together with both identifiers that were posted, so a logged lookup
		// can be matched to its inputs.
		Log.i("ShopInfoMsg654", "json>>>>" + json + "   userId>>>" + userId
				+ "     shopId>>>" + shopId);
		// Parsing, including any handling of an error reply, is left to
		// PerCustomerDetailModel.getPerCustomerDetailCount; no code check is made here.
		PerCustomerDetailModel info = PerCustomerDetailModel
				.getPerCustomerDetailCount(json);
		return info;
	}
}
