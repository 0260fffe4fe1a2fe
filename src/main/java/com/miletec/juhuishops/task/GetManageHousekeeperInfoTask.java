/*
 * Retrieves a list of ManageHouserkeeperModel from GJEvaluationApi.getManageHouskeeperInfo with
 * three string arguments. When the request fails, it returns null and fills errorType with the
 * MyException's status code and message.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.GJEvaluationApi;
import com.miletec.juhuishops.model.ManageHouserkeeperModel;

import java.util.List;

public class GetManageHousekeeperInfoTask extends BaseTask<String,Integer,List<ManageHouserkeeperModel>>{

	private GJEvaluationApi mApi;
	
	public GetManageHousekeeperInfoTask(UiChange uiChange,GJEvaluationApi api) {
		super(uiChange);
		mApi=api;
	}

	@Override
	protected List<ManageHouserkeeperModel> doInBackground(String... para) {
		List<ManageHouserkeeperModel> result = null;
		if(errorType !=null) return result;
		try {
			// The three values are passed positionally from para[0], para[1] and para[2], so
			// callers must supply them in that order.
			result = mApi.getManageHouskeeperInfo(para[0],para[1],para[2]);
		} catch (MyException e) {
			e.printStackTrace();
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
		}
		return result;
	}

}
