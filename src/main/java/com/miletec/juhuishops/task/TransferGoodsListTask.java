/*
 * Loads a page of ShopLossListModel entries through ShopInfoApi.getTransferList, passing the first
 * two string parameters and the PageBean supplied at construction. With errorType set it returns
 * null without a request, and a MyException is stored as an ErrorType, also with a null result.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.model.PageBean;
import com.miletec.juhuishops.model.ShopLossListModel;

import java.util.List;

public class TransferGoodsListTask extends BaseTask<String, Integer,List<ShopLossListModel>>{

	private ShopInfoApi mApi;
	/**
	 * The field holds the caller's own PageBean object, so page changes made outside show up on
	 * the next run.
	 */
	private PageBean pagebean;
	public TransferGoodsListTask(UiChange uiChange, ShopInfoApi api,PageBean bean) {
		super(uiChange);
		mApi = api;
		pagebean = bean;
	}

	@Override
	protected List<ShopLossListModel> doInBackground(String... para) {
		List<ShopLossListModel> result = null;
		if(errorType == null ){
			try {
				result = mApi.getTransferList(para[0],para[1], pagebean);
			} catch (MyException e) {
				e.printStackTrace();
				errorType = new ErrorType(e.getStatusCode(), e.getMessage());
				}
			}
		return result;
		}	

}
