/*
 * Loads a ShopDetailsInfoModel from ShopInfoApi.getShopinfoDetails keyed by one string; a
 * MyException is recorded in errorType and null is returned.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.model.ShopDetailsInfoModel;

/**
 * 获取店铺管理 商品详情
 * 
 * 
 */
public class GetShopDetailsInfoTask extends BaseTask<String, Integer, ShopDetailsInfoModel> {
	private ShopInfoApi mApi;

	public GetShopDetailsInfoTask(UiChange uiChange, ShopInfoApi mapi) {
		super(uiChange);
		this.mApi = mapi;
	}

	@Override
	protected ShopDetailsInfoModel doInBackground(String... para) {
		// With errorType already set, the API is not called.
		if (errorType != null) {
			return null;
		}
		try {

			// Only para[0] is used; passing no arguments throws ArrayIndexOutOfBoundsException.
			return mApi.getShopinfoDetails(para[0]);
		} catch (MyException e) {
			e.printStackTrace();
			// Status code and message are copied from the exception into errorType.
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			return null;
		}

	}

}
