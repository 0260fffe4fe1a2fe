/*
 * Calls OrderInfoApi.ShopSingleBack with the first two string parameters and returns its Integer.
 * A prior errorType or a MyException gives null, and the exception's status code and message are
 * kept in errorType.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.OrderInfoApi;

public class RefundSingeBackTask extends BaseTask<String, Integer, Integer>{

	private OrderInfoApi mApi;

	public RefundSingeBackTask(UiChange uiChange, OrderInfoApi api) {
		super(uiChange);
		mApi = api;
	}

	@Override
	protected Integer doInBackground(String... para) {
		Integer result = null;

		if (errorType == null) {
			try {
				// Runtime exceptions other than MyException, such as one from a missing parameter,
				// propagate out of this method.
				result = mApi.ShopSingleBack(para[0], para[1]);
			} catch (MyException e) {
				e.printStackTrace();
				errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			}
		}

		return result;
	}
	
	
}
