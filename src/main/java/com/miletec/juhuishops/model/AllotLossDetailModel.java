/*
 * Turns a server reply into one detail record for either a transfer or a loss, through two static
 * factories that read different fields from the reply's "data" object. Both first read "code" and
 * throw MyException, carrying the ErrorType built from that code and "msg", whenever it is not
 * 200. Fields the chosen factory does not read are left null, so one object never carries both the
 * transfer and the loss fields.
 */
package com.miletec.juhuishops.model;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.AppUtil;
import com.miletec.common.util.MyException;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 调转损耗审核详情
 *
 */
public class AllotLossDetailModel implements Serializable{

	private static final long serialVersionUID = 3817584379116017420L;
	//调转
	public String id;
	public String store_from_name;//店铺名称
	public String store_to_name;//入名
	public String approve_reason;//审核原因
	public String transfer_reason;//转移原因
	public String goods_num;
	public String goods_name;
	public String approve;
	public String approve_type;
	//损耗
	public String store_name;
	public String loss_num;
	public String loss_reason;
	public String loss_time;
	public String loss_image;
	
	/**
	 * Fills the transfer fields plus id, approve, approve_type and the goods fields; store_name
	 * and the loss_ fields stay null.
	 */
	public static AllotLossDetailModel getTransferGoodsInfo(JSONObject json)
			throws MyException {
			AllotLossDetailModel item = null;
				// -1 is the fallback passed here; it is not 200, so a reply that yields it throws.
				int code = AppUtil.getJsonIntegerValue(json, "code", -1);
					if (code != 200) {
						ErrorType err = new ErrorType(code,AppUtil.getJsonStringValue(json, "msg"));
						throw new MyException(err.getErrorBody(),err.getErrorCode());
					} else {
						JSONObject objs = AppUtil.getJsonObject(json, "data");
						item = new AllotLossDetailModel();
						item.id=AppUtil.getJsonStringValue(objs, "id");
						item.store_from_name=AppUtil.getJsonStringValue(objs, "store_from_name");
						item.store_to_name=AppUtil.getJsonStringValue(objs, "store_to_name");
						item.approve_reason=AppUtil.getJsonStringValue(objs, "approve_reason");
						item.transfer_reason=AppUtil.getJsonStringValue(objs, "transfer_reason");
						item.approve=AppUtil.getJsonStringValue(objs, "approve");
						item.approve_type=AppUtil.getJsonStringValue(objs, "approve_type");
						item.goods_num=AppUtil.getJsonStringValue(objs, "goods_num");
				    	item.goods_name=AppUtil.getJsonStringValue(objs, "goods_name");
				    	return item;
					}
	    }
	/**
	 * Fills the loss fields plus id, approve, approve_reason and goods_name; the store names,
	 * transfer_reason, approve_type and goods_num stay null.
	 */
	public static AllotLossDetailModel getLossGoodsInfo(JSONObject json)
			throws MyException {
			AllotLossDetailModel item = null;
				int code = AppUtil.getJsonIntegerValue(json, "code", -1);
					if (code != 200) {
						ErrorType err = new ErrorType(code,AppUtil.getJsonStringValue(json, "msg"));
						throw new MyException(err.getErrorBody(),err.getErrorCode());
					} else {
						JSONObject objs = AppUtil.getJsonObject(json, "data");
						item = new AllotLossDetailModel();
						item.id = AppUtil.getJsonStringValue(objs, "id");
						item.store_name = AppUtil.getJsonStringValue(objs,"store_name");
						item.loss_num = AppUtil.getJsonStringValue(objs,"loss_num");
						item.loss_reason = AppUtil.getJsonStringValue(objs,"loss_reason");
						item.loss_time = AppUtil.getJsonStringValue(objs,"loss_time");
						item.approve = AppUtil.getJsonStringValue(objs,"approve");
						item.goods_name = AppUtil.getJsonStringValue(objs,"goods_name");
						item.approve_reason = AppUtil.getJsonStringValue(objs,"approve_reason");
						item.loss_image=AppUtil.getJsonStringValue(objs,"loss_image");
						return item;
					}
	    }

}
