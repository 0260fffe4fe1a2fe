/*
 * Loads a PersonalInfoModel from PersonalInfoApi.getpersonalinfo using a single string, turning a
 * MyException into errorType and a null result.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.PersonalInfoApi;
import com.miletec.juhuishops.model.PersonalInfoModel;

/**
 * 
 * 我的 个人信息
 * 
 * 
 */
public class GetPersonalInfoTask extends
		BaseTask<String, Integer, PersonalInfoModel> {

	private PersonalInfoApi mApi;

	public GetPersonalInfoTask(UiChange uiChange, PersonalInfoApi api) {
		super(uiChange);
		this.mApi = api;

	}

	@Override
	protected PersonalInfoModel doInBackground(String... para) {
		// When errorType is already non-null, the method returns null without calling the API.
		if (errorType != null) {
			return null;
		}
		try {
			// Only para[0] is used; an empty para array throws ArrayIndexOutOfBoundsException,
			// which is not caught.
			return mApi
					.getpersonalinfo(
							para[0]);
		} catch (MyException e) {
			e.printStackTrace();
			// The exception's status code and message are copied into errorType before null is
			// returned.
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			return null;
		}
	}
}
