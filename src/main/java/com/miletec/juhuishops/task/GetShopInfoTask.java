/*
 * Fetches a paged list of ShopInfoModel through ShopInfoApi.getShopinfo with four strings and the
 * constructor's PageBean; a MyException becomes an ErrorType and the result is null.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.model.PageBean;
import com.miletec.juhuishops.model.ShopInfoModel;

import java.util.List;

/**
 * 获取店铺信息
 * 
 * 
 */
public class GetShopInfoTask extends BaseTask<String, Integer, List<ShopInfoModel>> {
	private ShopInfoApi mApi;
	/**
	 * Caller-owned paging state, passed as-is to getShopinfo.
	 */
	private PageBean mPageBean;

	public GetShopInfoTask(UiChange uiChange, ShopInfoApi api, PageBean pageBean) {
		super(uiChange);
		this.mApi = api;
		this.mPageBean = pageBean;
	}

	@Override
	protected List<ShopInfoModel> doInBackground(String... para) {
		// A non-null errorType at entry skips the request and returns null.
		if (errorType != null) {
			return null;
		}
		try {

			// Needs four entries in para; a shorter array throws ArrayIndexOutOfBoundsException,
			// which is not caught.
			return mApi.getShopinfo(para[0], para[1], para[2], para[3], mPageBean);
		} catch (MyException e) {
			e.printStackTrace();
			// A null list with errorType set separates failure from an empty page.
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			return null;
		}

	}
}
