/*
 * Fetches a ShMsgInfo page from MyMessageApi.getshMsg using one string and the PageBean given at
 * construction; a MyException becomes an ErrorType and a null result.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.MyMessageApi;
import com.miletec.juhuishops.model.PageBean;
import com.miletec.juhuishops.model.ShMsgInfo;

/**
 * 获取商户消息
 * 
 * 
 */
public class GetShMsgTask extends BaseTask<String, Integer, ShMsgInfo> {
	private MyMessageApi mApi;
	/**
	 * Paging object supplied by the caller and passed unchanged to getshMsg.
	 */
	private PageBean pageBean;

	public GetShMsgTask(UiChange uiChange, MyMessageApi api, PageBean pagen) {
		super(uiChange);
		mApi = api;
		pageBean = pagen;
	}

	@Override
	protected ShMsgInfo doInBackground(String... para) {
		// If an error is already recorded, null is returned at once.
		if (errorType != null) {
			return null;
		}
		try {
			// Only para[0] is read from the arguments; paging comes from the stored pageBean.
			return mApi.getshMsg(para[0], pageBean);
		} catch (MyException e) {
			e.printStackTrace();
			// The code and message are kept in errorType.
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			return null;
		}

	}
}
