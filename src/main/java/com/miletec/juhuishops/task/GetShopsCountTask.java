/*
 * Fetches a paged list of GjShopsInfoCountsModel through ShopInfoApi.getGHshopsCountInfo with four
 * strings and a PageBean; a MyException is turned into an ErrorType and the result becomes null.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.model.GjShopsInfoCountsModel;
import com.miletec.juhuishops.model.PageBean;

import java.util.List;

/**
 * 获取公海店铺统计
 * 
 * 
 */
public class GetShopsCountTask extends BaseTask<String, Integer, List<GjShopsInfoCountsModel>> {
	private ShopInfoApi mApi;
	/**
	 * Paging state supplied at construction and passed unchanged to getGHshopsCountInfo.
	 */
	private PageBean pageBean;

	public GetShopsCountTask(UiChange uiChange, ShopInfoApi api, PageBean paean) {
		super(uiChange);
		this.mApi = api;
		this.pageBean = paean;

	}

	@Override
	protected List<GjShopsInfoCountsModel> doInBackground(String... para) {
		// An errorType already set means no request and a null result.
		if (errorType != null) {
			return null;
		}
		try {

			// para must hold at least four strings; fewer throw ArrayIndexOutOfBoundsException,
			// which this catch does not handle.
			return mApi.getGHshopsCountInfo(para[0], para[1], para[2], para[3], pageBean);
		} catch (MyException e) {
			e.printStackTrace();
			// A null list alongside errorType marks failure rather than an empty result.
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			return null;
		}

	}
}
