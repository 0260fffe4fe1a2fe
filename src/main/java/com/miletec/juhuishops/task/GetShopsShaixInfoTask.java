/*
 * Loads a ShopShaiXuModel from ShopInfoApi.getGHshopsShaixuInfo with one string, returning null
 * and storing an ErrorType when a MyException is thrown.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.model.ShopShaiXuModel;

/**
 * 获取公海筛选条件
 */
public class GetShopsShaixInfoTask extends BaseTask<String, Integer, ShopShaiXuModel> {
	private ShopInfoApi mApi;

	public GetShopsShaixInfoTask(UiChange uiChange, ShopInfoApi api) {
		super(uiChange);
		this.mApi = api;

	}

	@Override
	protected ShopShaiXuModel doInBackground(String... para) {
		// A previously recorded error skips the request.
		if (errorType != null) {
			return null;
		}
		try {
			// Only para[0] is used; an empty para array throws ArrayIndexOutOfBoundsException.
			return mApi.getGHshopsShaixuInfo(para[0]);
		} catch (MyException e) {
			e.printStackTrace();
			// The status code and message are copied into errorType.
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			return null;
		}

	}
}
