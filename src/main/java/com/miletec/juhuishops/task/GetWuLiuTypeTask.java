/*
 * Loads a list of SendDeliveryTypeModel entries through OrderInfoApi.getwuliuInfo, passing the
 * first two string parameters in order; on MyException it returns null and stores the exception's
 * status code and message in errorType.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.OrderInfoApi;
import com.miletec.juhuishops.model.SendDeliveryTypeModel;

import java.util.List;

public class GetWuLiuTypeTask extends BaseTask<String, Integer,List<SendDeliveryTypeModel>>{

	private OrderInfoApi mApi;
	public GetWuLiuTypeTask(UiChange uiChange, OrderInfoApi api) {
		super(uiChange);
		mApi = api;
	}

	@Override
	protected List<SendDeliveryTypeModel> doInBackground(String... para) {
		List<SendDeliveryTypeModel> result = null;
		if(errorType == null ){
			try {
				// Needs at least two parameters; fewer throw ArrayIndexOutOfBoundsException, which
				// the MyException handler does not catch.
				result = mApi.getwuliuInfo(para[0],para[1]);
			} catch (MyException e) {
				e.printStackTrace();
				errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			}
		}
		return result;
	}

}
