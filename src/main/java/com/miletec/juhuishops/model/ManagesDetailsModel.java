/*
 * Parses the reply for one housekeeper's detail into a ManagesDetailsModel. It reads the same
 * seller and score fields as ManageHouserkeeperModel, but from a single "data" object instead of
 * an array. It also fills myList, turning each "eval_list" element into a ManageDetailsItemModel
 * with member id, name and avatar, content, add time, and reply text and time. A code other than
 * 200 raises MyException before any field is read.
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

public class ManagesDetailsModel implements Serializable{

	
	private static final long serialVersionUID = 2381769933263564819L;

	public  String delivery_credit;//配送评分
	public  String seller_id ;//卖家id
	public  String seller_name;//卖家昵称
	public  String seller_avatar;//卖家管家头像
	public  String service_credit;//服务评分
	public  String desc_credit;//描述评分
	public  String is_work;//是否在岗
	
	/**
	 * Evaluations in reply order; the list is non-null after a normal return and empty when
	 * "eval_list" has no elements.
	 */
	public List<ManageDetailsItemModel> myList;
	
	/**
	 * Returns a single model, not a list, because the detail reply carries one housekeeper.
	 */
	public static ManagesDetailsModel getGJDetailsCount(
			JSONObject paramJSONObject) throws MyException {
		JSONObject jsonObject = null;

		int code = AppUtil.getJsonIntegerValue(paramJSONObject, "code", -1);
		// The status gate runs first, so a failed reply throws MyException with the server code
		// and message.
		if (code != 200) {
			ErrorType errorType = new ErrorType(code,
					AppUtil.getJsonStringValue(paramJSONObject, "msg"));
			throw new MyException(errorType.getErrorBody(), errorType
					.getErrorCode().intValue());
		}
		List<ManagesDetailsModel> list = new ArrayList<ManagesDetailsModel>();

	
			ManagesDetailsModel managesDetailsModel = new ManagesDetailsModel();

			// All fields, including "eval_list", are read from the object under "data".
			jsonObject = AppUtil.getJsonObject(paramJSONObject,
					"data");
			
			managesDetailsModel.delivery_credit = AppUtil.getJsonStringValue(jsonObject, "delivery_credit");
			managesDetailsModel.seller_id = AppUtil.getJsonStringValue(jsonObject, "seller_id");
			managesDetailsModel.seller_name = AppUtil.getJsonStringValue(jsonObject, "seller_name");
			managesDetailsModel.seller_avatar = AppUtil.getJsonStringValue(jsonObject, "seller_avatar");
			managesDetailsModel.service_credit = AppUtil.getJsonStringValue(jsonObject, "service_credit");
			managesDetailsModel.desc_credit = AppUtil.getJsonStringValue(jsonObject, "desc_credit");
			managesDetailsModel.is_work = AppUtil.getJsonStringValue(jsonObject, "is_work");
			
			//评论列表
			managesDetailsModel.myList = new ArrayList<ManageDetailsItemModel>();
			JSONArray array = AppUtil.getJsonArray(jsonObject, "eval_list");
			// The length check only guards the loop, which would not run for an empty array
			// anyway.
			if (array.length() > 0) {
			
				for(int i=0; i < array.length(); i++){
					// Each element maps to one ManageDetailsItemModel; reply fields "recontent"
					// and "re_time" keep the reply text and time separate from the original
					// content.
					JSONObject j = AppUtil.getJsonObject(array, i);
					ManageDetailsItemModel mm = new ManageDetailsItemModel();
					mm.member_id = AppUtil.getJsonStringValue(j, "member_id");
					mm.member_name = AppUtil.getJsonStringValue(j, "member_name");
					mm.content = AppUtil.getJsonStringValue(j, "content");
					mm.add_time = AppUtil.getJsonStringValue(j, "add_time");
					mm.recontent = AppUtil.getJsonStringValue(j, "recontent");
					mm.re_time = AppUtil.getJsonStringValue(j, "re_time");
					mm.member_avatar = AppUtil.getJsonStringValue(j, "member_avatar");
					managesDetailsModel.myList.add(mm);
				}
			}
			return managesDetailsModel;
		}
}
