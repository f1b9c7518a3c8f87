/*
 * Deletes a book from the user's bookstore on the server while a loading dialog is shown.
 * onPreExecute shows the dialog, doInBackground sends the article id from the first execute
 * argument with the user name, and onPostExecute dismisses the dialog before toasting the result.
 */
package com.quabelix.bookos.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quabelix.bean.PWDback;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.UIHelper;
import com.quabelix.dialog.LoadingDialog;

/**
 * 删除所选书籍的 AsyncTask
 */
public class DeleteBookTask extends AsyncTask<Integer, Integer, PWDback> {

	private AppContext appContext;

	private LoadingDialog loadingDialog;

	public DeleteBookTask(AppContext appContext, Context context) {

		this.appContext = appContext;
		// The dialog is built on the screen context, while appContext serves the request and the
		// toasts.
		loadingDialog = new LoadingDialog(context);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		loadingDialog.show();
	}

	@Override
	protected PWDback doInBackground(Integer... params) {

		PWDback dback = null;
		try {
			dback = ApiClient.delBookStore(appContext, params[0], appContext.getUserName());
		} catch (AppException e) {
			e.printStackTrace();
		}

		return dback;
	}

	@Override
	protected void onPostExecute(PWDback pwdback) {
		super.onPostExecute(pwdback);

		loadingDialog.dismiss();
		loadingDialog = null;

		// A null result toasts a service error; any non-null result shows the server's message
		// whatever its code.
		if (pwdback == null) {

			UIHelper.toastServiceError(appContext);

		} else if (pwdback.getErrorCode() == 1) {

			UIHelper.ToastMessage(appContext, pwdback.getErrorMessage());
		} else {
			UIHelper.ToastMessage(appContext, pwdback.getErrorMessage());
		}
	} 
}
