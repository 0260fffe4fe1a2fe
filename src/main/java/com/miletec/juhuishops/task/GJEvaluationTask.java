/*
 * Loads a GJEvaluationModel from GJEvaluationApi.getGJEvaluation using two string arguments plus
 * the PageBean given at construction. Failures leave the result null and store an ErrorType built
 * from the MyException.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.GJEvaluationApi;
import com.miletec.juhuishops.model.GJEvaluationModel;
import com.miletec.juhuishops.model.PageBean;

public class GJEvaluationTask extends BaseTask<String,Integer,GJEvaluationModel>{

	private GJEvaluationApi mApi;
	/**
	 * The PageBean reference is held for the life of the task and passed on each call, so the API
	 * receives the caller's own object.
	 */
	private PageBean mPageBean;
	public GJEvaluationTask(UiChange uiChange,GJEvaluationApi api,PageBean pageBean) {
		super(uiChange);
		this.mApi=api;
		this.mPageBean=pageBean;
	}
	@Override
	protected GJEvaluationModel doInBackground(String... para) {
		GJEvaluationModel result = null;
		if(errorType !=null) return result;
		try {
			result = mApi.getGJEvaluation(para[0],para[1],this.mPageBean);
		} catch (MyException e) {
			e.printStackTrace();
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
		}
		return result;
	}

}
