/*
 * Reads bank_no and bank_type from a reply's "data" object into a BankTypeModel after checking
 * that "code" is 200; any other code throws MyException carrying the ErrorType built from the code
 * and "msg".
 */
package com.miletec.juhuishops.model;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.AppUtil;
import com.miletec.common.util.MyException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BankTypeModel implements Serializable {

	private static final long serialVersionUID = 7692306532262217232L;
  public String bank_type;//银行类型
  public String bank_no;//银行号
  
    public static BankTypeModel getBanktypeCount(JSONObject json)
			throws MyException {
		BankTypeModel item = null;
		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType err = new ErrorType(code, AppUtil.getJsonStringValue(
					json, "msg"));
			throw new MyException(err.getErrorBody(), err.getErrorCode());
		} else {
			List<BankTypeModel> list = new ArrayList<BankTypeModel>();
			JSONObject j = AppUtil.getJsonObject(json, "data");
			  item = new BankTypeModel();
				item.bank_no=AppUtil.getJsonStringValue(j, "bank_no");
			    item.bank_type=AppUtil.getJsonStringValue(j, "bank_type");
		}
		// Only reached on the success path, so the result is never null.
		return item;
	}
    
}
