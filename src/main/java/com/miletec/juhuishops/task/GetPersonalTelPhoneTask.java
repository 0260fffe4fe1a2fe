/*
 * Calls PersonalInfoApi.getpersonalTelPhoneInfo with three strings and returns the Integer it
 * yields, or null with errorType set on a MyException.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.PersonalInfoApi;

/**
 * 我的 电话信息
 * 
 * 
 */
public class GetPersonalTelPhoneTask extends
		BaseTask<String, Integer, Integer> {

	private PersonalInfoApi mApi;

	public GetPersonalTelPhoneTask(UiChange uiChange, PersonalInfoApi api) {
		super(uiChange);
		this.mApi = api;

	}

	@Override
	protected Integer doInBackground(String... para) {
		// When errorType is already set, no request is made.
		if (errorType != null) {
			return null;
		}
		try {
			// Needs para[0] through para[2]; fewer than three entries throw
			// ArrayIndexOutOfBoundsException, and a null return must be checked before unboxing.
			return mApi
					.getpersonalTelPhoneInfo(
							para[0],
							para[1],
							para[2]);
		} catch (MyException e) {
			e.printStackTrace();
			// Failure details are stored for later reading through errorType.
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			return null;
		}

	}
}
