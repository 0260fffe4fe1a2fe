/*
 * Loads a ShopSalesInfoModel from ShopInfoApi.getShopSaleInfo with one string, returning null with
 * errorType set on a MyException.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.model.ShopSalesInfoModel;

/**
 * 单品详情
 * 
 */
public class GetShopSalesInfoTask extends
		BaseTask<String, Integer, ShopSalesInfoModel> {
	private ShopInfoApi mApi;

	public GetShopSalesInfoTask(UiChange uiChange, ShopInfoApi api) {
		super(uiChange);
		this.mApi = api;

	}

	@Override
	protected ShopSalesInfoModel doInBackground(String... para) {

		// If errorType already holds a failure, no request is made.
		if (errorType != null) {
			return null;
		}
		try {
			// Only para[0] is read; an empty array throws ArrayIndexOutOfBoundsException outside
			// the catch.
			return mApi.getShopSaleInfo(para[0]);
		} catch (MyException e) {
			e.printStackTrace();
			// The exception's code and message are stored in errorType.
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			return null;
		}

	}
}
