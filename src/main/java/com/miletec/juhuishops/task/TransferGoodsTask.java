/*
 * Submits five string parameters, in order, to ShopInfoApi.getTransferGoods and returns its
 * Boolean. If errorType is already set it returns null at once, and a MyException is saved as an
 * ErrorType with null returned.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;

public class TransferGoodsTask extends BaseTask<String, Integer,Boolean>{

	private ShopInfoApi mApi;
	public TransferGoodsTask(UiChange uiChange, ShopInfoApi api) {
		super(uiChange);
		mApi = api;
	}

	@Override
	protected Boolean doInBackground(String... para) {
		Boolean result = null;
		// The guard keeps an existing error intact by not calling the API.
		if(errorType != null)
			return null;
		try {
			result = mApi.getTransferGoods(para[0], para[1], para[2], para[3], para[4]);
		} catch (MyException e) {
			e.printStackTrace();
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			}
		return result;
	}

}
