/*
 * Retrieves one customer's PerCustomerDetailModel from PersonalInfoApi.getPerCustomerDetailedInfo
 * using two strings; a MyException becomes an ErrorType and the task yields null.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.PersonalInfoApi;
import com.miletec.juhuishops.model.PerCustomerDetailModel;

/**
 * 
 * 我的 个人 客户 详情
 * 
 * 
 */
public class GetPersonalCustomerDetailTask extends
		BaseTask<String, Integer, PerCustomerDetailModel> {

	/**
	 * API client given to the constructor and not replaced afterwards.
	 */
	private PersonalInfoApi mApi;

	public GetPersonalCustomerDetailTask(UiChange uiChange,
			PersonalInfoApi api) {
		super(uiChange);
		this.mApi = api;
	}

	@Override
	protected PerCustomerDetailModel doInBackground(String... para) {
		// No request is made once errorType is non-null.
		if (errorType != null) {
			return null;
		}
		try {
			// Reads only para[0] and para[1]; fewer than two entries throw
			// ArrayIndexOutOfBoundsException.
			return mApi
					.getPerCustomerDetailedInfo(
							para[0],
							para[1]);
		} catch (MyException e) {
			e.printStackTrace();
			// The status code and message are preserved for whoever reads errorType.
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			return null;
		}

	}

}
