/*
 * Calls ShopInfoApi.uploadReback with the trimmed first string parameter and returns the
 * ImageModel list it gives back. A MyException leaves null and stores the status code and message
 * in errorType, and an existing errorType skips the call.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.model.ImageModel;

import java.util.List;

public class ShopUploadImgTask extends BaseTask<String, Integer,List<ImageModel>>{

	private ShopInfoApi mApi;
	public ShopUploadImgTask(UiChange uiChange, ShopInfoApi api) {
		super(uiChange);
		mApi = api;
	}

	@Override
	protected List<ImageModel> doInBackground(String... para) {
		List<ImageModel> result = null;
		if(errorType == null ){
			try {
				// Only the first parameter is used, and trim drops surrounding whitespace before
				// it is sent.
				result = mApi.uploadReback(para[0].trim());
			} catch (MyException e) {
				e.printStackTrace();
				errorType = new ErrorType(e.getStatusCode(), e.getMessage());
				}
			}
		return result;
		}	

}
