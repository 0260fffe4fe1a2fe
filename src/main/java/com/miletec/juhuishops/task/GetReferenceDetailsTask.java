/*
 * Loads a ReferenceDetailsModel from OrderInfoApi.getReferenceDetailsInfo with two strings,
 * returning null and recording an ErrorType when a MyException is thrown.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.OrderInfoApi;
import com.miletec.juhuishops.model.ReferenceDetailsModel;

/**
 * 获取资讯详情的信息
 * 
 * 
 */
public class GetReferenceDetailsTask extends
		BaseTask<String, Integer, ReferenceDetailsModel> {
	private OrderInfoApi mApi;

	public GetReferenceDetailsTask(UiChange uiChange, OrderInfoApi api) {
		super(uiChange);
		this.mApi = api;

	}

	@Override
	protected ReferenceDetailsModel doInBackground(String... para) {

		// A non-null errorType means the request is skipped and null is returned.
		if (errorType != null) {
			return null;
		}
		try {
			// Only para[0] and para[1] are passed; any further entries are ignored.
			return mApi.getReferenceDetailsInfo(para[0], para[1]);
		} catch (MyException e) {
			e.printStackTrace();
			// The status code and message from MyException become the task's errorType.
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			return null;
		}

	}
}
