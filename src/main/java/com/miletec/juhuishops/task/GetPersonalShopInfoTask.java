/*
 * Loads a PersonalShopInfoModel through PersonalInfoApi.getshopinfo with one string, and returns
 * null with an ErrorType stored when a MyException occurs.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.PersonalInfoApi;
import com.miletec.juhuishops.model.PersonalShopInfoModel;

/**
 * 
 * 我的 商店信息
 * 
 * 
 */
public class GetPersonalShopInfoTask extends
		BaseTask<String, Integer, PersonalShopInfoModel> {

	private PersonalInfoApi mApi;

	public GetPersonalShopInfoTask(UiChange uiChange, PersonalInfoApi api) {
		super(uiChange);
		this.mApi = api;

	}

	@Override
	protected PersonalShopInfoModel doInBackground(String... para) {
		// A previously recorded error short-circuits this step to null.
		if (errorType != null) {
			return null;
		}
		try {

			// para[0] is the only value sent; an empty array throws ArrayIndexOutOfBoundsException
			// outside the catch.
			return mApi
					.getshopinfo(para[0]);
		} catch (MyException e) {
			e.printStackTrace();
			// Only MyException is converted here; other exceptions propagate unchanged.
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			return null;
		}

	}
}
