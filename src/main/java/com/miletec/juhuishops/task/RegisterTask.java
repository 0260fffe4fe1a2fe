/*
 * Passes eight string parameters, in order, to UserApi.setRegister and returns its Boolean. An
 * errorType already present returns null without calling the API, and a MyException is saved as an
 * ErrorType and also gives null.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.UserApi;

public class RegisterTask extends BaseTask<String, Integer,Boolean>{

	private UserApi mApi;
	public RegisterTask(UiChange uiChange, UserApi api) {
		super(uiChange);
		mApi = api;
	}

	@Override
	protected Boolean doInBackground(String... para) {
		Boolean result = null;
		if(errorType != null)
			return null;
		try {
			// Needs all eight parameters; seven or fewer throws ArrayIndexOutOfBoundsException.
			result = mApi.setRegister(para[0], para[1], para[2], para[3], para[4], para[5], para[6],para[7]);
		} catch (MyException e) {
			e.printStackTrace();
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			}
		return result;
	}

}
