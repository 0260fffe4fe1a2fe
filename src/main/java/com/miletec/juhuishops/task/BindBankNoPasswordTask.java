/*
 * Calls MyIncomeApi.getBuindBank with seven string arguments and returns the BuindBankModel it
 * builds. Failures surface as a null result and an ErrorType made from the MyException's status
 * code and message.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.MyIncomeApi;
import com.miletec.juhuishops.model.BuindBankModel;

public class BindBankNoPasswordTask extends BaseTask<String,Integer,BuindBankModel>{
	private MyIncomeApi mApi;

	public BindBankNoPasswordTask(UiChange uiChange, MyIncomeApi api) {
		super(uiChange);
		mApi = api;
	}

	@Override
	protected BuindBankModel doInBackground(String... para) {
		BuindBankModel result = null;
		if (errorType != null)
			return result;
		try {
			// para must hold at least seven entries; BindBankTask, by contrast, passes nine to
			// getBuindBank2.
			result = mApi.getBuindBank(para[0], para[1],para[2],para[3],para[4],para[5],para[6]);
		} catch (MyException e) {
			e.printStackTrace();
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
		}
		return result;
	}
}
