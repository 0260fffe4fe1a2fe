/*
 * Sends an order-receiving request through OrderInfoApi.GjOrderReceiving with the first two string
 * parameters and returns its Integer result, or null when the call throws MyException or errorType
 * was already set.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.OrderInfoApi;

public class GjOrderReceivingTask extends BaseTask<String, Integer, Integer>{

	private OrderInfoApi mApi;

	public GjOrderReceivingTask(UiChange uiChange, OrderInfoApi api) {
		super(uiChange);
		mApi = api;
	}

	@Override
	protected Integer doInBackground(String... para) {
		Integer result = null;

		if (errorType == null) {
			try {
				result = mApi.GjOrderReceiving(para[0], para[1]);
			} catch (MyException e) {
				e.printStackTrace();
				// Converts the exception into an ErrorType so the failure is kept after this
				// method ends, while the return value stays null.
				errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			}
		}

		return result;
	}
}
