/*
 * Submits eleven string parameters, in order, to ShopInfoApi.getGoodsEdit and returns its Boolean.
 * The call is skipped with a null result when errorType is already set, and a MyException is
 * recorded as an ErrorType.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;

public class ShopGoodsEditTask extends BaseTask<String, Integer, Boolean> {

	private ShopInfoApi mApi;

	public ShopGoodsEditTask(UiChange uiChange, ShopInfoApi api) {
		super(uiChange);
		mApi = api;
	}

	@Override
	protected Boolean doInBackground(String... para) {
		Boolean result = null;
		if (errorType != null)
			return null;
		try {
			// Indices 0 through 10 are read, so at least eleven parameters are needed.
			result = mApi.getGoodsEdit(para[0], para[1],
					para[2], para[3], para[4],
					para[5], para[6], para[7],
					para[8], para[9], para[10]);
		} catch (MyException e) {
			e.printStackTrace();
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
		}
		return result;
	}

}
