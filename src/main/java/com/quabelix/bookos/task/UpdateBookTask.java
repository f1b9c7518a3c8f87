/*
 * Downloads the new chapters of one book and stores them locally, with a loading dialog shown from
 * construction until the work ends. doInBackground requests the update for the article id in the
 * first execute argument. On error code 1 with a non-empty chapter list, a new thread stores the
 * chapter rows, refreshes the bookshop catalog, saves each chapter's content to a file and then
 * dismisses the dialog.
 */
package com.quabelix.bookos.task;

import android.content.Context;
import android.os.AsyncTask;

import com.quabelix.bean.BkChipInfo;
import com.quabelix.bean.BkInfo;
import com.quabelix.bookos.util.BookFileUtil;
import com.quabelix.bookos.util.CatalogUtil;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.UIHelper;
import com.quabelix.dbase.DBBkChpInfo;
import com.quabelix.dialog.LoadingDialog;

import java.util.List;

/**
 * 更新书籍的 AsyncTask
 * 
 */
public class UpdateBookTask extends AsyncTask<Integer, Integer, BkInfo> {

	private Context mContext;
	private AppContext appContext;
	private LoadingDialog loadingDialog;
	private DBBkChpInfo dbBkChpInfo;

	public UpdateBookTask(AppContext appContext, Context context) {

		mContext = context;

		this.appContext = appContext;

		dbBkChpInfo = new DBBkChpInfo(context);

		loadingDialog = new LoadingDialog(context);
		// The dialog is shown in the constructor, so it stays up until onPostExecute or the worker
		// thread dismisses it.
		loadingDialog.show();
	}

	@Override
	protected BkInfo doInBackground(Integer... params) {

		BkInfo bkInfo = null;
		try {
			bkInfo = ApiClient.signleBookUpdate(appContext, params[0], appContext.getUserName());
		} catch (AppException e) {
			e.printStackTrace();
		}
		return bkInfo;
	}

	@Override
	protected void onPostExecute(final BkInfo result) {

		super.onPostExecute(result);

		if (result != null && result.getErrorCode() == 1) {

			final List<BkChipInfo> list = result.getChpList();

			if (list != null && list.size() != 0) {

				UIHelper.ToastMessage(mContext, "更新成功");

				// Database and file writes run off the main thread after the success toast, so the
				// toast appears before the chapters are stored.
				new Thread() {
					@Override
					public void run() {

						int size = list.size();
						try {
							dbBkChpInfo.insertBkChp(result.getArticleId(), list);
							CatalogUtil.setBkshopCatalog(appContext, result.getArticleId());

						} catch (Exception e) {
							// A failed insert or catalog refresh is logged, and the chapter files
							// are still saved.
							e.printStackTrace();
						}
						// Each chapter is saved under the article id with its chapter id, free
						// flag and content.
						for (int i = 0; i < size; i++) {
							BkChipInfo bkChipInfo = list.get(i);
							BookFileUtil.saveFile(result.getArticleId(), bkChipInfo.getChpId(), bkChipInfo.getIsFree(), bkChipInfo.getContent());
						}

						if (loadingDialog != null) {
							loadingDialog.dismiss();
							loadingDialog = null;
						}
					};

				}.start();

			} else {

				// An empty or null chapter list dismisses the dialog and toasts that there are no
				// new chapters.
				loadingDialog.dismiss();
				loadingDialog = null;

				UIHelper.ToastMessage(mContext, "没有新的章节信息");
			}

		} else {
			// A null result or any other error code dismisses the dialog without a toast.
			loadingDialog.dismiss();
			loadingDialog = null;
		}

	}

}
