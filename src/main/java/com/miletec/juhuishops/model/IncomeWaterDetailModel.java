/*
 * Turns one income-flow detail reply into an IncomeWaterDetailModel that holds the order's
 * recipient, state, price, freight and shop fields plus two nested lists. The static parser checks
 * the reply's code first. It then reads the "data" object field by field, fills iwdlist from its
 * "goods_list" array and fills orderExpress from its "express" array. Every value is kept as the
 * string the reader returns, with no conversion to numbers or dates. Callers must handle
 * MyException, which is thrown whenever the code is not 200.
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
 * 流水详情实体类
 */
public class IncomeWaterDetailModel implements Serializable {

	/**
	 * Fixed serialization id; changing it stops earlier serialized instances of this class from
	 * being read back.
	 */
	private static final long serialVersionUID = 3817584379116017420L;

	public String accept_name;
	public String order_id;
	public String mobile;
	public String address;
	public String order_no;
	public String order_state;//订单状态
	public String distribution_status;//物流状态
	public String real_amount;
	public String real_price;
	public String real_freight;//配送费	
	public String isfree;//免运费
	public String refund_state;//退款状态
	public String create_time;
	public String finnshed_time;
	public String delivery_name;
	public String pay_name;
	public String shop_name;//商铺名称
	
	/**
	 * Filled from the reply's "express" array in array order, and each entry keeps only context,
	 * ftime and time.
	 */
	public List<OrderExpressModel> orderExpress;//物流信息
	//商品信息
	public List<IncomeWaterDetailListModel> iwdlist;

	/**
	 * Parses the whole reply into one model. Both nested lists are created before their loops, so
	 * on a normal return they are non-null and empty when their arrays have no elements.
	 */
	public static IncomeWaterDetailModel getIncomeWaterDetailCount(
			JSONObject paramJSONObject) throws MyException {
		JSONObject jsonObject = null;

		// Status gate: any code other than 200, including the -1 passed as the reader's fallback,
		// throws before "data" is touched. A failed reply therefore never yields a partly filled
		// model; the exception carries the code and the body ErrorType builds from "msg".
		int code = AppUtil.getJsonIntegerValue(paramJSONObject, "code", -1);
		if (code != 200) {
			ErrorType errorType = new ErrorType(code,
					AppUtil.getJsonStringValue(paramJSONObject, "msg"));
			throw new MyException(errorType.getErrorBody(), errorType
					.getErrorCode().intValue());
		}
		List<IncomeWaterDetailModel> list = new ArrayList<IncomeWaterDetailModel>();

			// The detail fields sit in the object under "data", not at the top level beside code
			// and msg.
			jsonObject = AppUtil.getJsonObject(paramJSONObject,
					"data");

			IncomeWaterDetailModel iwdModel = new IncomeWaterDetailModel();
			iwdModel.order_id = AppUtil
					.getJsonStringValue(jsonObject, "order_id");
			iwdModel.accept_name = AppUtil
					.getJsonStringValue(jsonObject, "accept_name");
			iwdModel.mobile = AppUtil
					.getJsonStringValue(jsonObject, "mobile");
			iwdModel.address = AppUtil.getJsonStringValue(jsonObject,
					"address");
			iwdModel.order_no = AppUtil.getJsonStringValue(jsonObject,
					"order_no");
			iwdModel.order_state = AppUtil.getJsonStringValue(jsonObject,
					"order_state");
			iwdModel.refund_state = AppUtil.getJsonStringValue(jsonObject,
					"refund_state");
			iwdModel.finnshed_time = AppUtil.getJsonStringValue(
					jsonObject, "finnshed_time");
			iwdModel.delivery_name = AppUtil.getJsonStringValue(jsonObject, "delivery_name");
			iwdModel.real_price = AppUtil.getJsonStringValue(jsonObject,
					"real_price");
			iwdModel.distribution_status = AppUtil.getJsonStringValue(
					jsonObject, "distribution_status");
			iwdModel.create_time = AppUtil.getJsonStringValue(jsonObject,
					"create_time");
			iwdModel.pay_name = AppUtil.getJsonStringValue(jsonObject,
					"pay_name");
			iwdModel.shop_name = AppUtil.getJsonStringValue(jsonObject,
					"shop_name");
			iwdModel.isfree = AppUtil.getJsonStringValue(jsonObject,
					"isfree");
			iwdModel.real_freight = AppUtil.getJsonStringValue(jsonObject,
					"real_freight");
			
			// The goods list is created before the array is read, so callers can iterate it
			// without a null check even when there are no goods.
			iwdModel.iwdlist = new ArrayList<IncomeWaterDetailListModel>();
			JSONArray jsonArray2 = AppUtil.getJsonArray(jsonObject,
					"goods_list");

			// The length check only guards the loop, which would run zero times anyway.
			if (jsonArray2.length() > 0) {// 商品列表
				for (int i = 0; i < jsonArray2.length(); i++) {
					// Each goods element becomes one IncomeWaterDetailListModel in server order;
					// goods_price and goods_nums stay strings, so totals must be computed by the
					// caller.
					JSONObject goodsObject = AppUtil.getJsonObject(jsonArray2, i);

					IncomeWaterDetailListModel iwd = new IncomeWaterDetailListModel();
					iwd.goods_img = AppUtil.getJsonStringValue(goodsObject,
							"goods_img");
					iwd.goods_name = AppUtil
							.getJsonStringValue(goodsObject, "goods_name");
					iwd.goods_array = AppUtil
							.getJsonStringValue(goodsObject,  "goods_array");
					iwd.goods_price = AppUtil
							.getJsonStringValue(goodsObject,  "goods_price");
					iwd.goods_nums = AppUtil
							.getJsonStringValue(goodsObject,  "goods_nums");
					
					iwdModel.iwdlist.add(iwd);

				}

			}
			
			//物流模块的值取出来三个
			iwdModel.orderExpress = new ArrayList<OrderExpressModel>();
			// The express array is read from the same "data" object as the goods list, not from
			// the top level.
			JSONArray Exarry = AppUtil.getJsonArray(jsonObject, "express");
			
			if(Exarry.length() > 0){
				for (int i = 0; i < Exarry.length(); i++) {
					
					JSONObject object = AppUtil.getJsonObject(Exarry, i);
					OrderExpressModel ort = new OrderExpressModel();
					ort.context = AppUtil.getJsonStringValue(object, "context");
					ort.ftime = AppUtil.getJsonStringValue(object, "ftime");
					ort.time = AppUtil.getJsonStringValue(object, "time");
					// Entries are appended, so the first express element in the reply is the first
					// entry in orderExpress.
					iwdModel.orderExpress.add(ort);
				}
			}
			return iwdModel;

	}

}
