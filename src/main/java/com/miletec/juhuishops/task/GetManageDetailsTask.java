/*
 * Requests a ManagesDetailsModel from GJEvaluationApi.getManageDetailsInfo with one string
 * argument and returns it. If a MyException occurs, it is logged, copied into errorType, and null
 * is returned.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.GJEvaluationApi;
import com.miletec.juhuishops.model.ManagesDetailsModel;

public class GetManageDetailsTask extends BaseTask<String,Integer,ManagesDetailsModel>{

	private GJEvaluationApi mApi;
	public GetManageDetailsTask(UiChange uiChange,GJEvaluationApi api) {
		super(uiChange);
		this.mApi=api;
	}
	@Override
	protected ManagesDetailsModel doInBackground(String... para) {
		ManagesDetailsModel result = null;
		// The check comes before the try block, so a preset errorType prevents any API call at
		// all.
		if(errorType !=null) return result;
		try {
			result = mApi.getManageDetailsInfo(para[0]);
		} catch (MyException e) {
			e.printStackTrace();
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
		}
		return result;
	}

}
