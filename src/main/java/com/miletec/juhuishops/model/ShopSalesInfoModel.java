/*
 * Turns a server JSON reply into one serializable object of sales summary figures for a user.
 * getshopSaleInfo first checks the reply's code and throws MyException with the server's msg when
 * it is not 200. Otherwise it reads each figure from the data object as a string, copies it onto a
 * new instance and returns that instance.
 */
package com.miletec.juhuishops.model;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.AppUtil;
import com.miletec.common.util.MyException;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class ShopSalesInfoModel implements Serializable {

	private static final long serialVersionUID = 3729428306128003964L;
	
	 public String user_id;
	 
	 public String month_nums;
	 
	 public String sales;

	 public String week_nums;
	 
	 public String week_sales;
	 
	 public String month_sales;
	
		public static  ShopSalesInfoModel getshopSaleInfo(JSONObject resultObject) throws MyException {

			// -1 is passed as the default, and -1 is never 200, so a reply without a code fails
			// this check and throws.
			int code = AppUtil.getJsonIntegerValue(resultObject, "code", -1);
			if (code != 200) {
				ErrorType mErrorType = new ErrorType(code, AppUtil.getJsonStringValue(resultObject, "msg"));
				throw new MyException(mErrorType.getErrorBody(), mErrorType.getErrorCode());
			}
			ArrayList<ShopSalesInfoModel> list=new ArrayList<>();
			// All six fields come from this one nested object, not from the top level of the
			// reply.
			JSONObject jsonObject = AppUtil.getJsonObject(resultObject, "data");
			ShopSalesInfoModel h=new ShopSalesInfoModel();
			String user_id=AppUtil.getJsonStringValue(jsonObject, "user_id");
			 h.user_id=user_id;
			 
			String month_nums =AppUtil.getJsonStringValue(jsonObject, "month_nums");
				 h.month_nums=month_nums;
				 
			String sales =AppUtil.getJsonStringValue(jsonObject, "sales");
				h.sales=sales;
					 
		    String week_nums =AppUtil.getJsonStringValue(jsonObject, "week_nums");
				 h.week_nums=week_nums;
				 
			String week_sales =AppUtil.getJsonStringValue(jsonObject, "week_sales");
				 h.week_sales=week_sales;
				 
			String month_sales =AppUtil.getJsonStringValue(jsonObject, "month_sales");
				 h.month_sales=month_sales;
						
		
					 
	
		return h;

		}
	
}
