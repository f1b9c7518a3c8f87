/*
 * Asks the server for a newly pushed book for the current user and reports through the caller's
 * handler. It sends message 0 carrying the NewBKPush when the push is new, and message 1
 * otherwise.
 */
package com.quabelix.bookos.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.quabelix.bean.NewBKPush;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.UserInfoSetting;

/**
 * 更新推荐书籍的 AsyncTask
 */
public class RecommendBookTask extends AsyncTask<Integer, Integer, NewBKPush> {

	private AppContext appContext;

	private Context mContext;

	private Handler mHandler;

	public RecommendBookTask(AppContext appContext, Context context, Handler handler) {

		this.appContext = appContext;

		this.mContext = context;

		this.mHandler = handler;
	}

	@Override
	protected NewBKPush doInBackground(Integer... params) {

		NewBKPush bkPush = null;
		try {
			bkPush = ApiClient.newBookPush(appContext, appContext.getUserName());
		} catch (AppException e) {
			e.printStackTrace();
		}

		return bkPush;
	}

	@Override
	protected void onPostExecute(NewBKPush newBKPush) {

		// A push counts as new when the response error code is not 0 and its article id differs
		// from the stored last pushed id; for example, stored 42 and pushed 42 leads to message 1.
		if (newBKPush != null && newBKPush.responseResult.getErrorcode() != 0
				&& UserInfoSetting.getIntance(mContext).getNewPushBookId() != newBKPush.bkInfo.getArticleId()) {

			Message message = new Message();

			message.obj = newBKPush;
			message.what = 0;

			mHandler.sendMessage(message);

		} else {

			// Null results also land here, so the handler gets message 1 for failures as well as
			// for no new book.
			mHandler.sendEmptyMessage(1);
		}
	}
}
