/*
 * Fetches a MyMessageInfoModel from MyMessageApi.getMyMessageInfo using the first string argument
 * and the PageBean supplied at construction. A MyException is converted into errorType and the
 * result is null.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.MyMessageApi;
import com.miletec.juhuishops.model.MyMessageInfoModel;
import com.miletec.juhuishops.model.PageBean;

public class GetMyMessageInfoTask extends BaseTask<String,Integer,MyMessageInfoModel>{

	private MyMessageApi mApi;
	/**
	 * Kept as given to the constructor and passed on with each request.
	 */
	private PageBean pagebean;
	public GetMyMessageInfoTask(UiChange uiChange,MyMessageApi mapi,PageBean bean) {
		super(uiChange);
		mApi=mapi;
		this.pagebean=bean;
	}
	@Override
	protected MyMessageInfoModel doInBackground(String... para) {
		MyMessageInfoModel result=null;
		if(errorType !=null) return result;
		try {
			// Only para[0] is read; the paging input comes from the stored PageBean, not from the
			// task arguments.
			result = mApi.getMyMessageInfo(para[0],this.pagebean);
		} catch (MyException e) {
			e.printStackTrace();
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
		}
		return result;
	}
	
	
}
