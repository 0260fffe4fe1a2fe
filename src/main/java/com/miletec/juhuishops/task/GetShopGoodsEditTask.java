/*
 * Loads a ShopDetailsEditModel through ShopInfoApi.getGoodsDetailEdit with two strings, returning
 * null and storing an ErrorType when a MyException is thrown.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.model.ShopDetailsEditModel;

/**
 * 获取店铺管理 商品编辑详情
 * 
 * 
 */
public class GetShopGoodsEditTask extends BaseTask<String, Integer, ShopDetailsEditModel> {
	private ShopInfoApi mApi;

	public GetShopGoodsEditTask(UiChange uiChange, ShopInfoApi api) {
		super(uiChange);
		this.mApi = api;

	}

	@Override
	protected ShopDetailsEditModel doInBackground(String... para) {
		// An earlier recorded error makes this step return null immediately.
		if (errorType != null) {
			return null;
		}
		try {

			// para[0] and para[1] are both required; fewer entries throw
			// ArrayIndexOutOfBoundsException.
			return mApi.getGoodsDetailEdit(para[0], para[1]);
		} catch (MyException e) {
			e.printStackTrace();
			// Only MyException is handled here; other exceptions propagate.
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			return null;
		}

	}
}
