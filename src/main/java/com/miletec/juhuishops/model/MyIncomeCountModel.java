/*
 * Reads an income summary reply into one MyIncomeCountModel holding the total income, the amount
 * not yet withdrawn and the amount withdrawn. All three are strings from the "data" object. A code
 * other than 200 throws MyException before anything is read.
 */
package com.miletec.juhuishops.model;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.AppUtil;
import com.miletec.common.util.MyException;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 *   收入page
 */
public class MyIncomeCountModel implements Serializable{

	private static final long serialVersionUID = -1596774494261269931L;

	public String  amount ;// 总收益
	public String  cash_no	;// 未提现
	public String  cash_yes ;// 已提现

	public static MyIncomeCountModel getMyIncomeCount(
			JSONObject paramJSONObject) throws MyException {
		JSONObject jsonObject = null;

		int code = AppUtil.getJsonIntegerValue(paramJSONObject, "code", -1);
		// The status gate throws with the server code and message, so the returned model always
		// comes from a 200 reply.
		if (code != 200) {
			ErrorType errorType = new ErrorType(code,
					AppUtil.getJsonStringValue(paramJSONObject, "msg"));
			throw new MyException(errorType.getErrorBody(), errorType
					.getErrorCode().intValue());
		}
		new ArrayList<MyIncomeCountModel>();
		
			// The three amounts are read from the object under "data".
			jsonObject = AppUtil.getJsonObject(paramJSONObject , "data");
				
			MyIncomeCountModel jcm = new MyIncomeCountModel();
			jcm.amount = AppUtil.getJsonStringValue(jsonObject, "amount");
			jcm.cash_no = AppUtil.getJsonStringValue(jsonObject, "cash_no");
			jcm.cash_yes = AppUtil.getJsonStringValue(jsonObject, "cash_yes");

			return jcm;

	}


}
