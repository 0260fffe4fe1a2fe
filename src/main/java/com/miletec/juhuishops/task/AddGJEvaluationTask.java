/*
 * Passes the first two string arguments to GJEvaluationApi.AddGJEvaluation and returns the Integer
 * it yields. A MyException is logged and its status code and message are stored in errorType,
 * leaving the result null.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.GJEvaluationApi;
import com.miletec.juhuishops.model.PageBean;

public class AddGJEvaluationTask  extends BaseTask<String,Integer,Integer> {

	private GJEvaluationApi mApi;
	private PageBean mPageBean;
	public AddGJEvaluationTask(UiChange uiChange,GJEvaluationApi api) {
		super(uiChange);
		mApi=api;
	}
	@Override
	protected Integer doInBackground(String... para) {
		Integer result = null;
		// Returning early keeps an errorType set before this call and makes no request.
		if(errorType !=null) return result;
		try {
			result = mApi.AddGJEvaluation(para[0],para[1]);
		} catch (MyException e) {
			e.printStackTrace();
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
		}
		return result;
	}

}
