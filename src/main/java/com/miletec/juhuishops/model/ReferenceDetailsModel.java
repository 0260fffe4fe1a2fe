/*
 * Parses a refund-detail reply into one ReferenceDetailsModel. The refund fields (type, number,
 * amount, reason, description, time) and the order, address and contact fields come from the data
 * object. The refunded products become OrderShopInfoNumModel rows, the same row type
 * OrderDetailsModel uses. A reply code other than 200 throws MyException built from the code and
 * msg before data is read.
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
 * 退款详情
 *
 */
public class ReferenceDetailsModel implements Serializable{
	private static final long serialVersionUID = 3704624861539832075L;
	
	public String id;
    public String order_no;//订单号
    public String shop_name;//店铺名
   
    public String address;//地址
	public String distribution_status;//配送状态
	public String accept_name;//收货人
	public String mobile;//电话
	public String re_type;//退款类型
	public String re_no;//退款编号
	public String re_amount;//退款金额
	public String re_reason;//退款理由
	public String re_content;//退款描述
	public String re_time;//退款时间
   
    /**
     * getReferenceDetails does not set goods_list; the parsed products go to orderShopInfoList.
     */
    public String goods_list;
   
    //订单详情商品List
    public List<OrderShopInfoNumModel> orderShopInfoList;

    /**
     * On a normal return orderShopInfoList is non-null, because it is created before the goods
     * array is read, and it is empty when that array has no entries.
     */
    public static ReferenceDetailsModel getReferenceDetails(JSONObject json) throws MyException{
		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code,
					AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(errorType.getErrorBody(),
					errorType.getErrorCode());
		}
		List<ReferenceDetailsModel> list = new ArrayList<ReferenceDetailsModel>();
		
		JSONObject j=AppUtil.getJsonObject(json, "data");
		ReferenceDetailsModel item = new ReferenceDetailsModel();
			item.id = AppUtil.getJsonStringValue(j, "id");
			item.order_no=AppUtil.getJsonStringValue(j, "order_no");
			item.shop_name=AppUtil.getJsonStringValue(j, "shop_name");
			item.address=AppUtil.getJsonStringValue(j, "address");
			item.distribution_status=AppUtil.getJsonStringValue(j, "distribution_status");
			item.accept_name=AppUtil.getJsonStringValue(j, "accept_name");
			item.mobile=AppUtil.getJsonStringValue(j, "mobile");
			item.re_type=AppUtil.getJsonStringValue(j, "re_type");
			item.re_no=AppUtil.getJsonStringValue(j, "re_no");
			item.re_amount=AppUtil.getJsonStringValue(j, "re_amount");
			item.re_reason=AppUtil.getJsonStringValue(j, "re_reason");
			item.re_content=AppUtil.getJsonStringValue(j, "re_content");
			item.re_time=AppUtil.getJsonStringValue(j, "re_time");
			item.orderShopInfoList=new ArrayList<OrderShopInfoNumModel>();
			// The key here is goodsList in camel case, unlike the goods_list key that
			// OrderDetailsModel reads.
			JSONArray jsonarry=AppUtil.getJsonArray(j, "goodsList");
			for(int i=0;i<jsonarry.length();i++){
				JSONObject jsonObj=AppUtil.getJsonObject(jsonarry, i);
				// goods_id is not read for these rows, so it stays null, unlike rows built by
				// OrderDetailsModel.
				OrderShopInfoNumModel osin = new OrderShopInfoNumModel();
				osin.real_price = AppUtil.getJsonStringValue(jsonObj, "real_price");
				osin.img = AppUtil.getJsonStringValue(jsonObj, "img");
				osin.goods_name=AppUtil.getJsonStringValue(jsonObj, "goods_name");
				osin.goods_array=AppUtil.getJsonStringValue(jsonObj, "goods_array");
				osin.goods_nums=AppUtil.getJsonStringValue(jsonObj, "goods_nums");
				item.orderShopInfoList.add(osin);
			}

			list.add(item);
			return item;	
	}
}
