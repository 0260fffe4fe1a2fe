/*
 * Parses a reply holding a pay status and a list of bank entries into one BDBankInfoModel with one
 * BDBankInfoItemModel per array element. A "code" other than 200 throws MyException built from
 * ErrorType and "msg"; otherwise "pay_status" and each element of "banklist" are read from the
 * "data" object.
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

public class BDBankInfoModel implements Serializable {

	private static final long serialVersionUID = -2198972482665127L;
	public String pay_status;
	public List<BDBankInfoItemModel> bdlist;
	public static BDBankInfoModel getBdBankCount(JSONObject json)
			throws MyException {
		BDBankInfoModel item = null;
		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType err = new ErrorType(code, AppUtil.getJsonStringValue(
					json, "msg"));
			throw new MyException(err.getErrorBody(), err.getErrorCode());
		} else {
			List<BDBankInfoItemModel> bankList = new ArrayList<BDBankInfoItemModel>();
			JSONObject objs = AppUtil.getJsonObject(json, "data");
			item = new BDBankInfoModel();
			item.pay_status = AppUtil.getJsonStringValue(objs, "pay_status");
			// Created before the loop, so an empty banklist still returns an empty list rather
			// than null.
			item.bdlist=new ArrayList<BDBankInfoItemModel>();
			JSONArray j = AppUtil.getJsonArray(objs, "banklist");
			for (int i = 0; i < j.length(); i++) {
				BDBankInfoItemModel items = new BDBankInfoItemModel();
				JSONObject obj = AppUtil.getJsonObject(j, i);
				// The JSON key here is "bank_deposit", not "bank_name".
				items.bank_name = AppUtil.getJsonStringValue(obj, "bank_deposit");
				items.bank_endno = AppUtil.getJsonStringValue(obj, "bank_endno");
				items.bank_no = AppUtil.getJsonStringValue(obj, "bank_no");
				items.reserve_name = AppUtil.getJsonStringValue(obj, "reserve_name");
				items.id = AppUtil.getJsonStringValue(obj, "id");
				items.bank_logo = AppUtil.getJsonStringValue(obj, "bank_logo");
				items.bank_type = AppUtil.getJsonStringValue(obj, "bank_type");
				// Entries keep the array's order.
				item.bdlist.add(items);
			}
			return item;
		}
	}
}
