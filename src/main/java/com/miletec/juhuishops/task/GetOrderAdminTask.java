/*
 * Fetches a paged list of OrderAdminModel entries by passing four strings and the constructor's
 * PageBean to OrderInfoApi.getOrderinfo; a MyException is stored as an ErrorType and the result
 * becomes null.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.OrderInfoApi;
import com.miletec.juhuishops.model.OrderAdminModel;
import com.miletec.juhuishops.model.PageBean;

import java.util.List;

/**
 * 获取订单管理列表
 * 
 * 
 */
public class GetOrderAdminTask extends BaseTask<String, Integer, List<OrderAdminModel>> {
	private OrderInfoApi mApi;
	/**
	 * Paging state owned by the caller and passed unchanged to getOrderinfo on each run.
	 */
	private PageBean mPageBean;

	public GetOrderAdminTask(UiChange uiChange, OrderInfoApi api, PageBean pageBean) {
		super(uiChange);
		this.mApi = api;
		this.mPageBean = pageBean;
	}

	@Override
	protected List<OrderAdminModel> doInBackground(String... para) {
		// A non-null errorType at entry means a failure is already recorded, so no request is made
		// and null is returned.
		if (errorType != null) {
			return null;
		}
		try {
			// para needs at least four entries; a shorter array throws
			// ArrayIndexOutOfBoundsException, which this catch does not handle.
			return mApi.getOrderinfo(para[0], para[1], para[2], para[3], mPageBean);
		} catch (MyException e) {
			e.printStackTrace();
			// A null result paired with this errorType marks the failure; printStackTrace only
			// writes to standard error.
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			return null;
		}

	}
}
