/*
 * Forwards five strings to ShopInfoApi.addNewShopsInfo and returns the Integer result, or null
 * with errorType filled from the MyException when the call fails.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;

public class AddNewShopsTask extends BaseTask<String,Integer,Integer>{

	private ShopInfoApi mApi;
	public AddNewShopsTask(UiChange uiChange,ShopInfoApi api) {
		super(uiChange);
		mApi=api;
	}
	@Override
	protected Integer doInBackground(String... para) {
		Integer result = null;
		if(errorType !=null) return result;
		try {
			// para is read by index 0 through 4, so callers must supply five values in the order
			// addNewShopsInfo expects.
			result = mApi.addNewShopsInfo(para[0],para[1],para[2],para[3],para[4]);
		} catch (MyException e) {
			e.printStackTrace();
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
		}
		return result;
	}
}
