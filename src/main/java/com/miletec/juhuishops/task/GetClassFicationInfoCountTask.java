/*
 * Asks ShopInfoApi.getClassficationinfoCount for a ClassficationCountModel using the first string
 * argument. It returns that model, or null when a MyException is recorded in errorType.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.model.ClassficationCountModel;

public class GetClassFicationInfoCountTask extends BaseTask<String,Integer,ClassficationCountModel>{
	private ShopInfoApi mApi;
	public GetClassFicationInfoCountTask(UiChange uiChange,ShopInfoApi api) {
		super(uiChange);
		mApi=api;
	}
	@Override
	protected ClassficationCountModel doInBackground(String... para) {
		ClassficationCountModel result = null;
		// With errorType set beforehand, the method returns null rather than issuing another
		// request.
		if(errorType !=null) return result;
		try {
			result = mApi.getClassficationinfoCount(para[0]);
		} catch (MyException e) {
			e.printStackTrace();
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
		}
		return result;
	}

}
