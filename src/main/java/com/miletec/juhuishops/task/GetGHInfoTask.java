/*
 * Requests a list of GjShopsInfoCountsModel from ShopInfoApi.getGHshopsCountInfo, passing four
 * string arguments and the PageBean held since construction. A MyException becomes errorType and
 * leaves the result null.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.model.GjShopsInfoCountsModel;
import com.miletec.juhuishops.model.PageBean;

import java.util.List;

public class GetGHInfoTask extends BaseTask<String,Integer,List<GjShopsInfoCountsModel>>{
	private ShopInfoApi mApi;
	/**
	 * Set once in the constructor and reused unchanged by each doInBackground call.
	 */
	private PageBean pageBean;

	public GetGHInfoTask(UiChange uiChange,ShopInfoApi api,PageBean pagebean) {
		super(uiChange);
		mApi=api;
		pageBean=pagebean;
	}
	@Override
	protected List<GjShopsInfoCountsModel> doInBackground(String... para) {
		List<GjShopsInfoCountsModel> result = null;
		if(errorType !=null) return result;
		try {
			// para needs four entries, read as indexes 0 to 3, and the stored PageBean is passed
			// after them.
			result = mApi.getGHshopsCountInfo(para[0],para[1],para[2],para[3],this.pageBean);
		} catch (MyException e) {
			e.printStackTrace();
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
		}
		return result;
	}
}
