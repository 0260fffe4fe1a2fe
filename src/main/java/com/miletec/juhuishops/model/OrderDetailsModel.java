/*
 * Turns an order-detail server reply into one OrderDetailsModel. getOrderDetails checks the reply
 * code first, then copies the flat order fields from the data object. It then builds one
 * OrderShopInfoNumModel for each goods_list entry and one OrderExpressModel for each express
 * entry, keeping server order. On a normal return both lists are non-null, and they are empty when
 * the arrays have no entries.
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
 * Serializable so Java serialization can write an instance whole, including its two lists, whose
 * element types are Serializable too.
 */
public class OrderDetailsModel implements Serializable{
	private static final long serialVersionUID = 3704624861539832075L;
	
	public String id;
	public String real_freight;//运费
	public String finnshed_time;//完成时间
    public String pay_amount;//交易总额
    public String distribution_name;//配送方式
    public String refund_state;//退款
    public String status;//订单状态
    public String pay_name;//支付方式
    public String distribution_status;//配送状态
    /**
     * isfree is the only int among the flat fields; it is read with getJsonIntegerValue without
     * the fallback argument the code check uses.
     */
    public int isfree;//包邮
    public String order_no;//订单号
    public String pay_status;//支付状态
    public String shop_name;//店铺名
    public String real_price;//订单金额
    public String address;//地址
    public String create_time;//创建时间
    public String accept_name;//收货人
    public String mobile;//电话
    /**
     * Filled from the pay_amount key, so it holds the same text as pay_amount.
     */
    public String real_amount;
    public String is_gto;
    /**
     * getOrderDetails does not set goods_list or express; the parsed entries go to
     * orderShopInfoList and orderExpress instead.
     */
    public String goods_list;
    public String express;//物流
    //订单详情商品List
    public List<OrderShopInfoNumModel> orderShopInfoList;
    public List<OrderExpressModel> orderExpress;
    /**
     * Any reply code other than 200 ends parsing with a MyException built through ErrorType from
     * the code and the msg text, so no partly filled model is returned.
     */
    public static OrderDetailsModel getOrderDetails(JSONObject json) throws MyException{
		int code = AppUtil.getJsonIntegerValue(json, "code", -1);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code,
					AppUtil.getJsonStringValue(json, "msg"));
			throw new MyException(errorType.getErrorBody(),
					errorType.getErrorCode());
		}
		List<OrderDetailsModel> list = new ArrayList<OrderDetailsModel>();
		
		JSONObject j=AppUtil.getJsonObject(json, "data");
		Log.i("muIncomeInfoMsg", "orderj>>>"+j);
		OrderDetailsModel item = new OrderDetailsModel();
			item.id = AppUtil.getJsonStringValue(j, "id");
			item.real_freight=AppUtil.getJsonStringValue(j, "real_freight");
			item.finnshed_time=AppUtil.getJsonStringValue(j, "finnshed_time");
			item.pay_amount=AppUtil.getJsonStringValue(j, "pay_amount");
			item.distribution_name=AppUtil.getJsonStringValue(j, "distribution_name");
			item.refund_state=AppUtil.getJsonStringValue(j, "refund_state");
			// The status field is read from the order_state key, not from a key named status.
			item.status=AppUtil.getJsonStringValue(j, "order_state");
			item.isfree=AppUtil.getJsonIntegerValue(j,"isfree");
			item.order_no=AppUtil.getJsonStringValue(j, "order_no");
			item.pay_status=AppUtil.getJsonStringValue(j, "pay_status");
			item.shop_name=AppUtil.getJsonStringValue(j, "shop_name");
			item.real_price=AppUtil.getJsonStringValue(j, "real_price");
			item.address=AppUtil.getJsonStringValue(j, "address");
			item.distribution_status=AppUtil.getJsonStringValue(j, "distribution_status");
			item.create_time=AppUtil.getJsonStringValue(j, "create_time");
			item.accept_name=AppUtil.getJsonStringValue(j, "accept_name");
			item.pay_name=AppUtil.getJsonStringValue(j, "pay_name");
			item.mobile=AppUtil.getJsonStringValue(j, "mobile");
			item.is_gto=AppUtil.getJsonStringValue(j, "is_gto");
			item.real_amount=AppUtil.getJsonStringValue(j, "pay_amount");
			item.orderShopInfoList=new ArrayList<OrderShopInfoNumModel>();
			// Each element yields price, image, goods id, name, attributes and count, all kept as
			// strings; the row's own goods_list field is not set.
			JSONArray jsonarry=AppUtil.getJsonArray(j, "goods_list");
			for(int i=0;i<jsonarry.length();i++){
				JSONObject jsonObj=AppUtil.getJsonObject(jsonarry, i);
				OrderShopInfoNumModel osin = new OrderShopInfoNumModel();
				osin.real_price = AppUtil.getJsonStringValue(jsonObj, "real_price");
				osin.img = AppUtil.getJsonStringValue(jsonObj, "img");
				osin.goods_id=AppUtil.getJsonStringValue(jsonObj, "goods_id");
				osin.goods_name=AppUtil.getJsonStringValue(jsonObj, "goods_name");
				osin.goods_array=AppUtil.getJsonStringValue(jsonObj, "goods_array");
				osin.goods_nums=AppUtil.getJsonStringValue(jsonObj, "goods_nums");
				item.orderShopInfoList.add(osin);
			}
			item.orderExpress=new ArrayList<OrderExpressModel>();
			// Each express element is one tracking step with its context text plus ftime and time
			// as sent.
			JSONArray ExArry=AppUtil.getJsonArray(j, "express");
			if(ExArry.length()>0){
				for(int i=0;i<ExArry.length();i++){
					JSONObject exobj=AppUtil.getJsonObject(ExArry, i);
					OrderExpressModel ex = new OrderExpressModel();
					ex.context = AppUtil.getJsonStringValue(exobj, "context");
					ex.ftime = AppUtil.getJsonStringValue(exobj, "ftime");
					ex.time=AppUtil.getJsonStringValue(exobj, "time");
					item.orderExpress.add(ex);
				}
			}
	
			list.add(item);
			return item;	
	}
}
