/*
 * Reads the id and mobile from a forgot-password reply's "data" object into a BackPasswordModel,
 * throwing MyException built from ErrorType and "msg" when "code" is not 200.
 */
package com.miletec.juhuishops.model;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.AppUtil;
import com.miletec.common.util.MyException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*
 * 忘记密码
 */
public class BackPasswordModel implements Serializable {

	private static final long serialVersionUID = -5496825094112859571L;
  public String id;
  public String mobile;
  
  public static BackPasswordModel getBackPasswordtelCount(JSONObject json)
			throws MyException {
		BackPasswordModel item = null;
		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType err = new ErrorType(code, AppUtil.getJsonStringValue(
					json, "msg"));
			throw new MyException(err.getErrorBody(), err.getErrorCode());
		} else {
			List<BackPasswordModel> list = new ArrayList<BackPasswordModel>();
			JSONObject j = AppUtil.getJsonObject(json, "data");
			  item = new BackPasswordModel();
				item.id=AppUtil.getJsonStringValue(j, "id");
				item.mobile=AppUtil.getJsonStringValue(j, "mobile");
		}
		// Reached only after code 200, since the error branch throws, so item is never null when
		// returned.
		return item;
	}
}
