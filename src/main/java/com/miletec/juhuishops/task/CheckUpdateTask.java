/*
 * Fetches an Update from UserApi.getAppUpdate and ignores any arguments passed to the task. A
 * MyException is recorded in errorType, so the caller receives null.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.UserApi;
import com.miletec.juhuishops.model.Update;

public class CheckUpdateTask extends BaseTask<String,Integer,Update>{
	private UserApi mApi;

	public CheckUpdateTask(UiChange uiChange,UserApi api) {
		super(uiChange);
		mApi=api;
	}
	@Override
	protected Update doInBackground(String... para) {
		Update result = null;
		if(errorType !=null) return result;
		try {
			// No para values are read, so the task can be started with an empty argument list.
			result = mApi.getAppUpdate();
		} catch (MyException e) {
			e.printStackTrace();
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
		}
		return result;
	}
}
