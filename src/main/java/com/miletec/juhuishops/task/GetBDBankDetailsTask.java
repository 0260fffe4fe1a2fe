/*
 * Requests a BDBankdInfoModel from MyIncomeApi.getBdBankDetailsInfo with the first two string
 * arguments. If the call fails, it returns null and sets errorType from the MyException's status
 * code and message.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.MyIncomeApi;
import com.miletec.juhuishops.model.BDBankdInfoModel;

public class GetBDBankDetailsTask extends BaseTask<String,Integer,BDBankdInfoModel>{

	private MyIncomeApi mApi;
	public GetBDBankDetailsTask(UiChange uiChange,MyIncomeApi api) {
		super(uiChange);
		this.mApi=api;
	}
	@Override
	protected BDBankdInfoModel doInBackground(String... para) {
		BDBankdInfoModel result = null;
		// An existing errorType makes the method return null at once without a request.
		if(errorType !=null) return result;
		try {
			result = mApi.getBdBankDetailsInfo(para[0],para[1]);
		} catch (MyException e) {
			e.printStackTrace();
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
		}
		return result;
	}

}
