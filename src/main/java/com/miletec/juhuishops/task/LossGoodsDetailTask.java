/*
 * Fetches one AllotLossDetailModel through ShopInfoApi.getLossinfoDetail, passing the first two
 * string parameters. It returns null when errorType is already set or when the call throws
 * MyException; in the second case it also stores the status code and message in errorType.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.model.AllotLossDetailModel;

public class LossGoodsDetailTask extends BaseTask<String, Integer,AllotLossDetailModel>{

	private ShopInfoApi mApi;
	public LossGoodsDetailTask(UiChange uiChange, ShopInfoApi api) {
		super(uiChange);
		mApi = api;
	}

	@Override
	protected AllotLossDetailModel doInBackground(String... para) {
		AllotLossDetailModel result = null;
		if(errorType == null ){
			try {
				// Extra parameters beyond the second are ignored.
				result = mApi.getLossinfoDetail(para[0],para[1]);
			} catch (MyException e) {
				e.printStackTrace();
				errorType = new ErrorType(e.getStatusCode(), e.getMessage());
				}
			}
		return result;
		}	

}
