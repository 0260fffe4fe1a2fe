/*
 * Gets a list of IncomeWaterModel from MyIncomeApi.getIncomeWaterInfo for the first string
 * argument. On a MyException the list stays null and errorType records the failure.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.MyIncomeApi;
import com.miletec.juhuishops.model.IncomeWaterModel;

import java.util.List;

public class GetIncomeWaterTask extends BaseTask<String,Integer,List<IncomeWaterModel>>{

	private MyIncomeApi mApi;
	
	public GetIncomeWaterTask(UiChange uiChange,MyIncomeApi api) {
		super(uiChange);
		this.mApi=api;
	}

	@Override
	protected List<IncomeWaterModel> doInBackground(String... para) {
		List<IncomeWaterModel> result = null;
		if(errorType !=null) return result;
		try {
			// para[0] is required; starting the task with no arguments throws
			// ArrayIndexOutOfBoundsException, which is not caught here.
			result = mApi.getIncomeWaterInfo(para[0]);
		} catch (MyException e) {
			e.printStackTrace();
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
		}
		return result;
	}

}
