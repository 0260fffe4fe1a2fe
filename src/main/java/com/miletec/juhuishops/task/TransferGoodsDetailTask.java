/*
 * Fetches an AllotLossDetailModel through ShopInfoApi.getTransferGoodsDetail from the first two
 * string parameters, the same model type used for loss details. A prior errorType or a MyException
 * gives null, and the exception is also kept as an ErrorType.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.model.AllotLossDetailModel;

public class TransferGoodsDetailTask extends BaseTask<String, Integer,AllotLossDetailModel>{

	private ShopInfoApi mApi;
	public TransferGoodsDetailTask(UiChange uiChange, ShopInfoApi api) {
		super(uiChange);
		mApi = api;
	}

	@Override
	protected AllotLossDetailModel doInBackground(String... para) {
		AllotLossDetailModel result = null;
		if(errorType == null ){
			try {
				// Two parameters are required; a third or later one is ignored.
				result = mApi.getTransferGoodsDetail(para[0],para[1]);
			} catch (MyException e) {
				e.printStackTrace();
				errorType = new ErrorType(e.getStatusCode(), e.getMessage());
				}
			}
		return result;
		}	

}
