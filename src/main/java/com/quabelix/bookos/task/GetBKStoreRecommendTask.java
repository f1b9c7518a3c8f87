/*
 * Fetches recommended bookstore books for the value passed as the first execute argument. On error
 * code 1 it turns off the show-recommendation setting, inserts each returned book into the local
 * database and sends empty message 0 to the caller's handler. A null result or any other code does
 * nothing.
 */
package com.quabelix.bookos.task;

import android.os.AsyncTask;
import android.os.Handler;

import com.quabelix.bean.RecommendInfo;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.UserInfoSetting;
import com.quabelix.dbase.DBBkbaseInfo;

/**
 * 请求书城推荐书籍信息的异步请求
 */
public class GetBKStoreRecommendTask extends AsyncTask<Integer, Integer, RecommendInfo> {

	private AppContext appContext;

	private Handler mHandler;

	public GetBKStoreRecommendTask(AppContext appContext, Handler handler) {

		this.appContext = appContext;

		mHandler = handler;

	}

	@Override
	protected RecommendInfo doInBackground(Integer... params) {

		RecommendInfo recommendInfo = null;

		try {

			recommendInfo = ApiClient.getBKStoreRecommend(appContext, params[0]);
		} catch (AppException e) {
			e.printStackTrace();
		}

		return recommendInfo;
	}

	@Override
	protected void onPostExecute(RecommendInfo recommendInfo) {
		if (recommendInfo != null && recommendInfo.getErrorcode() == 1) {

			// The setting is cleared before the inserts, so it stays off even if some inserts
			// throw.
			UserInfoSetting.getIntance(appContext).setIsShowRecommed(false);

			if (recommendInfo != null) {

				for (int i = 0; i < recommendInfo.baseInfoList.size(); i++) {
					try {
						// A failed insert is logged, and the loop goes on with the next book.
						new DBBkbaseInfo(appContext).insertBkinfo(recommendInfo.baseInfoList.get(i));
					} catch (AppException e) {
						e.printStackTrace();
					}
				}

				mHandler.sendEmptyMessage(0);
			}
		}
	}
}
