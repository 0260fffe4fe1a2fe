/*
 * Submits five string arguments to ShopInfoApi.getLossGoods and returns the Boolean it produces.
 * The result is null when a MyException occurs, and errorType then carries the failure.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;

public class ApplyLossTask extends BaseTask<String,Integer,Boolean> {
	private ShopInfoApi mApi;
	public ApplyLossTask(UiChange uiChange,ShopInfoApi api) {
		super(uiChange);
		mApi=api;
	}
	@Override
	protected Boolean doInBackground(String... para) {
		// A boxed Boolean lets null stand apart from true and false for the failed or skipped
		// case.
		Boolean result = null;
		if(errorType !=null) return result;
		try {
			result = mApi.getLossGoods(para[0],para[1],para[2],para[3],para[4]);
		} catch (MyException e) {
			e.printStackTrace();
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
		}
		return result;
	}

}
