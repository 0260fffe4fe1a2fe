/*
 * Fetches an IncomeWaterDetailModel from MyIncomeApi.getIncomeWaterDetail using the first string
 * argument. A MyException becomes an ErrorType holding its status code and message, and null is
 * returned.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.MyIncomeApi;
import com.miletec.juhuishops.model.IncomeWaterDetailModel;

public class GetIncomeWaterDetailTask  extends BaseTask<String,Integer,IncomeWaterDetailModel>{

	private MyIncomeApi mApi;
	public GetIncomeWaterDetailTask(UiChange uiChange,MyIncomeApi api) {
		super(uiChange);
		this.mApi=api;
	}

	@Override
	protected IncomeWaterDetailModel doInBackground(String... para) {
		IncomeWaterDetailModel result = null;
		// An errorType set before this point blocks the request and keeps that earlier value.
		if(errorType !=null) return result;
		try {
			result = mApi.getIncomeWaterDetail(para[0]);
		} catch (MyException e) {
			e.printStackTrace();
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
		}
		return result;
	}

}
