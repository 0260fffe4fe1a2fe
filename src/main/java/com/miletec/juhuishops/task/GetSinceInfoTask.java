/*
 * Fetches a list of SinceInfoModel through OrderInfoApi.getSinceListInfo with one string; a
 * MyException is recorded in errorType and null is returned.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.OrderInfoApi;
import com.miletec.juhuishops.model.SinceInfoModel;

import java.util.List;

/**
 * 
 * 自提信息列表
 * 
 * 
 */
public class GetSinceInfoTask extends BaseTask<String, Integer, List<SinceInfoModel>> {

	private OrderInfoApi mApi;

	public GetSinceInfoTask(UiChange uiChange, OrderInfoApi api) {
		super(uiChange);
		this.mApi = api;

	}

	@Override
	protected List<SinceInfoModel> doInBackground(String... para) {
		// When errorType is already non-null, the API is not called and the result is null.
		if (errorType != null) {
			return null;
		}
		try {
			// Only para[0] is sent; passing no arguments throws ArrayIndexOutOfBoundsException
			// outside the catch.
			return mApi.getSinceListInfo(para[0]);
		} catch (MyException e) {
			e.printStackTrace();
			// A null list with errorType set signals failure, as opposed to an empty list.
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			return null;
		}

	}
}
