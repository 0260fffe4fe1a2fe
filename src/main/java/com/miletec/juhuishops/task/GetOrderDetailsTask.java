/*
 * Loads one order's OrderDetailsModel through OrderInfoApi.getOrderDetails with the first two
 * strings passed in, and returns null with errorType set when a MyException is thrown.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.OrderInfoApi;
import com.miletec.juhuishops.model.OrderDetailsModel;
import com.miletec.juhuishops.model.PageBean;

/**
 * 获取订单订单详情
 * 
 * 
 */
public class GetOrderDetailsTask extends BaseTask<String, Integer, OrderDetailsModel> {
	private OrderInfoApi mApi;
	private PageBean mPageBean;

	public GetOrderDetailsTask(UiChange uiChange, OrderInfoApi api) {
		super(uiChange);
		this.mApi = api;

	}

	@Override
	protected OrderDetailsModel doInBackground(String... para) {

		// With an error already recorded, the API is not contacted and the result is null.
		if (errorType != null) {
			return null;
		}
		try {
			// Only para[0] and para[1] are read; extra entries are ignored, and fewer than two
			// throw ArrayIndexOutOfBoundsException.
			return mApi.getOrderDetails(para[0], para[1]);
		} catch (MyException e) {
			e.printStackTrace();
			// The exception's status code and message are kept in the inherited errorType field.
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			return null;
		}

	}
}
