/*
 * Fetches a list of PersonalCustomerInfoModel through PersonalInfoApi.getPersonalCustomerInfo with
 * one string, returning null and storing an ErrorType when a MyException is thrown.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.PersonalInfoApi;
import com.miletec.juhuishops.model.PageBean;
import com.miletec.juhuishops.model.PersonalCustomerInfoModel;

import java.util.List;

/**
 * 我的 个人 客户 列表
 * 
 * 
 */
public class GetPersonalCustomerInfoTask extends
		BaseTask<String, Integer, List<PersonalCustomerInfoModel>> {

	private PersonalInfoApi mApi;
	private PageBean mPageBean;

	public GetPersonalCustomerInfoTask(UiChange uiChange, PersonalInfoApi api) {
		super(uiChange);
		this.mApi = api;
	}

	@Override
	protected List<PersonalCustomerInfoModel> doInBackground(String... para) {
		// An error already present in errorType skips the call and yields null.
		if (errorType != null) {
			return null;
		}
		try {
			// Only para[0] is sent and no PageBean is passed, so the list is exactly what this
			// single call returns.
			return mApi
					.getPersonalCustomerInfo(
							para[0]);
		} catch (MyException e) {
			e.printStackTrace();
			// A null list with errorType set signals failure, as opposed to an empty list.
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			return null;
		}

	}

}
