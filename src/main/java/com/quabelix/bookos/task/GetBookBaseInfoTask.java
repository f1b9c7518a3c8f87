/*
 * Fetches a book's basic information for the article id in the first execute argument. When
 * isAddBkstore is true, the first returned book is inserted into the local database and a success
 * toast is shown. Otherwise the saved reading position for the article is reset to 0. A null
 * result toasts a service or network error depending on connectivity.
 */
package com.quabelix.bookos.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quabelix.bean.BkBaseInfo;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.ReadSetting;
import com.quabelix.common.UIHelper;
import com.quabelix.dbase.DBBkbaseInfo;

/**
 * 获取书籍基本信息的AsyncTask,参数为书籍ID
 */
public class GetBookBaseInfoTask extends AsyncTask<Integer, Integer, BkBaseInfo> {

	private AppContext appContext;

	private boolean isAddBkstore;

	private DBBkbaseInfo dbBkbaseInfo;

	private ReadSetting readSetting;

	/**
	 * @param status
	 *            是否是添加书籍
	 */
	public GetBookBaseInfoTask(Context context, boolean status) {

		appContext = (AppContext) context.getApplicationContext();

		isAddBkstore = status;

		dbBkbaseInfo = new DBBkbaseInfo(context);

		readSetting = ReadSetting.getIntance(context);
	}

	@Override
	protected BkBaseInfo doInBackground(Integer... params) {

		BkBaseInfo tempBkBaseInfo = null;

		try {

			tempBkBaseInfo = ApiClient.getBookBaseInfo(appContext, params[0]);

		} catch (AppException e) {

			e.printStackTrace();
		}

		return tempBkBaseInfo;
	}

	@Override
	protected void onPostExecute(BkBaseInfo bkBaseInfo) {

		// A non-null result with an error code other than 1, or with an empty list, does nothing.
		if (bkBaseInfo == null) {

			if (appContext.isNetworkConnected()) {

				UIHelper.toastServiceError(appContext);

			} else {

				UIHelper.toastNetErrorMsg(appContext);
			}

		} else if (1 == bkBaseInfo.getErrorcode() && bkBaseInfo.getBkBaseInfoList().size() > 0) {

			try {

				// Only the first list entry is stored, even if the server returns more.
				if (isAddBkstore) {

					dbBkbaseInfo.insertBkinfo(bkBaseInfo.getBkBaseInfoList().get(0));
					UIHelper.ToastMessage(appContext, "添加成功");
				} else {

					// The position is reset for the article id of the response object, not for
					// that of the list entry.
					readSetting.setBegin(bkBaseInfo.getArticleid(), 0);

				}
			} catch (AppException e) {
				e.printStackTrace();
			}
		}
	}
}
