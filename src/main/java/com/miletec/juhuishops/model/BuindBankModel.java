/*
 * Reads id, user_id and bank_no from a reply's "data" object into a BuindBankModel; a "code" other
 * than 200 throws MyException built from ErrorType and "msg" instead.
 */
package com.miletec.juhuishops.model;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.AppUtil;
import com.miletec.common.util.MyException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BuindBankModel implements Serializable {
	
	private static final long serialVersionUID = -8795230488054828770L;
    public String id;//id编号
    public String user_id;//用户编号
    public String bank_no;//银行号
    
    /**
     * Returns a new item on every successful call; the initial null is never returned because the
     * error branch throws.
     */
    public static BuindBankModel buindBank(JSONObject json)
			throws MyException {
		BuindBankModel item = null;
		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType err = new ErrorType(code, AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(err.getErrorBody(), err.getErrorCode());
		} else {
			List<BuindBankModel> list = new ArrayList<BuindBankModel>();
			JSONObject j = AppUtil.getJsonObject(json, "data");
			  item = new BuindBankModel();
				item.id=AppUtil.getJsonStringValue(j, "id");
			    item.user_id=AppUtil.getJsonStringValue(j, "user_id");
			    item.bank_no=AppUtil.getJsonStringValue(j, "bank_no");
		}
		return item;
	}
}
