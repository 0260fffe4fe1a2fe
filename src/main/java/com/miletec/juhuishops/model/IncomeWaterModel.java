/*
 * Parses a fund-detail list reply into IncomeWaterModel rows, one for each element of the "data"
 * array. Each row holds the order id and number, recipient, payment status and time, amount and an
 * image string. The parser checks the reply code and then walks the array in order. The result
 * keeps server order and is empty when the array has no elements.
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
 * 资金明细实体类
 */
public class IncomeWaterModel implements Serializable{

	private static final long serialVersionUID = 5239029479477313234L;
	
	public String accept_name;
	public String order_id;
	public String pay_status;
	public String pay_time;
	public String real_amount;
	public String good_img;
	public String order_no;//订单号码

	/**
	 * Throws MyException with the server code and message for any code other than 200; otherwise
	 * it returns a list that is never null.
	 */
	public static List<IncomeWaterModel> getIncomeWaterCount(JSONObject paramJSONObject) throws MyException {

		int code = AppUtil.getJsonIntegerValue(paramJSONObject, "code", -1);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code, AppUtil.getJsonStringValue(paramJSONObject, "msg"));
			throw new MyException(errorType.getErrorBody(), errorType.getErrorCode().intValue());
		}
		List<IncomeWaterModel> list = new ArrayList<IncomeWaterModel>();

		// Here "data" is read as an array of rows, unlike the detail reply, where it is a single
		// object.
		JSONArray jsonArray = AppUtil.getJsonArray(paramJSONObject, "data");

		if (jsonArray.length() > 0) {// 资金明细列表
			for (int i = 0; i < jsonArray.length(); i++) {
				IncomeWaterModel jcm = new IncomeWaterModel();
				// Each element maps key for key onto a same-named field; the image key is
				// "good_img", not "goods_img".
				JSONObject jsonObject = AppUtil.getJsonObject(jsonArray, i);
				jcm.accept_name = AppUtil.getJsonStringValue(jsonObject, "accept_name");
				jcm.order_id = AppUtil.getJsonStringValue(jsonObject, "order_id");
				jcm.pay_time = AppUtil.getJsonStringValue(jsonObject, "pay_time");
				jcm.real_amount = AppUtil.getJsonStringValue(jsonObject, "real_amount");
				jcm.pay_status = AppUtil.getJsonStringValue(jsonObject, "pay_status");
				jcm.good_img = AppUtil.getJsonStringValue(jsonObject, "good_img");
				jcm.order_no = AppUtil.getJsonStringValue(jsonObject, "order_no");
				list.add(jcm);
			}
		}
		return list;
	}


}
