/*
 * Loads a list of ShopLossListModel entries through ShopInfoApi.getLossList, pairing the first
 * string parameter with the PageBean given to the constructor. A set errorType prevents the
 * request, and a MyException is turned into an ErrorType with a null result.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.model.PageBean;
import com.miletec.juhuishops.model.ShopLossListModel;

import java.util.List;

public class ShopApplyLossTask extends BaseTask<String, Integer,List<ShopLossListModel>>{

	private ShopInfoApi mApi;
	/**
	 * This is the same PageBean object the caller passed, read again on each run rather than
	 * copied.
	 */
	private PageBean pagebean;
	public ShopApplyLossTask(UiChange uiChange, ShopInfoApi api,PageBean bean) {
		super(uiChange);
		mApi = api;
		pagebean = bean;
	}

	@Override
	protected List<ShopLossListModel> doInBackground(String... para) {
		List<ShopLossListModel> result = null;
		if(errorType == null ){
			try {
				result = mApi.getLossList(para[0], pagebean);
			} catch (MyException e) {
				e.printStackTrace();
				errorType = new ErrorType(e.getStatusCode(), e.getMessage());
				}
			}
		return result;
		}	

}
