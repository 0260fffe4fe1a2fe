/*
 * Stores a MyMessageApi and a PageBean at construction, but its doInBackground yields null in
 * every case, with or without errorType set, so no model reaches the result.
 */
package com.miletec.juhuishops.task;

import com.miletec.juhuishops.api.MyMessageApi;
import com.miletec.juhuishops.model.MessageComInfoModel;
import com.miletec.juhuishops.model.PageBean;

public class MessageCommInfoTask extends BaseTask<String, Integer,MessageComInfoModel>{

	private MyMessageApi mApi;
	private PageBean mPageBean;
	public MessageCommInfoTask(UiChange uiChange, MyMessageApi api,PageBean pageBean) {
		super(uiChange);
		mApi = api;
		mPageBean = pageBean;
	}

	@Override
	protected MessageComInfoModel doInBackground(String... para) {
		if(errorType!=null)
			return null;
		return null;
	}

}
