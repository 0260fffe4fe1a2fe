/*
 * Models an error as a code, a message and an optional extra string, plus a static table that maps
 * known codes to preset ErrorType objects. constructErrorBody builds an instance from a JSON error
 * object. getErrorType and getErrorBody look codes up in the table; for a code not in it,
 * getErrorType returns the -1 entry and getErrorBody returns an empty string.
 */
package com.miletec.common.http;

import com.miletec.common.util.AppUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * {
 * 	"error_code":512,
 * 	"error_msg":"用户红包或优惠券不存在",
 *  "result":null
 * }
 * 错误类型
 */
public class ErrorType {
	private Integer errorCode; 
	private String errorBody;
	private String ext; 
	
	/**
	 * These codes are not entries in allErrorTypes, so getErrorType(1000) returns the -1 entry.
	 */
	public static Integer NETWORK_ERROR = 1000; // 网络问题
	public static Integer NETWORK_REQUEST_ERROR = 1001; // 网络问题
	
	/**
	 * Filled once in the static block and shared by every lookup. getErrorType returns these same
	 * instances, so calling a setter on a returned object changes the table for all later callers.
	 */
	static HashMap<Integer, ErrorType> allErrorTypes = new HashMap<Integer, ErrorType>();
	
	static {
		// The -1 entry is the fallback for unknown codes in getErrorType. constructErrorBody also
		// uses its message when the JSON has no error_msg.
		allErrorTypes.put(-1, new ErrorType(-1,"网络错误，请稍后再试"));
		
		allErrorTypes.put(200, new ErrorType(200,"成功"));
		allErrorTypes.put(201, new ErrorType(201,"参数为空"));
		allErrorTypes.put(202, new ErrorType(202,"参数有误"));
		allErrorTypes.put(203, new ErrorType(203,"密码错误"));
		allErrorTypes.put(204, new ErrorType(204,"查询不成功请检查参数"));
		allErrorTypes.put(205, new ErrorType(205,"没有数据"));
		
		allErrorTypes.put(401, new ErrorType(401,"需要GET请求"));
		allErrorTypes.put(402, new ErrorType(402,"需要POST请求"));
		allErrorTypes.put(403, new ErrorType(403,"请求路径不存在"));
		allErrorTypes.put(404, new ErrorType(404,"请求超时"));
		
		allErrorTypes.put(501, new ErrorType(501,"参数值不存在"));
		allErrorTypes.put(502, new ErrorType(502,"文件过大"));
		allErrorTypes.put(503, new ErrorType(503,"用户已操作过该操作"));
		allErrorTypes.put(504, new ErrorType(504,"用户未登录"));
		allErrorTypes.put(505, new ErrorType(505,"登录失败"));
		allErrorTypes.put(506, new ErrorType(506,"验证码错误"));
		allErrorTypes.put(507, new ErrorType(507,"Md5加密错误"));
		allErrorTypes.put(508, new ErrorType(508,"未中奖"));
		allErrorTypes.put(509, new ErrorType(509,"缺少规格参数"));
		allErrorTypes.put(510, new ErrorType(510,"商品库存不足"));
		
		allErrorTypes.put(511, new ErrorType(511,"收货地址不存在"));
		allErrorTypes.put(512, new ErrorType(512,"用户红包或优惠券不存在"));
		allErrorTypes.put(513, new ErrorType(513,"订单生成失败"));
		allErrorTypes.put(514, new ErrorType(514,"频道与产品不匹配"));
		allErrorTypes.put(515, new ErrorType(515,"产品频道不一致"));
	}
	
	public ErrorType(int errorCode, String errorBody, String ext) {
		setErrorCode(errorCode);
		setErrorBody(errorBody);
		setExt(ext);
	}
	
	/**
	 * ext stays null with this constructor.
	 */
	public ErrorType(int errorCode, String errorBody) {
		setErrorCode(errorCode);
		setErrorBody(errorBody);
	}
	
	/**
	 * The message comes from the table. An unknown code such as 999 gets an empty body here,
	 * whereas getErrorType(999) returns the -1 entry.
	 */
	public ErrorType(int errorCode) {
		setErrorCode(errorCode);	
		setErrorBody(ErrorType.getErrorBody(errorCode));
	}

	public static ErrorType constructErrorType(JSONObject response) {
		ErrorType errorType = null;
		
		int errorCode = -1;
		errorType = ErrorType.getErrorType(errorCode);
		 
		return errorType;
	}
	
	public static ErrorType constructErrorBody(JSONObject errotBody) {
		ErrorType errorType = null;
		
		// Only error_msg is checked. If it is present, the code is whatever AppUtil reads for
		// error_code; the sample JSON above gives code 512 with its message. If it is absent, a -1
		// error carrying the table's network message is built. A null argument throws
		// NullPointerException.
		if (errotBody.has("error_msg")) {
			int errorCode = AppUtil.getJsonIntegerValue(errotBody,"error_code");
			String errorMsg = AppUtil.getJsonStringValue(errotBody, "error_msg");
			errorType = new ErrorType(errorCode, errorMsg);
			
		} else {
			errorType = new ErrorType(-1);
		}
		
		return errorType;
	}
	
	/**
	 * Returns the shared table instance, not a copy. An unknown code falls back to the -1 entry,
	 * so the result is non-null while that entry remains in the table.
	 */
	public static ErrorType getErrorType(int error){
		ErrorType errorType = allErrorTypes.get(error);
		
		if (errorType == null) {
			errorType = allErrorTypes.get(-1);
		}
		
		return errorType;
	}
	
	/**
	 * There is no -1 fallback here: a code not in the table gives an empty string.
	 */
	public static String getErrorBody(int error){
		ErrorType errorType = allErrorTypes.get(error);
		String errorMsg = "";
		
		if (errorType != null) {
			errorMsg = errorType.getErrorBody();
		}
		
		return errorMsg;
	}
	
	public Integer getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorBody() {
		return errorBody;
	}

	public void setErrorBody(String errorBody) {
		this.errorBody = errorBody;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}
}
