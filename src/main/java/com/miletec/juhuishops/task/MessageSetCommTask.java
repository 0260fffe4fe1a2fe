/*
 * Keeps a MyMessageApi reference; doInBackground returns null whether or not errorType is set, so
 * its Boolean result is always null.
 */
package com.miletec.juhuishops.task;

import com.miletec.juhuishops.api.MyMessageApi;

public class MessageSetCommTask extends BaseTask<String, Integer,Boolean>{

	private MyMessageApi mApi;
	public MessageSetCommTask(UiChange uiChange, MyMessageApi api) {
		super(uiChange);
		mApi = api;
	}

	@Override
	protected Boolean doInBackground(String... para) {
		if(errorType!=null)
			return null;
		return null;
	}

}
