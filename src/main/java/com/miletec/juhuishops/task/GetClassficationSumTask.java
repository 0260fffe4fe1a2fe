/*
 * Retrieves a list of ClassficationSumModel from ShopInfoApi.getClassficationinToSum with two
 * string arguments and returns it as the task result. When a MyException occurs it returns null
 * and sets errorType.
 */
package com.miletec.juhuishops.task;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;
import com.miletec.juhuishops.model.ClassficationSumModel;

import java.util.List;

public class GetClassficationSumTask extends BaseTask<String,Integer,List<ClassficationSumModel>>{
	private ShopInfoApi mApi;
	public GetClassficationSumTask(UiChange uiChange,ShopInfoApi api) {
		super(uiChange);
		mApi=api;
	}

	@Override
	protected List<ClassficationSumModel> doInBackground(String... para) {
		// The failure and skip paths return a null list, not an empty one, so callers must check
		// for null.
		List<ClassficationSumModel> result = null;
		if(errorType !=null) return result;
		try {
			result = mApi.getClassficationinToSum(para[0],para[1]);
		} catch (MyException e) {
			e.printStackTrace();
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
		}
		return result;
	}
}
