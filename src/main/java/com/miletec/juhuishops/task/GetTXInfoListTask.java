/*
 * Fetches a list of YesTiXianInfoModel entries from MyIncomeApi.getTiXianListInfo using the first
 * string parameter, returning null and recording an ErrorType when the call throws MyException or
 * when an error was already recorded.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.MyIncomeApi;
import com.miletec.juhuishops.model.YesTiXianInfoModel;

import java.util.List;

public class GetTXInfoListTask extends BaseTask<String, Integer,List<YesTiXianInfoModel>>{

	private MyIncomeApi mApi;
	public GetTXInfoListTask(UiChange uiChange, MyIncomeApi api) {
		super(uiChange);
		mApi = api;
	}

	@Override
	protected List<YesTiXianInfoModel> doInBackground(String... para) {
		List<YesTiXianInfoModel> result = null;
		// Skips the request when the inherited errorType is already non-null, so a preset error
		// passes through unchanged.
		if(errorType == null ){
			try {
				result = mApi.getTiXianListInfo(para[0]);
			} catch (MyException e) {
				e.printStackTrace();
				errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			}
		}
		return result;
	}

}
