/*
 * Wraps a set of order endpoints (list, details, reminder, single refund-back, receipt
 * confirmation, shipping, courier and logistics lists, refund, refund details, pickup points) as
 * blocking-style calls that return parsed models, codes or booleans. Most methods follow one path:
 * format the endpoint URL from a string resource and the host, put the request fields into a map,
 * join the map entries into a string, MD5 it with a fixed key suffix and post the fields plus that
 * digest as secretKey through getJsonResponseByPost. Responses are either handed to a model's
 * static parser or checked for a success code, with MyException thrown otherwise.
 * MyApplication.shopId is read at call time and, when non-empty, joins the signed fields as store.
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
import com.miletec.juhuishops.model.OrderAdminModel;
import com.miletec.juhuishops.model.OrderDetailsModel;
import com.miletec.juhuishops.model.PageBean;
import com.miletec.juhuishops.model.ReferenceDetailsModel;
import com.miletec.juhuishops.model.SendDeliveryTypeModel;
import com.miletec.juhuishops.model.SinceInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Builds on BaseApi, which provides getJsonResponseByPost; the class keeps no fields of its own,
 * so each call depends only on its arguments, mContext and MyApplication.shopId.
 */
public class OrderInfoApi extends BaseApi {

	public OrderInfoApi(Context context) {
		super(context);
		// mContext is not declared here; it is assigned so every method can resolve its URL and
		// host string resources.
		this.mContext = context;
	}

