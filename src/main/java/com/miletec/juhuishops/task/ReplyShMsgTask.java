/*
 * Sends a reply through MyMessageApi.ReplyshMsg using the first three string parameters and
 * returns its Integer. An errorType set in advance skips the call, and a MyException is stored
 * there with a null return.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.MyMessageApi;

public class ReplyShMsgTask extends BaseTask<String, Integer, Integer>{

	private MyMessageApi mApi;

	public ReplyShMsgTask(UiChange uiChange, MyMessageApi api) {
		super(uiChange);
		mApi = api;
	}

	@Override
	protected Integer doInBackground(String... para) {
		Integer result = null;

		if (errorType == null) {
			try {
				// Fewer than three parameters throws an exception that the MyException handler
				// does not catch.
				result = mApi.ReplyshMsg(para[0], para[1], para[2]);
			} catch (MyException e) {
				e.printStackTrace();
				errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			}
		}

		return result;
	}


}
