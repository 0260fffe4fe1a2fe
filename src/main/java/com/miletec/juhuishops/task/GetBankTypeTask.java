/*
 * Fetches a BankTypeModel from MyIncomeApi.getBdBankType using the first string argument, mapping
 * any MyException to errorType and a null result.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.MyIncomeApi;
import com.miletec.juhuishops.model.BankTypeModel;

public class GetBankTypeTask extends BaseTask<String,Integer,BankTypeModel>{
	
	private MyIncomeApi mApi;
	public GetBankTypeTask(UiChange uiChange,MyIncomeApi api) {
		super(uiChange);
		mApi=api;
	}
	@Override
	protected BankTypeModel doInBackground(String... para) {
		BankTypeModel result = null;
		// Once errorType has a value the call is skipped entirely, keeping the earlier failure in
		// errorType.
		if(errorType !=null) return result;
		try {
			result = mApi.getBdBankType(para[0]);
		} catch (MyException e) {
			e.printStackTrace();
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
		}
		return result;
	}

}
