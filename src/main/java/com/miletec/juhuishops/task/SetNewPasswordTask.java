/*
 * Calls UserApi.getLoginPassword with the first four string parameters and returns its Integer
 * result. A MyException becomes an ErrorType and null is returned, as it is when errorType was set
 * before the call.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.UserApi;

public class SetNewPasswordTask extends BaseTask<String, Integer, Integer>{

	private UserApi mApi;

	public SetNewPasswordTask(UiChange uiChange, UserApi api) {
		super(uiChange);
		mApi = api;
	}

	@Override
	protected Integer doInBackground(String... para) {
		Integer result = null;

		if (errorType == null) {
			try {
				// Four parameters are read in order; any beyond the fourth are ignored.
				result = mApi.getLoginPassword(para[0], para[1], para[2],
						para[3]);
			} catch (MyException e) {
				e.printStackTrace();
				errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			}
		}

		return result;
	}
	
	
}
