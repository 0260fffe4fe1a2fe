/*
 * Talks to the server for a user's income, withdrawals and bank cards: withdrawal records, making
 * a withdrawal, income totals, the income flow and its detail, bound cards, card type, SMS codes,
 * and binding or unbinding a card. Every method takes the same path. It formats an endpoint URL
 * from string resources, collects the request fields in a HashMap, adds the store from the shared
 * static MyApplication.shopId, joins the entries into one string and MD5-hashes it with a fixed
 * key suffix into secretKey. It then posts the form through the inherited getJsonResponseByPost
 * and hands the JSON to a model parser or checks its code. Calls are independent of each other,
 * and shopId is read fresh on each one.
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
import com.miletec.juhuishops.model.BDBankInfoModel;
import com.miletec.juhuishops.model.BDBankdInfoModel;
import com.miletec.juhuishops.model.BankTypeModel;
import com.miletec.juhuishops.model.BuindBankModel;
import com.miletec.juhuishops.model.IncomeWaterDetailModel;
import com.miletec.juhuishops.model.IncomeWaterModel;
import com.miletec.juhuishops.model.MyIncomeCountModel;
import com.miletec.juhuishops.model.YesTiXianInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Apart from the context, an instance keeps no state between calls, so its methods can be called
 * in any order. Each returns only after the post has produced a JSONObject.
 */
public class MyIncomeApi extends BaseApi {
	public MyIncomeApi(Context context) {
		super(context);
		// Every method reads its URL template and the host string through mContext, so it is set
		// here in addition to the super call.
		mContext = context;
	}

