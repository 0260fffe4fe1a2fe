/*
 * Reads a bank card's details from a reply whose "data" is an array, after throwing MyException
 * for any "code" other than 200. Every element is written into the same single object, so the
 * returned fields come from the last element; with an empty array the object comes back with all
 * fields null.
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
 * 绑定银行接口
 */
public class BDBankdInfoModel implements Serializable{
	private static final long serialVersionUID = -8611826483235423508L;
	public String user_id;//用户编号
	public String bank_no;//银行号
	public String bank_type;//银行类型
	public String bank_deposit;//银行名称
	public String reserve_name;//预留姓名
	public String reserve_mobile;//预留手机号
	public String status;//状态
	public String bd_time;//绑定时间
	public String user_name;//姓名
	public String bank_logo;
	
	
	public static BDBankdInfoModel getBDBankDetails(JSONObject json)
			throws MyException {
			BDBankdInfoModel item = null;
				int code = AppUtil.getJsonIntegerValue(json, "code", -1);
					if (code != 200) {
						ErrorType err = new ErrorType(code,AppUtil.getJsonStringValue(json, "msg"));
						throw new MyException(err.getErrorBody(),err.getErrorCode());
					} else {
						List<BDBankdInfoModel> bdbankd = new ArrayList<BDBankdInfoModel>();
						// Read as an array here, unlike getBdBankCount, which reads "data" as an
						// object.
						JSONArray j = AppUtil.getJsonArray(json, "data");
					      item = new BDBankdInfoModel();
						// For example, with two cards in data, the second card's values overwrite
						// the first's and only the second card's values are returned.
						for (int i = 0; i < j.length(); i++) {
							JSONObject obj = AppUtil.getJsonObject(j, i);
							item.user_id = AppUtil.getJsonStringValue(obj, "user_id");
							item.bank_no = AppUtil.getJsonStringValue(obj, "bank_no");
							item.bank_type = AppUtil.getJsonStringValue(obj, "bank_type");
							item.bank_deposit = AppUtil.getJsonStringValue(obj, "bank_deposit");
							item.reserve_name = AppUtil.getJsonStringValue(obj, "reserve_name");
							item.reserve_mobile = AppUtil.getJsonStringValue(obj, "reserve_mobile");
							item.status = AppUtil.getJsonStringValue(obj, "status");
							item.bd_time = AppUtil.getJsonStringValue(obj, "bd_time");
							item.user_name = AppUtil.getJsonStringValue(obj, "user_name");
							item.bank_logo=AppUtil.getJsonStringValue(obj, "bank_logo");
						}
						return item;
					}
	}
 
}
