/*
 * Fetches a list of SendDeliveryTypeModel from OrderInfoApi.getsendDeliveryInfo with two strings;
 * a MyException is turned into an ErrorType and the result becomes null.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.OrderInfoApi;
import com.miletec.juhuishops.model.SendDeliveryTypeModel;

import java.util.List;

/**
 * 配送类型
 * 
 * 
 */
public class GetSendDeliveryTypeTask extends BaseTask<String, Integer, List<SendDeliveryTypeModel>> {
	private OrderInfoApi mApi;

	public GetSendDeliveryTypeTask(UiChange uiChange, OrderInfoApi api) {
		super(uiChange);
		this.mApi = api;

	}

	@Override
	protected List<SendDeliveryTypeModel> doInBackground(String... para) {

		// Nothing is requested while errorType holds an earlier failure.
		if (errorType != null) {
			return null;
		}
		try {
			// Reads para[0] and para[1]; a shorter array throws ArrayIndexOutOfBoundsException,
			// which this catch does not handle.
			return mApi.getsendDeliveryInfo(para[0], para[1]);
		} catch (MyException e) {
			e.printStackTrace();
			// A null list together with errorType distinguishes failure from an empty list.
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			return null;
		}

	}
}
