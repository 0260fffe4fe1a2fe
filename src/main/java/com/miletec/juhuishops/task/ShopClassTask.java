/*
 * Fetches a ShopClassModel list for the trimmed first string parameter, choosing between two
 * ShopInfoApi calls by the int given at construction. A failure through MyException is stored in
 * errorType and gives null.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.model.ShopClassModel;

import java.util.List;

public class ShopClassTask extends BaseTask<String, Integer,List<ShopClassModel>>{

	private ShopInfoApi mApi;
	/**
	 * Selector set by the constructor; the initial 0 is always overwritten.
	 */
	private int num =0;
	public ShopClassTask(UiChange uiChange, ShopInfoApi api,int i) {
		super(uiChange);
		mApi = api;
		this.num = i;
	}

	@Override
	protected List<ShopClassModel> doInBackground(String... para) {
		List<ShopClassModel> result = null;
		if(errorType == null ){
			try {
				// Only exactly 1 selects getClassValue; 0, 2 or any other value falls through to
				// getClassValue2.
				if(num ==1)
					result = mApi.getClassValue(para[0].trim());
				else
					result = mApi.getClassValue2(para[0].trim());
			} catch (MyException e) {
				e.printStackTrace();
				errorType = new ErrorType(e.getStatusCode(), e.getMessage());
				}
			}
		return result;
		}	

}