	/**
	 * 提现记录
	 * 
	 * @param uId
	 * @return
	 * @throws MyException
	 */
	public List<YesTiXianInfoModel> getTiXianListInfo(String uId)
			throws MyException {
		// The host_url string is substituted into the template's format specifier, so each
		// endpoint follows whatever host the resources configure.
		String url = String.format(
				mContext.getString(R.string.money_tixian_list_url),
				mContext.getString(R.string.host_url));

		// The map feeds only the signature. The form fields actually posted are built separately
		// in params further down.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("userId", uId);
		// 判断是否有门店
		if (AppUtil.isNotEmpty(MyApplication.shopId))
			hashMap.put("store", MyApplication.shopId);

		// The signature string depends on the order of this list, so both ends must join the
		// fields in the order getSortkeyConllect produces.
		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil
				.getSortkeyConllect(hashMap);

		// secretKey starts null, so the first entry is written with no separator and each later
		// one is prefixed with &. Each entry becomes text through its toString, which for HashMap
		// entries is key=value. With entries store=7 then userId=42, the string becomes
		// store=7&userId=42.
		String secretKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(secretKey)) {
				// The empty-string prefix and String.valueOf both just yield the entry's text.
				secretKey = "" + String.valueOf(mHashMapEntryList.get(i));
			} else {
				secretKey = secretKey + "&" + mHashMapEntryList.get(i);
			}
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", uId));
		// The joined string plus a fixed key suffix is hashed by Md5Util.md5_encrypt. In the
		// example above the hash input is store=7&userId=42&key=… and the digest is posted as the
		// secretKey field.
		params.add(new BasicNameValuePair("secretKey", Md5Util
				.md5_encrypt(secretKey + "&key=SIGN_KEY_PLACEHOLDER")));
		// getJsonResponseByPost, inherited from BaseApi, performs the POST and returns the parsed
		// body. This method catches nothing, so any MyException raised there reaches the caller.
		JSONObject jsonObject = getJsonResponseByPost(url, params);
		Log.i("maxInfoMsg", "" + jsonObject);
		// How the response, including a failure status, becomes the list is decided by
		// YesTiXianInfoModel.getsjTixianInfo.
		return YesTiXianInfoModel.getsjTixianInfo(jsonObject);
	}

	/**
	 * 提现操作
	 * 
	 * @param userId
	 * @param bankNo
	 * @param payPwd
	 * @param amount
	 * @return
	 * @throws MyException
	 */
	public String[] tixianMoneyInfo(String userId, String bankNo,
			String payPwd, String amount) throws MyException {
		String url = String.format(
				mContext.getString(R.string.money_tixian_url),
				mContext.getString(R.string.host_url));

		// All four inputs, plus store when present, go into the signature. payPwd is both signed
		// and posted as a plain form field.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("userId", userId);
		hashMap.put("bankNo", bankNo);
		hashMap.put("payPwd", payPwd);
		hashMap.put("amount", amount);
		// 判断是否有门店
		if (AppUtil.isNotEmpty(MyApplication.shopId))
			hashMap.put("store", MyApplication.shopId);

		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil
				.getSortkeyConllect(hashMap);

		String secretKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(secretKey)) {
				secretKey = "" + String.valueOf(mHashMapEntryList.get(i));
			} else {
				secretKey = secretKey + "&" + mHashMapEntryList.get(i);
			}
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("bankNo", bankNo));
		params.add(new BasicNameValuePair("payPwd", payPwd));
		params.add(new BasicNameValuePair("amount", amount));
		params.add(new BasicNameValuePair("secretKey", Md5Util
				.md5_encrypt(secretKey + "&key=SIGN_KEY_PLACEHOLDER")));
		// Unlike the list and model readers, this method checks the status itself instead of
		// handing the JSON to a parser.
		JSONObject jsonObject = getJsonResponseByPost(url, params);

		// s holds the status as text at index 0 and the server message at index 1.
		String[] s = new String[2];

		// A response without a code field yields the default -1, which falls into the error
		// branch.
		int code = AppUtil.getJsonIntegerValue(jsonObject, "code", -1);
		String mesage = AppUtil.getJsonStringValue(jsonObject, "msg");

		Log.i("onclikMsg", "json>>>" + jsonObject);

		// Only exactly 200 counts as success, giving s = {"200", msg}. For example, code 500 with
		// msg "x" throws a MyException carrying "x" and 500 as passed through ErrorType, and s is
		// never returned.
		if (code == 200) {
			s[0] = code + "";
			s[1] = mesage;

		} else {
			// msg is read again here instead of reusing mesage. Both read the same key, so the
			// values match.
			ErrorType errorType = new ErrorType(code,
					AppUtil.getJsonStringValue(jsonObject, "msg"));
			throw new MyException(errorType.getErrorBody(),
					errorType.getErrorCode());
		}
		return s;
	}

	/**
	 * 获取我的收益
	 * 
	 * @param userId
	 * @return
	 * @throws MyException
	 */
	public MyIncomeCountModel getIncomeCount(String userId) throws MyException {
		// This is the same signing path, with userId as the only caller-supplied field.
		String url = String.format(mContext.getString(R.string.myincome_count_url),
				mContext.getString(R.string.host_url));
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("userId", userId);
		// 判断是否有门店
		if (AppUtil.isNotEmpty(MyApplication.shopId))
			hashMap.put("store", MyApplication.shopId);

		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil
				.getSortkeyConllect(hashMap);

		String secretKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(secretKey)) {
				secretKey = "" + String.valueOf(mHashMapEntryList.get(i));
			} else {
				secretKey = secretKey + "&" + mHashMapEntryList.get(i);
			}
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("secretKey", Md5Util
				.md5_encrypt(secretKey + "&key=SIGN_KEY_PLACEHOLDER")));
		JSONObject jsonObject = getJsonResponseByPost(url, params);
		Log.i("maxInfoMsg", "myincone>> " + jsonObject);

		// How the JSON, including any error status, maps to the result is decided by
		// MyIncomeCountModel.getMyIncomeCount.
		return MyIncomeCountModel.getMyIncomeCount(jsonObject);
	}

	/**
	 * 获取收益流水
	 * 
	 * @param user_id
	 * @return
	 * @throws MyException
	 */
	public List<IncomeWaterModel> getIncomeWaterInfo(String user_id) throws MyException {
		// This is the income-flow list endpoint, signed over userId and the optional store only.
		String url = String.format(mContext.getString(R.string.income_water_url),
				mContext.getString(R.string.host_url));
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("userId", user_id);
		// 判断是否有门店
		if (AppUtil.isNotEmpty(MyApplication.shopId))
			hashMap.put("store", MyApplication.shopId);

		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil
				.getSortkeyConllect(hashMap);

		String secretKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(secretKey)) {
				secretKey = "" + String.valueOf(mHashMapEntryList.get(i));
			} else {
				secretKey = secretKey + "&" + mHashMapEntryList.get(i);
			}
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", user_id));
		params.add(new BasicNameValuePair("secretKey", Md5Util
				.md5_encrypt(secretKey + "&key=SIGN_KEY_PLACEHOLDER")));
		JSONObject jsonObject = getJsonResponseByPost(url, params);

		// The result is whatever list IncomeWaterModel.getIncomeWaterCount builds from the
		// response.
		return IncomeWaterModel.getIncomeWaterCount(jsonObject);
	}

	/**
	 * 获取收益流水详情
	 * 
	 * @param order_id
	 * @return
	 * @throws MyException
	 */
	public IncomeWaterDetailModel getIncomeWaterDetail(String order_id) throws MyException {
		String url = String.format(
				mContext.getString(R.string.income_water_detail_url),
				mContext.getString(R.string.host_url));
		// This request is keyed by orderId rather than userId, so the signed text carries
		// orderId=… and, when a shop is set, store=….
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("orderId", order_id);
		// 判断是否有门店
		if (AppUtil.isNotEmpty(MyApplication.shopId))
			hashMap.put("store", MyApplication.shopId);

		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil
				.getSortkeyConllect(hashMap);

		String secretKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(secretKey)) {
				secretKey = "" + String.valueOf(mHashMapEntryList.get(i));
			} else {
				secretKey = secretKey + "&" + mHashMapEntryList.get(i);
			}
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("orderId", order_id));
		params.add(new BasicNameValuePair("secretKey", Md5Util
				.md5_encrypt(secretKey + "&key=SIGN_KEY_PLACEHOLDER")));
		JSONObject jsonObject = getJsonResponseByPost(url, params);

		// The full response is logged before it is parsed.
		Log.i("GjInfoMsg29", "json>>" + jsonObject);

		return IncomeWaterDetailModel.getIncomeWaterDetailCount(jsonObject);
	}

	/**
	 * 绑定银行卡列表页
	 * 
	 * @param userId
	 * @return
	 * @throws MyException
	 */
	public BDBankInfoModel getBdBankInfo(String userId) throws MyException {
		// This fetches the cards bound to userId, using the same single-field signing as
		// getIncomeCount.
		String url = String.format(mContext.getString(R.string.bd_bank_url),
				mContext.getString(R.string.host_url));
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("userId", userId);
		// 判断是否有门店
		if (AppUtil.isNotEmpty(MyApplication.shopId))
			hashMap.put("store", MyApplication.shopId);

		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil
				.getSortkeyConllect(hashMap);

		String secretKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(secretKey)) {
				secretKey = "" + String.valueOf(mHashMapEntryList.get(i));
			} else {
				secretKey = secretKey + "&" + mHashMapEntryList.get(i);
			}
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("secretKey", Md5Util
				.md5_encrypt(secretKey + "&key=SIGN_KEY_PLACEHOLDER")));
		JSONObject jsonObject = getJsonResponseByPost(url, params);

		Log.i("GjInfoMsg23", "json>>" + jsonObject);

		// BDBankInfoModel.getBdBankCount turns the response into one model object, not a list.
		return BDBankInfoModel.getBdBankCount(jsonObject);
	}

	/**
	 * 绑定银行卡详情页
	 * 
	 * @param userId
	 * @param bankNo
	 * @return
	 * @throws MyException
	 */
	public BDBankdInfoModel getBdBankDetailsInfo(String userId, String bankNo)
			throws MyException {
		String url = String.format(mContext.getString(R.string.bd_bankdetail_url),
				mContext.getString(R.string.host_url));
		// Both userId and bankNo are signed and posted, so the detail request names one specific
		// card of that user.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("userId", userId);
		hashMap.put("bankNo", bankNo);
		// 判断是否有门店
		if (AppUtil.isNotEmpty(MyApplication.shopId))
			hashMap.put("store", MyApplication.shopId);

		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil
				.getSortkeyConllect(hashMap);

		String secretKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(secretKey)) {
				secretKey = "" + String.valueOf(mHashMapEntryList.get(i));
			} else {
				secretKey = secretKey + "&" + mHashMapEntryList.get(i);
			}
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("bankNo", bankNo));
		params.add(new BasicNameValuePair("secretKey", Md5Util
				.md5_encrypt(secretKey + "&key=SIGN_KEY_PLACEHOLDER")));

		JSONObject jsonObject = getJsonResponseByPost(url, params);
		// No status check happens here; BDBankdInfoModel.getBDBankDetails receives the raw
		// response.
		return BDBankdInfoModel.getBDBankDetails(jsonObject);
	}

	/**
	 * 获取银行卡类型
	 * 
	 * @param bankNo
	 * @return
	 * @throws MyException
	 */
	public BankTypeModel getBdBankType(String bankNo) throws MyException {
		String url = String.format(mContext.getString(R.string.bd_bankdtype_url),
				mContext.getString(R.string.host_url));
		// Only bankNo identifies this request; no user id is sent, so the type lookup depends on
		// the card number alone.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("bankNo", bankNo);
		// 判断是否有门店
		if (AppUtil.isNotEmpty(MyApplication.shopId))
			hashMap.put("store", MyApplication.shopId);

		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil
				.getSortkeyConllect(hashMap);

		String secretKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(secretKey)) {
				secretKey = "" + String.valueOf(mHashMapEntryList.get(i));
			} else {
				secretKey = secretKey + "&" + mHashMapEntryList.get(i);
			}
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("bankNo",bankNo));
		params.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(secretKey + "&key=SIGN_KEY_PLACEHOLDER")));
		JSONObject jsonObject = getJsonResponseByPost(url, params);

		Log.i("GjInfoMsg23","json>>"+jsonObject);

		// BankTypeModel.getBanktypeCount builds the card-type model from the response.
		return BankTypeModel.getBanktypeCount(jsonObject);
	}


	/**
	 * 获取短信验证码
	 *
	 * @param phone
	 * @param type
	 * @return
	 * @throws MyException
	 */
	public String getSMSInfo(String phone, String type) throws MyException {
		String url = String.format(mContext.getString(R.string.send_msg_url),
				mContext.getString(R.string.host_url));
		// phone and type are signed and posted unchanged. Which message the server sends depends
		// on the type value the caller passes.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("phone", phone);
		hashMap.put("type", type);

		// 判断是否有门店
		if (AppUtil.isNotEmpty(MyApplication.shopId))
			hashMap.put("store", MyApplication.shopId);

		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil
				.getSortkeyConllect(hashMap);

		String secretKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(secretKey)) {
				secretKey = "" + String.valueOf(mHashMapEntryList.get(i));
			} else {
				secretKey = secretKey + "&" + mHashMapEntryList.get(i);
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("secretKey", Md5Util
				.md5_encrypt(secretKey + "&key=SIGN_KEY_PLACEHOLDER")));
		JSONObject jsonObject = getJsonResponseByPost(url, params);

		Log.i("GjInfoMsg23", "json>>" + jsonObject);

		// Returns the response's data field as text via AppUtil.getJsonStringValue.
		return AppUtil.getJsonStringValue(jsonObject, "data");

	}

	/**
	 * Binds a card using nine caller-supplied fields, the last two being payPwd and repayPwd. It
	 * posts to the same bind_bank_url as getBuindBank.
	 */
	public BuindBankModel getBuindBank2(String userId, String bankNo,
			String bankType, String bankDeposit, String reserveNmae,
			String reserveMobile, String code, String payPwd, String repayPwd)
			throws MyException {

		String url = String.format(mContext.getString(R.string.bind_bank_url),
				mContext.getString(R.string.host_url));

		// Every one of the nine inputs is signed, and the same nine are posted alongside
		// secretKey.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("userId", userId);
		hashMap.put("bankNo", bankNo);

		hashMap.put("bankType", bankType);
		hashMap.put("bankDeposit", bankDeposit);
		hashMap.put("reserveNmae", reserveNmae);
		hashMap.put("reserveMobile", reserveMobile);
		hashMap.put("code", code);
		hashMap.put("payPwd", payPwd);
		hashMap.put("repayPwd", repayPwd);

		// 判断是否有门店
		if (AppUtil.isNotEmpty(MyApplication.shopId))
			hashMap.put("store", MyApplication.shopId);

		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil
				.getSortkeyConllect(hashMap);

		String secretKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(secretKey)) {
				secretKey = "" + String.valueOf(mHashMapEntryList.get(i));
			} else {
				secretKey = secretKey + "&" + mHashMapEntryList.get(i);
			}
		}

		// The order of entries in params does not change secretKey; only the order of
		// mHashMapEntryList does.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("bankNo", bankNo));
		params.add(new BasicNameValuePair("bankType", bankType));
		params.add(new BasicNameValuePair("bankDeposit", bankDeposit));
		params.add(new BasicNameValuePair("reserveNmae", reserveNmae));
		params.add(new BasicNameValuePair("reserveMobile", reserveMobile));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("payPwd", payPwd));
		params.add(new BasicNameValuePair("repayPwd", repayPwd));
		params.add(new BasicNameValuePair("secretKey", Md5Util
				.md5_encrypt(secretKey + "&key=SIGN_KEY_PLACEHOLDER")));
		JSONObject jsonObject = getJsonResponseByPost(url, params);

		// Parsed by the same BuindBankModel.buindBank as getBuindBank, so both bind variants
		// return the same model shape.
		return BuindBankModel.buindBank(jsonObject);

	}
	
	/**
	 * Unbinds a card after signing userId, bankNo and payPwd. It returns only when the code is
	 * 200, so any value it returns is 200; every other code, including -1 for a missing field,
	 * throws MyException.
	 */
	public int UnBindBank(String userId, String bankNo, String payPwd)
			throws MyException {
		String url = String.format(
				mContext.getString(R.string.unbind_bank_url),
				mContext.getString(R.string.host_url));

		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("userId", userId);
		hashMap.put("bankNo", bankNo);
		hashMap.put("payPwd", payPwd);
		// 判断是否有门店
		if (AppUtil.isNotEmpty(MyApplication.shopId))
			hashMap.put("store", MyApplication.shopId);

		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil
				.getSortkeyConllect(hashMap);

		String secretKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(secretKey)) {
				secretKey = "" + String.valueOf(mHashMapEntryList.get(i));
			} else {
				secretKey = secretKey + "&" + mHashMapEntryList.get(i);
			}
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("bankNo", bankNo));
		params.add(new BasicNameValuePair("payPwd", payPwd));
		params.add(new BasicNameValuePair("secretKey", Md5Util
				.md5_encrypt(secretKey + "&key=SIGN_KEY_PLACEHOLDER")));
		// No model parser is used; the code is checked directly below.
		JSONObject jsonObject = getJsonResponseByPost(url, params);

		
		// -1 is the fallback when the response has no code field.
		int code = AppUtil.getJsonIntegerValue(jsonObject, "code", -1);
		// The success branch is empty, so control falls through to return the code.
		if (code == 200) {
		} else {
			// The server's msg becomes the exception body, and the code travels with it through
			// ErrorType.
			ErrorType errorType = new ErrorType(code,
					AppUtil.getJsonStringValue(jsonObject, "msg"));
			throw new MyException(errorType.getErrorBody(),
					errorType.getErrorCode());
		}
		return code;
	}

	/**
	 * Binds a card with seven fields and no payment passwords, against the same bind_bank_url as
	 * getBuindBank2.
	 */
	public BuindBankModel getBuindBank(String userId, String bankNo,
			String bankType, String bankDeposit, String reserveNmae,
			String reserveMobile, String code) throws MyException {

		String url = String.format(mContext.getString(R.string.bind_bank_url),
				mContext.getString(R.string.host_url));

		// The signed fields match the posted ones here, except that store is signed only when a
		// shop is set.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("userId", userId);
		hashMap.put("bankNo", bankNo);

		hashMap.put("bankType", bankType);
		hashMap.put("bankDeposit", bankDeposit);
		hashMap.put("reserveNmae", reserveNmae);
		hashMap.put("reserveMobile", reserveMobile);
		hashMap.put("code", code);

		// 判断是否有门店
		if (AppUtil.isNotEmpty(MyApplication.shopId))
			hashMap.put("store", MyApplication.shopId);

		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil
				.getSortkeyConllect(hashMap);

		String secretKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(secretKey)) {
				secretKey = "" + String.valueOf(mHashMapEntryList.get(i));
			} else {
				secretKey = secretKey + "&" + mHashMapEntryList.get(i);
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("bankNo", bankNo));
		params.add(new BasicNameValuePair("bankType", bankType));
		params.add(new BasicNameValuePair("bankDeposit", bankDeposit));
		params.add(new BasicNameValuePair("reserveNmae", reserveNmae));
		params.add(new BasicNameValuePair("reserveMobile", reserveMobile));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("secretKey", Md5Util
				.md5_encrypt(secretKey + "&key=SIGN_KEY_PLACEHOLDER")));
		JSONObject jsonObject = getJsonResponseByPost(url, params);

		// The bind result is parsed the same way as in getBuindBank2.
		return BuindBankModel.buindBank(jsonObject);

	}

}
