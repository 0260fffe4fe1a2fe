/*
 * Parses a housekeeper list reply into ManageHouserkeeperModel items. Each item holds the seller
 * id, name and avatar, three credit scores and an on-duty flag. The static parser rejects non-200
 * codes with MyException, then converts each "data" element, in order, into one item. Scores and
 * the flag stay strings, so callers must parse them before comparing or summing.
 */
package com.miletec.juhuishops.model;

import android.util.Log;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.AppUtil;
import com.miletec.common.util.MyException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 管家评价
 */
public class ManageHouserkeeperModel implements Serializable{

	private static final long serialVersionUID = 4563368398409698341L;
	
	public  String delivery_credit;//配送评分
	public  String seller_id ;//卖家id
	public  String seller_name;//卖家昵称
	public  String seller_avatar;//卖家管家头像
	public  String service_credit;//服务评分
	public  String desc_credit;//描述评分
	public  String is_work;//是否在岗

	/**
	 * Returns one model for each element of "data", in reply order, or an empty list when the
	 * array is empty.
	 */
	public static List<ManageHouserkeeperModel> getGJHousekeeperCount(
			JSONObject paramJSONObject) throws MyException {
		JSONObject jsonObject = null;

		int code = AppUtil.getJsonIntegerValue(paramJSONObject, "code", -1);
		// Any code other than 200 throws before "data" is read, so no partial list is returned.
		if (code != 200) {
			ErrorType errorType = new ErrorType(code,
					AppUtil.getJsonStringValue(paramJSONObject, "msg"));
			throw new MyException(errorType.getErrorBody(), errorType
					.getErrorCode().intValue());
		}
		List<ManageHouserkeeperModel> list = new ArrayList<ManageHouserkeeperModel>();

		JSONArray jsonArray = AppUtil
				.getJsonArray(paramJSONObject, "data");
		
		for (int i = 0; i < jsonArray.length(); i++) {
			// The local variable is reused across passes, but each pass creates its own model, so
			// items never share state.
			jsonObject = AppUtil.getJsonObject(jsonArray, i);
			// Logs each raw element at info level under the tag GjInfoMsg09 before it is mapped.
			Log.i("GjInfoMsg09", "obj>>" +jsonObject );
			ManageHouserkeeperModel kjpj = new ManageHouserkeeperModel();
			kjpj.delivery_credit = AppUtil.getJsonStringValue(
					jsonObject, "delivery_credit");
			kjpj.seller_id = AppUtil.getJsonStringValue(jsonObject,
					"seller_id");
			kjpj.seller_name = AppUtil.getJsonStringValue(
					jsonObject, "seller_name");
			kjpj.seller_avatar = AppUtil.getJsonStringValue(
					jsonObject,"seller_avatar");
			kjpj.service_credit = AppUtil.getJsonStringValue(
					jsonObject, "service_credit");
			kjpj.desc_credit = AppUtil.getJsonStringValue(
					jsonObject,"desc_credit");
			kjpj.is_work = AppUtil
					.getJsonStringValue(jsonObject,"is_work");

			list.add(kjpj);

		}
		return list;

	}
}
