/*
 * Requests a String from MyIncomeApi.getSMSInfo using two strings, returning null with errorType
 * set when a MyException is thrown.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.MyIncomeApi;

/**
 * 获取短信信息
 */
public class GetSMSInfoTask extends
		BaseTask<String, Integer, String> {

	private MyIncomeApi mApi;

	public GetSMSInfoTask(UiChange uiChange, MyIncomeApi api) {
		super(uiChange);
		this.mApi = api;

	}

	@Override
	protected String doInBackground(String... para) {
		// An error recorded before this step prevents the request.
		if (errorType != null) {
			return null;
		}
		try {
			// Requires at least two entries in para; fewer throw ArrayIndexOutOfBoundsException.
			return mApi.getSMSInfo(para[0],
					para[1]);
		} catch (MyException e) {
			e.printStackTrace();
			// A null String then means failure rather than empty text.
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			return null;
		}

	}
}
