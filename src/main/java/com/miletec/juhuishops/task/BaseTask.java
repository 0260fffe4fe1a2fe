package com.miletec.juhuishops.task;

import android.os.AsyncTask;

import com.miletec.common.http.ErrorType;
import com.miletec.common.util.AppUtil;
import com.miletec.juhuishops.cache.MyApplication;

/**
 * The tasks' common base: tells the screen when the call starts and ends, and shows the error
 * message of a call that failed (the task then returns null and has set errorType).
 */
public abstract class BaseTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	/**
	 * preUiChange runs before the background work, lateUiChange after it with the result, null on
	 * failure. Both run on the main thread.
	 */
	public interface UiChange {
		void preUiChange();

		void lateUiChange(Object result);
	}

	/**
	 * Subclasses set this in the background step; it is read only in onPostExecute.
	 */
	protected ErrorType errorType;
	private final UiChange uiChange;

	public BaseTask(UiChange uiChange) {
		this.uiChange = uiChange;
	}

	@Override
	protected void onPreExecute() {
		if (uiChange != null) {
			uiChange.preUiChange();
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		// The message shows only for a non-empty error body. lateUiChange still runs afterwards.
		if (errorType != null && AppUtil.isNotEmpty(errorType.getErrorBody())) {
			AppUtil.showShortMessage(MyApplication.getInstance(), errorType.getErrorBody());
		}
		if (uiChange != null) {
			uiChange.lateUiChange(result);
		}
	}
}
