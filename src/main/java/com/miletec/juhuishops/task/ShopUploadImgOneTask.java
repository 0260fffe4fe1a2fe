/*
 * Calls ShopInfoApi.uploadRebackOne with the trimmed first string parameter and returns the String
 * array it produces. It returns null when errorType was already set or when a MyException was
 * caught and recorded.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;

public class ShopUploadImgOneTask extends BaseTask<String, Integer,String[]>{

	private ShopInfoApi mApi;
	public ShopUploadImgOneTask(UiChange uiChange, ShopInfoApi api) {
		super(uiChange);
		mApi = api;
	}

	@Override
	protected String[] doInBackground(String... para) {
		String[] result = null;
		if(errorType == null ){
			try {
				// Trimming a null parameter throws NullPointerException, which is not handled
				// here.
				result = mApi.uploadRebackOne(para[0].trim());
			} catch (MyException e) {
				e.printStackTrace();
				errorType = new ErrorType(e.getStatusCode(), e.getMessage());
				}
			}
		return result;
		}	

}
