/*
 * Fetches a ShopSaleModel page through ShopInfoApi.getShopSaleList using one string and the
 * PageBean from the constructor; a MyException is recorded as an ErrorType and null is returned.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.model.PageBean;
import com.miletec.juhuishops.model.ShopSaleModel;

/**
 * 销量列表
 * 
 * 
 */
public class GetShopSalesTask extends BaseTask<String, Integer, ShopSaleModel> {
	private ShopInfoApi mApi;
	/**
	 * Paging object shared with the caller and handed unchanged to getShopSaleList.
	 */
	private PageBean mPageBean;

	public GetShopSalesTask(UiChange uiChange, ShopInfoApi api, PageBean pageBean) {
		super(uiChange);
		this.mApi = api;
		this.mPageBean = pageBean;
	}

	@Override
	protected ShopSaleModel doInBackground(String... para) {

		// A failure recorded before this step short-circuits to null.
		if (errorType != null) {
			return null;
		}
		try {
			// Only para[0] comes from the arguments; paging comes from mPageBean.
			return mApi.getShopSaleList(para[0], mPageBean);
		} catch (MyException e) {
			e.printStackTrace();
			// Status code and message are kept in errorType for later reading.
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			return null;
		}

	}
}
