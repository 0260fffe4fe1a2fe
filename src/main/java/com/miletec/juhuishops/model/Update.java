/*
 * Parses the server's app update reply into one serializable object. parse throws MyException,
 * built from the reply's code and msg, unless code is 200. It then copies the version name,
 * version code, update URL, description and is_check value as strings from the data object.
 */
package com.miletec.juhuishops.model;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.AppUtil;
import com.miletec.common.util.MyException;

import java.io.Serializable;

import org.json.JSONObject;

public class Update implements Serializable {

	private static final long serialVersionUID = -6888984418761068125L;

	public String app_version;
	public String app_versionCode;
	public String update_url;

	public String description;
	public String is_check;

	public static Update parse(JSONObject result) throws MyException {
		// With -1 as the default, a reply missing code is rejected like any other non-200 code.
		int code = AppUtil.getJsonIntegerValue(result, "code", -1);
		if (code != 200) {
			ErrorType mErrorType = new ErrorType(code, AppUtil.getJsonStringValue(result, "msg"));
			throw new MyException(mErrorType.getErrorBody(), mErrorType.getErrorCode());
		}
		Update mUpdate=new Update();
		JSONObject jsonObject = AppUtil.getJsonObject(result, "data");
		mUpdate.app_version=AppUtil.getJsonStringValue(jsonObject, "app_version");
		mUpdate.app_versionCode=AppUtil.getJsonStringValue(jsonObject, "app_versionCode");
		mUpdate.update_url=AppUtil.getJsonStringValue(jsonObject, "update_url");
		mUpdate.description=AppUtil.getJsonStringValue(jsonObject, "description");
		mUpdate.is_check=AppUtil.getJsonStringValue(jsonObject, "is_check");
		
		return mUpdate;
	}

}
