/*
 * Passes one string argument to UserApi.getBackPasswordTel and returns the BackPasswordModel it
 * yields. A MyException is printed and converted into errorType, and the result is null.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.UserApi;
import com.miletec.juhuishops.model.BackPasswordModel;

public class GetBackPasswordTelTask extends BaseTask<String,Integer,BackPasswordModel>{
	private UserApi mApi;

	public GetBackPasswordTelTask(UiChange uiChange,UserApi api) {
		super(uiChange);
		mApi=api;
	}
	@Override
	protected BackPasswordModel doInBackground(String... para) {
		BackPasswordModel result = null;
		if(errorType !=null) return result;
		try {
			// Only para[0] is read; extra arguments are ignored, and an empty array throws before
			// the API is reached.
			result = mApi.getBackPasswordTel(para[0]);
		} catch (MyException e) {
			e.printStackTrace();
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
		}
		return result;
	}

}
