/*
 * Fetches a GetShopAllClassModel from ShopInfoApi.getAllShopClass for the first string parameter
 * after trimming surrounding whitespace. A MyException or an errorType already set yields null,
 * and the exception is also recorded as an ErrorType.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.model.GetShopAllClassModel;

public class ShopAllInfoTask extends BaseTask<String, Integer,GetShopAllClassModel>{

	private ShopInfoApi mApi;
	public ShopAllInfoTask(UiChange uiChange, ShopInfoApi api) {
		super(uiChange);
		mApi = api;
	}

	@Override
	protected GetShopAllClassModel doInBackground(String... para) {
		GetShopAllClassModel result = null;
		if(errorType == null ){
			try {
				// trim removes leading and trailing whitespace, so " 12 " is sent as "12"; a null
				// first parameter throws NullPointerException here, which is not caught.
				result = mApi.getAllShopClass(para[0].trim());
			} catch (MyException e) {
				e.printStackTrace();
				errorType = new ErrorType(e.getStatusCode(), e.getMessage());
				}
			}
		return result;
		}	

}
