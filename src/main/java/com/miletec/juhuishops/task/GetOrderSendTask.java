/*
 * Submits an order delivery through OrderInfoApi.sendOrderDelivery with six strings and returns
 * its Boolean outcome, or null when an error is recorded or raised.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.OrderInfoApi;
import com.miletec.juhuishops.model.PageBean;

/**
 * 配送
 */
public class GetOrderSendTask extends BaseTask<String, Integer, Boolean> {
	private OrderInfoApi mApi;
	private PageBean mPageBean;

	public GetOrderSendTask(UiChange uiChange, OrderInfoApi api) {
		super(uiChange);
		this.mApi = api;
	}

	@Override
	protected Boolean doInBackground(String... para) {
		// A recorded errorType makes the task return null before any request.
		if (errorType != null) {
			return null;
		}
		try {
			// para must hold six strings in the order sendOrderDelivery takes them; a shorter
			// array throws ArrayIndexOutOfBoundsException outside the catch.
			return mApi.sendOrderDelivery(para[0], para[1], para[2], para[3], para[4], para[5]);
		} catch (MyException e) {
			e.printStackTrace();
			// A null Boolean differs from false here: it marks a failure whose code and message
			// sit in errorType.
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			return null;
		}

	}
}
