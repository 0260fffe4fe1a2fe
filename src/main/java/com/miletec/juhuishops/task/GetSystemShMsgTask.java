/*
 * Fetches a ShMsgInfo page from MyMessageApi.getshMsg2 using one string and the PageBean from the
 * constructor; a MyException becomes an ErrorType and a null result.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.MyMessageApi;
import com.miletec.juhuishops.model.PageBean;
import com.miletec.juhuishops.model.ShMsgInfo;

/**
 * 获取系统消息
 * 
 * 
 */
public class GetSystemShMsgTask extends BaseTask<String, Integer, ShMsgInfo> {
	private MyMessageApi mApi;
	/**
	 * Caller-owned paging object, passed unchanged to getshMsg2.
	 */
	private PageBean bean;

	public GetSystemShMsgTask(UiChange uiChange, MyMessageApi api, PageBean beans) {
		super(uiChange);
		mApi = api;
		bean = beans;
	}

	@Override
	protected ShMsgInfo doInBackground(String... para) {
		// A failure already in errorType makes this step return null without a request.
		if (errorType != null) {
			return null;
		}
		try {
			// para[0] is the only argument read; paging comes from the stored bean.
			return mApi.getshMsg2(para[0], bean);
		} catch (MyException e) {
			e.printStackTrace();
			// The exception's code and message are kept in errorType.
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			return null;
		}

	}
}
