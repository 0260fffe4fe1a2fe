/*
 * Sends an order reminder through OrderInfoApi.getOrderRemind with two strings and returns the
 * Integer it yields, or null on failure.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.OrderInfoApi;
import com.miletec.juhuishops.model.PageBean;

/**
 * 催单
 * 
 */
public class GetOrderRemindTask extends BaseTask<String, Integer, Integer> {
	private OrderInfoApi mApi;
	private PageBean mPageBean;

	public GetOrderRemindTask(UiChange uiChange, OrderInfoApi api) {
		super(uiChange);
		this.mApi = api;

	}

	@Override
	protected Integer doInBackground(String... para) {

		// An errorType set before this step short-circuits to null without a request.
		if (errorType != null) {
			return null;
		}
		try {
			// The result is a boxed Integer that can be null, so unboxing it without a null check
			// throws NullPointerException.
			return mApi.getOrderRemind(para[0], para[1]);
		} catch (MyException e) {
			e.printStackTrace();
			// Failure details go into errorType.
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			return null;
		}

	}
}
