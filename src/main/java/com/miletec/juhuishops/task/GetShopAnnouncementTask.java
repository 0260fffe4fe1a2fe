/*
 * Loads a list of ShopAnnouncementModel through ShopInfoApi.getShopAnnouncementInfo with one
 * string, returning null and setting errorType when a MyException is thrown.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.model.ShopAnnouncementModel;

import java.util.List;

/**
 * 
 * 获取店铺公告
 */
public class GetShopAnnouncementTask extends BaseTask<String, Integer, List<ShopAnnouncementModel>> {
	private ShopInfoApi mApi;

	public GetShopAnnouncementTask(UiChange uiChange, ShopInfoApi api) {
		super(uiChange);
		this.mApi = api;
	}

	@Override
	protected List<ShopAnnouncementModel> doInBackground(String... para) {
		// A pre-existing errorType skips the request and returns null.
		if (errorType != null) {
			return null;
		}
		try {

			// Only para[0] is sent; an empty para array throws ArrayIndexOutOfBoundsException that
			// the catch does not cover.
			return mApi.getShopAnnouncementInfo(para[0]);
		} catch (MyException e) {
			e.printStackTrace();
			// A null list with errorType set means the call failed.
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			return null;
		}

	}
}
