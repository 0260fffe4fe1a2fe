/*
 * Submits seven string parameters, in order, to ShopInfoApi.ImmediatelyShelvesShops and returns
 * its Integer result. An errorType set beforehand makes it return null at once, and a MyException
 * is recorded as an ErrorType and also yields null.
 */
package com.miletec.juhuishops.task;

import android.widget.EditText;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.MyException;
import com.miletec.juhuishops.api.ShopInfoApi;

public class ImmediatelyShelvesShopsTask extends BaseTask<String, Integer, Integer>{

	private ShopInfoApi mApi;
	public ImmediatelyShelvesShopsTask(UiChange uiChange, ShopInfoApi api) {
		super(uiChange);
		mApi = api;
	}

	@Override
	protected Integer doInBackground(String... para) {
		Integer result = null;
		// The early return keeps a preset error from being overwritten by a new request.
		if(errorType != null)
			return null;
		try {
			// Requires at least seven parameters; any beyond the seventh are ignored.
			result = mApi.ImmediatelyShelvesShops(para[0], para[1], para[2], para[3], para[4], para[5], para[6]);
		} catch (MyException e) {
			e.printStackTrace();
			errorType = new ErrorType(e.getStatusCode(), e.getMessage());
			}
		return result;
	}
	
	public void execute(String goodsid,String goodsName,
			String goodsDesc,String user_id,String goodsPrice,final EditText edit_shoppay){			
	}
}
