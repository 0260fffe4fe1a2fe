/*
 * Sends a refund request through OrderInfoApi.orderRefundment with the first four string
 * parameters and returns its Boolean. A MyException is converted into an ErrorType with a null
 * return, and an errorType set beforehand skips the call.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.OrderInfoApi;
import com.miletec.juhuishops.model.PageBean;

public class OrderRefundmentTask extends BaseTask<String, Integer, Boolean>{

	private OrderInfoApi mApi;
	private PageBean mPageBean;
	public OrderRefundmentTask(UiChange uiChange, OrderInfoApi api) {
		super(uiChange);
		mApi = api;
	}

	@Override
	protected Boolean doInBackground(String... para) {
		Boolean result = null;

		if (errorType == null) {
			try {
				// The result is a boxed Boolean, so callers must handle null as well as true and
				// false.
				result = mApi.orderRefundment(para[0], para[1], para[2], para[3]);
			} catch (MyException e) {
				e.printStackTrace();
				errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			}
		}

		return result;
	}
	
	
}
