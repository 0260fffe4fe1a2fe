/*
 * Retrieves a BDBankInfoModel through MyIncomeApi.getBdBankInfo with a single string argument. On
 * a MyException the stack trace is printed, errorType gets the status code and message, and null
 * is returned.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.MyIncomeApi;
import com.miletec.juhuishops.model.BDBankInfoModel;

public class GetBdBankInfoTask extends BaseTask<String,Integer,BDBankInfoModel>{
	private MyIncomeApi mApi;
	
	public GetBdBankInfoTask(UiChange uiChange,MyIncomeApi api) {
		super(uiChange);
		this.mApi=api;
	}
	@Override
	protected BDBankInfoModel doInBackground(String... para) {
		BDBankInfoModel result = null;
		if(errorType !=null) return result;
		try {
			// Only MyException is handled here; any other exception thrown by getBdBankInfo
			// propagates out of this method.
			result = mApi.getBdBankInfo(para[0]);
		} catch (MyException e) {
			e.printStackTrace();
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
		}
		return result;
		
	}
}
