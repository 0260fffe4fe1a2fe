/*
 * Calls UserApi.login with the first three string parameters and returns the resulting User; a
 * MyException becomes an ErrorType and the return is null, as it is when errorType is already set.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.UserApi;
import com.miletec.juhuishops.model.User;

public class LoginTask extends BaseTask<String, Integer,User>{

	private UserApi mApi;
	public LoginTask(UiChange uiChange, UserApi api) {
		super(uiChange);
		mApi = api;
	}

	@Override
	protected User doInBackground(String... para) {
		User result = null;
		if(errorType == null ){
			try {
				// Parameter order must match login's argument order, and fewer than three
				// parameters throws ArrayIndexOutOfBoundsException.
				result = mApi.login(para[0], para[1],para[2]);
			} catch (MyException e) {
				e.printStackTrace();
				errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			}
		}
		return result;
	}

}