	/**
	 * 订单管理列表接口
	 * 
	 * @throws MyException
	 */
	public List<OrderAdminModel> getOrderinfo(String userId, String keyword,
			String type, String status, PageBean pageBean) throws MyException {
		// The endpoint resource is a format pattern whose placeholder receives host_url, so
		// changing the host resource moves every endpoint in this class at once.
		String url = String.format(mContext.getString(R.string.orderadmin_url),
				mContext.getString(R.string.host_url));
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		map.put("keyword", keyword);
		map.put("type", type);
		map.put("status", status);
		// pageBean must be non-null, or getCurrent throws; the page number is sent as its decimal
		// text, for example 3 becomes "3".
		map.put("page", pageBean.getCurrent()+"");
		// store is added only when AppUtil.isNotEmpty accepts the shared shop id, so the signed
		// string differs between shop-scoped and unscoped sessions.
		if(AppUtil.isNotEmpty(MyApplication.shopId)){
			map.put("store",MyApplication.shopId);
		}
		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil
				.getSortkeyConllect(map);
		// The signing string starts null and, while AppUtil.isEmpty still accepts it, takes the
		// first entry's string form; each later entry is appended after "&". For two JDK map
		// entries userId=7 and orderId=9 this yields "userId=7&orderId=9", in whatever order
		// getSortkeyConllect returned them.
		String originalKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(originalKey)) {
				originalKey = "" + mHashMapEntryList.get(i);
			} else {
				originalKey = originalKey + "&" + mHashMapEntryList.get(i);
			}
		}

		// The posted fields repeat the signed values under the same names, so renaming a key on
		// one side only changes the digest the server receives.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("keyword", keyword));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("status", status));
		params.add(new BasicNameValuePair("page", pageBean.getCurrent() + ""));
		// The digest covers the joined entries followed by the fixed "&key=" suffix; secretKey
		// itself is never part of the signed map.
		params.add(new BasicNameValuePair("secretKey", Md5Util
				.md5_encrypt(originalKey + "&key=SIGN_KEY_PLACEHOLDER")));
		JSONObject json = getJsonResponseByPost(url, params);
		Log.i("OrderInfoMsg", "shopinfojson>>" + json);
		// Parsing, including any handling of error codes in the response, is left to
		// OrderAdminModel.getOrderinfoCount.
		return OrderAdminModel.getOrderinfoCount(json);
	}

	/**
	 * 订单详情接口
	 * 
	 * @throws MyException
	 */
	public OrderDetailsModel getOrderDetails(String userId, String orderId)
			throws MyException {
		String url = String.format(
				mContext.getString(R.string.order_details_url),
				mContext.getString(R.string.host_url));
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		// Same signing scheme as the list call, with only userId, orderId and the optional store.
		map.put("orderId", orderId);
		if(AppUtil.isNotEmpty(MyApplication.shopId)){
			map.put("store",MyApplication.shopId);
		}
		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil
				.getSortkeyConllect(map);
		String originalKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(originalKey)) {
				originalKey = "" + mHashMapEntryList.get(i);
			} else {
				originalKey = originalKey + "&" + mHashMapEntryList.get(i);
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("orderId", orderId));
		params.add(new BasicNameValuePair("secretKey", Md5Util
				.md5_encrypt(originalKey + "&key=SIGN_KEY_PLACEHOLDER")));
		JSONObject json = getJsonResponseByPost(url, params);
		Log.i("OrderInfoMsg2", "json>>" + json);
		// The raw JSON goes to OrderDetailsModel.getOrderDetails without a code check here.
		return OrderDetailsModel.getOrderDetails(json);
	}

	/**
	 * 订单提醒接口
	 * 
	 * @throws MyException
	 */
	public int getOrderRemind(String userId,String orderId)
			throws MyException {
		String url = String.format(
				mContext.getString(R.string.order_handle_remind),
				mContext.getString(R.string.host_url));
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		// The caller's orderId is sent under the name orderNo, in both the signed map and the
		// posted fields.
		map.put("orderNo", orderId);
		if(AppUtil.isNotEmpty(MyApplication.shopId)){
			map.put("store",MyApplication.shopId);
		}
		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil
				.getSortkeyConllect(map);
		String originalKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(originalKey)) {
				originalKey = "" + mHashMapEntryList.get(i);
			} else {
				originalKey = originalKey + "&" + mHashMapEntryList.get(i);
			}
		}
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("orderNo", orderId));
		params.add(new BasicNameValuePair("secretKey", Md5Util
				.md5_encrypt(originalKey + "&key=SIGN_KEY_PLACEHOLDER")));
		JSONObject json = getJsonResponseByPost(url, params);
		// -1 is passed as the default, so a response without a code falls into the error branch
		// below.
		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		// Any code other than 200 becomes a MyException carrying the server's msg text and the
		// code, built through ErrorType.
		if (code != 200) {
			ErrorType errorType = new ErrorType(code,
					AppUtil.getJsonStringValue(json, "msg") );
			throw new MyException(errorType.getErrorBody(),
					errorType.getErrorCode());
		}
		// Only 200 reaches this return, so callers receive either 200 or an exception.
		return code;
	}

	/**
	 * 单笔退单接口
	 * 
	 * @throws MyException
	 */
	public int ShopSingleBack(String userId,String orderId)
			throws MyException {
		String url = String.format(
				mContext.getString(R.string.shop_singleback_url),
				mContext.getString(R.string.host_url));
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		map.put("orderId", orderId);
		// Identical request shape to the reminder call except the order is sent as orderId.
		if(AppUtil.isNotEmpty(MyApplication.shopId)){
			map.put("store",MyApplication.shopId);
		}
		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil
				.getSortkeyConllect(map);
		String originalKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(originalKey)) {
				originalKey = "" + mHashMapEntryList.get(i);
			} else {
				originalKey = originalKey + "&" + mHashMapEntryList.get(i);
			}
		}
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("orderId", orderId));
		params.add(new BasicNameValuePair("secretKey", Md5Util
				.md5_encrypt(originalKey + "&key=SIGN_KEY_PLACEHOLDER")));
		JSONObject json = getJsonResponseByPost(url, params);
		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code,
					AppUtil.getJsonStringValue(json, "msg") );
			throw new MyException(errorType.getErrorBody(),
					errorType.getErrorCode());
		}
		// As with the reminder call, the only value returned is 200.
		return code;
	}

	/**
	 * 确认收货
	 * 
	 * @throws MyException
	 */
	public int GjOrderReceiving(String userId, String orderId)throws MyException {
		int code = -1;
		String url = String.format(
				mContext.getString(R.string.order_receiving_url),
				mContext.getString(R.string.host_url));
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		map.put("orderId", orderId);
		if(AppUtil.isNotEmpty(MyApplication.shopId)){
			map.put("store",MyApplication.shopId);
		}
		// The signing string is built exactly as in the other methods, from userId, orderId and
		// the optional store.
		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil.getSortkeyConllect(map);
		String originalKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(originalKey)) {
				originalKey = "" + mHashMapEntryList.get(i);
			} else {
				originalKey = originalKey + "&" + mHashMapEntryList.get(i);
			}
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("orderId", orderId));
		params.add(new BasicNameValuePair("secretKey", Md5Util.md5_encrypt(originalKey + "&key=SIGN_KEY_PLACEHOLDER")));
		JSONObject json = getJsonResponseByPost(url, params);
		code = AppUtil.getJsonIntegerValue(json, "code", -1);
		// Both 200 and 208 are accepted and returned unchanged, so callers can tell the two
		// outcomes apart; every other code, including the -1 default, throws.
		if (code == 200) {
			code = 200;
		} else if (code == 208) {
			code = 208;
		} else {
			ErrorType errorType = new ErrorType(code,
					AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(errorType.getErrorBody(),
					errorType.getErrorCode());
		}
		return code;
	}

	/**
	 * 发货确认
	 * 
	 * @throws MyException
	 */
	public boolean sendOrderDelivery(String userId, String orderId, String type,
			String deliveryId, String deliveryCode, String shopId)
			throws MyException {
		String url = String.format(
				mContext.getString(R.string.order_send_delivery),
				mContext.getString(R.string.host_url));

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		map.put("orderId", orderId);
		map.put("type", type);
		map.put("deliveryId", deliveryId);
		map.put("deliveryCode", deliveryCode);
		// The shopId argument and the shared MyApplication.shopId travel under different keys,
		// shopId and store, and can differ.
		map.put("shopId", shopId);
		if(AppUtil.isNotEmpty(MyApplication.shopId)){
			map.put("store",MyApplication.shopId);
		}
		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil
				.getSortkeyConllect(map);
		String originalKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(originalKey)) {
				originalKey = "" + mHashMapEntryList.get(i);
			} else {
				originalKey = originalKey + "&" + mHashMapEntryList.get(i);
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("orderId", orderId));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("deliveryId", deliveryId));
		params.add(new BasicNameValuePair("deliveryCode", deliveryCode));
		params.add(new BasicNameValuePair("shopId", shopId));
		// All six argument fields are signed and posted; a null argument is still put into the map
		// and the list.
		params.add(new BasicNameValuePair("secretKey", Md5Util
				.md5_encrypt(originalKey + "&key=SIGN_KEY_PLACEHOLDER")));
		System.out.println("=====params====="+params.toString());
		JSONObject json = getJsonResponseByPost(url, params);
		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code,
					AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(errorType.getErrorBody(),
					errorType.getErrorCode());
		}
		// Returns true or throws; false is never returned.
		return true;
	}

	/**
	 * 发货快递列表
	 * 
	 * @throws MyException
	 */
	public List<SendDeliveryTypeModel> getsendDeliveryInfo(String userId,
			String orderId) throws MyException {
		String url = String.format(
				mContext.getString(R.string.shop_senddeliver_type_url),
				mContext.getString(R.string.host_url));
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		map.put("orderId", orderId);
		if(AppUtil.isNotEmpty(MyApplication.shopId)){
			map.put("store",MyApplication.shopId);
		}
		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil
				.getSortkeyConllect(map);
		String originalKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(originalKey)) {
				originalKey = "" + mHashMapEntryList.get(i);
			} else {
				originalKey = originalKey + "&" + mHashMapEntryList.get(i);
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("orderId", orderId));
		params.add(new BasicNameValuePair("secretKey", Md5Util
				.md5_encrypt(originalKey + "&key=SIGN_KEY_PLACEHOLDER")));
		JSONObject json = getJsonResponseByPost(url, params);
		Log.i("maxInfoMsg", "" + json);
		// The courier list is parsed by SendDeliveryTypeModel.getinfor, the same parser the
		// logistics list uses.
		return SendDeliveryTypeModel.getinfor(json);
	}

	/**
	 * 物流信息列表
	 * 
	 * @throws MyException
	 */
	public List<SendDeliveryTypeModel> getwuliuInfo(String userId,
			String orderId) throws MyException {
		String url = String.format(
				mContext.getString(R.string.shop_wuliu_type_url),
				mContext.getString(R.string.host_url));
		// This request posts an empty field list and builds no signature or store field, so its
		// result does not depend on userId, orderId or the shop id.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		JSONObject json = getJsonResponseByPost(url, params);
		Log.i("maxInfoMsg", "" + json);
		// The response shape is expected to match the courier list, since both go through
		// SendDeliveryTypeModel.getinfor.
		return SendDeliveryTypeModel.getinfor(json);
	}

	/**
	 * 订单退款接口
	 * 
	 * @throws MyException
	 */
	public boolean orderRefundment(String userId, String orderId, String type,
			String amount) throws MyException {
		String url = String.format(
				mContext.getString(R.string.order_refundment),
				mContext.getString(R.string.host_url));
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		map.put("orderId", orderId);
		map.put("type", type);
		// The amount is sent as the caller's text unchanged; no numeric check or formatting
		// happens here.
		map.put("amount", amount);
		if(AppUtil.isNotEmpty(MyApplication.shopId)){
			map.put("store",MyApplication.shopId);
		}
		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil
				.getSortkeyConllect(map);
		String originalKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(originalKey)) {
				originalKey = "" + mHashMapEntryList.get(i);
			} else {
				originalKey = originalKey + "&" + mHashMapEntryList.get(i);
			}
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("orderId", orderId));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("amount", amount));
		params.add(new BasicNameValuePair("secretKey", Md5Util
				.md5_encrypt(originalKey + "&key=SIGN_KEY_PLACEHOLDER")));
		JSONObject json = getJsonResponseByPost(url, params);
		// The code is read before the parameters are logged, and the check below follows the same
		// 200-or-throw rule as the shipping call.
		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		Log.i("orderRefundment", "params>>"+params);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code,
					AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(errorType.getErrorBody(),
					errorType.getErrorCode());
		}
		// Returns true or throws; false is never returned.
		return true;
	}

	/**
	 * 退款详情
	 * 
	 * @throws MyException
	 */
	public ReferenceDetailsModel getReferenceDetailsInfo(String userId,
			String orderNo) throws MyException {
		String url = String.format(
				mContext.getString(R.string.refund_Info_url),
				mContext.getString(R.string.host_url));
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		// The orderNo argument is signed and posted under the name orderId.
		map.put("orderId", orderNo);
		if(AppUtil.isNotEmpty(MyApplication.shopId)){
			map.put("store",MyApplication.shopId);
		}
		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil
				.getSortkeyConllect(map);
		String originalKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(originalKey)) {
				originalKey = "" + mHashMapEntryList.get(i);
			} else {
				originalKey = originalKey + "&" + mHashMapEntryList.get(i);
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("orderId", orderNo));
		params.add(new BasicNameValuePair("secretKey", Md5Util
				.md5_encrypt(originalKey + "&key=SIGN_KEY_PLACEHOLDER")));
		JSONObject json = getJsonResponseByPost(url, params);
		Log.i("OrderInfoMsg66", "json>>" + json);
		// ReferenceDetailsModel.getReferenceDetails receives the raw JSON without a code check
		// here.
		return ReferenceDetailsModel.getReferenceDetails(json);
	}

	/** 
	 * 自提点信息 
	 * 
	 * @throws MyException
	 */
	public List<SinceInfoModel> getSinceListInfo(String json_data) throws MyException {
		String url = String.format(mContext.getString(R.string.shopsaddress_url),
				mContext.getString(R.string.host_url));
		HashMap<String, String> map = new HashMap<String, String>();
		// json_data is signed and posted as one opaque string, so the caller must pass exactly the
		// text the server expects; any change to it changes the digest.
		map.put("json_data", json_data);
		if(AppUtil.isNotEmpty(MyApplication.shopId)){
			map.put("store",MyApplication.shopId);
		}
		List<Map.Entry<String, String>> mHashMapEntryList = AppUtil
				.getSortkeyConllect(map);
		String originalKey = null;
		for (int i = 0; i < mHashMapEntryList.size(); i++) {
			if (AppUtil.isEmpty(originalKey)) {
				originalKey = "" + mHashMapEntryList.get(i);
			} else {
				originalKey = originalKey + "&" + mHashMapEntryList.get(i);
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("json_data", json_data));
		params.add(new BasicNameValuePair("secretKey", Md5Util
				.md5_encrypt(originalKey + "&key=SIGN_KEY_PLACEHOLDER")));
		JSONObject json = getJsonResponseByPost(url, params);
		Log.i("OrderInfoMsg66", "json>>" + json);
		// The pickup-point list comes from SinceInfoModel.getPersonalInfo, which receives the
		// response without a prior code check.
		return SinceInfoModel.getPersonalInfo(json);
	}
}
