/*
 * Passes the first four string parameters to MyIncomeApi.tixianMoneyInfo and returns the String
 * array it yields. With errorType already set, or after a MyException that is saved into
 * errorType, it returns null.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.MyIncomeApi;

public class TiXianMoneyTask extends BaseTask<String, Integer,String[]>{

	private MyIncomeApi mApi;
	public TiXianMoneyTask(UiChange uiChange, MyIncomeApi api) {
		super(uiChange);
		mApi = api;
	}

	@Override
	protected String[] doInBackground(String... para) {
		String[] result = null;
		if(errorType == null ){
			try {
				// The order of the four parameters must match the API's arguments.
				result = mApi.tixianMoneyInfo(para[0],para[1],para[2],para[3]);
			} catch (MyException e) {
				e.printStackTrace();
				errorType = new ErrorType(e.getStatusCode(), e.getMessage());
				}
			}
		return result;
		}	

}
