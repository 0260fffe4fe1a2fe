/*
 * Requests a page of GjMainModel entries from GJEvaluationApi.getGJMainInfo, combining the first
 * string parameter with the PageBean supplied at construction. A MyException leaves the result
 * null and becomes an ErrorType, and an errorType already set skips the request.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.GJEvaluationApi;
import com.miletec.juhuishops.model.GjMainModel;
import com.miletec.juhuishops.model.PageBean;

import java.util.List;

public class GjMainInfoTask extends BaseTask<String, Integer,List<GjMainModel>>{

	private GJEvaluationApi mApi;
	/**
	 * Page position passed to every request; the field holds the caller's own PageBean object, so
	 * changes the caller makes to it affect the next run.
	 */
	private PageBean pageBean;
	public GjMainInfoTask(UiChange uiChange, GJEvaluationApi api, PageBean pagebean) {
		super(uiChange);
		mApi = api;
		pageBean = pagebean;
	}

	@Override
	protected List<GjMainModel> doInBackground(String... para) {
		List<GjMainModel> result = null;
		if(errorType == null ){
			try {
				result = mApi.getGJMainInfo(para[0], pageBean);
			} catch (MyException e) {
				e.printStackTrace();
				errorType = new ErrorType(e.getStatusCode(), e.getMessage());
				}
			}
		return result;
		}	

}
