/*
 * Adds a book to the user's bookstore on a background thread and reports the server's answer as a
 * toast. doInBackground sends the article id from the first execute argument with the current user
 * name, and onPostExecute picks the toast from the result.
 */
package com.quabelix.bookos.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quabelix.bean.ResponseResult;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.UIHelper;

/**
 * 异步请求 添加书城书籍的 AsyncTask
 * 
 */
public class AddStoreTask extends AsyncTask<Integer, Integer, ResponseResult> {

	AppContext appContext;

	public AddStoreTask(Context context) {

		// The cast needs the application object to be an AppContext, and the application context
		// is kept instead of the caller's context.
		appContext = (AppContext) context.getApplicationContext();
	}

	@Override
	protected ResponseResult doInBackground(Integer... params) {

		ResponseResult result = null;
		try {
			result = ApiClient.addbookstore(appContext, params[0],
					appContext.getUserName());
		} catch (AppException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(ResponseResult responseResult) {

		// A null result toasts a network error when offline and a fixed server message otherwise;
		// error codes 1 and 0 both show the server's own message, and any other code shows
		// nothing.
		if (responseResult == null) {

			if (!appContext.isNetworkConnected()) {
				UIHelper.toastNetErrorMsg(appContext);
			} else {
				UIHelper.ToastMessage(appContext, "服务器正在维护...");
			}

		} else if (responseResult.getErrorcode() == 1) {

			UIHelper.ToastMessage(appContext, responseResult.getErrormessage());

		} else if (responseResult.getErrorcode() == 0) {

			UIHelper.ToastMessage(appContext, responseResult.getErrormessage());

		}
	}

}
