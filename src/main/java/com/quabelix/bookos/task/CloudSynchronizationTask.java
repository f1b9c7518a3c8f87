/*
 * Synchronises the bookshop books on this device with the user's cloud bookstore. The constructor
 * reads every book of type 2 from the local database and joins their article ids into vdata.
 * doInBackground sends that string to the server. On error code 1, onPostExecute merges the
 * returned books into the database, rebuilds the in-memory list and sends message 3 to the
 * caller's handler before a success toast; any other outcome gives a failure toast.
 */
package com.quabelix.bookos.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.quabelix.bean.BKstoreBack;
import com.quabelix.bean.BkInfo;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.UIHelper;
import com.quabelix.dbase.DBBkChpInfo;
import com.quabelix.dbase.DBBkbaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 云同步的 AsyncTask
 */
public class CloudSynchronizationTask extends AsyncTask<Integer, Integer, BKstoreBack> {

	/**
	 * Filled by createJson with type-2 books and rebuilt by updateDBBkinfo from the whole
	 * database.
	 */
	private List<BkInfo> books = new ArrayList<BkInfo>();

	private DBBkbaseInfo dbBkbaseInfo;

	private DBBkChpInfo dbBkChpInfo;

	private AppContext appContext;

	private Context mContext;

	String vdata;

	private Handler mHandler;

	public CloudSynchronizationTask(AppContext appContext, Context context,Handler handler) {

		this.appContext = appContext;

		mContext = context;
		
		mHandler = handler;

		dbBkbaseInfo = new DBBkbaseInfo(context);

		dbBkChpInfo = new DBBkChpInfo(context);

		// Built in the constructor, so the database read runs on the constructing thread before
		// execute.
		vdata = createJson();

	}

	@Override
	protected BKstoreBack doInBackground(Integer... params) {

		BKstoreBack back = null;
		try {
			back = ApiClient.getbookstore(appContext, vdata);
		} catch (AppException e) {
			e.printStackTrace();
		}
		return back;
	}

	@Override
	protected void onPostExecute(BKstoreBack result) {

		if(result != null && result.getErrorCode() == 1){
			
			updateDBBkinfo(result.getBkInfoList());
			mHandler.sendEmptyMessage(3);
			UIHelper.ToastMessage(mContext, "云同步成功");
			
		}else{
			
			UIHelper.ToastMessage(mContext, "云同步失败");
		}

		
	}

	/**
	 * 返回以分号分隔的书城书籍ID，格式如下：123;124;125
	 */
	private String createJson() {

		StringBuffer strBuffer = new StringBuffer();

		List<BkInfo> tempList = new ArrayList<BkInfo>();

		// books is empty when the constructor calls this, so the database is read then.
		if (books.size() == 0) {
			try {
				tempList = dbBkbaseInfo.findAllBook();
			} catch (AppException e) {
				e.printStackTrace();
			}

			for (BkInfo book : tempList) {
				if (book.getBkType() == 2) {
					books.add(book);
				}
			}
		}

		int size = books.size();

		if (size == 0) {

			return "";

		} else {

			for (int i = 0; i < size; i++) {

				strBuffer.append(books.get(i).getArticleId()).append(";");
			}

			// Each id is followed by a semicolon and the last character is then dropped; for ids
			// 123 and 124 the buffer "123;124;" becomes "123;124".
			String str = strBuffer.toString().trim();

			return str.substring(0, str.length() - 1);
		}


	}

	private void updateDBBkinfo(List<BkInfo> bkinfos) {

		// A null or empty server list returns here, leaving the database and books unchanged.
		if (bkinfos == null || bkinfos.size() == 0) {
			return;
		}

		int size = bkinfos.size();

		for (int i = 0; i < size; i++) {
			BkInfo info = bkinfos.get(i);

			try {
				// Books are matched by article name, not id: a name not yet stored is inserted,
				// and an existing one is updated.
				if (!dbBkbaseInfo.checkBook(info.getArticleName())) {
					dbBkbaseInfo.insertBkinfo(info);
				} else {
					dbBkbaseInfo.update(info);
				}
			} catch (AppException e) {
				e.printStackTrace();
			}
		}

		try {

			List<BkInfo> bkinfoList = dbBkbaseInfo.findAllBook();
			books.clear();
			for (int i = 0; i < bkinfoList.size(); i++) {
				// A book is marked with update type 1 when its newest chapter order exceeds the
				// highest chapter order stored locally, for example 12 against 10; both branches
				// add the book.
				if (bkinfoList.get(i).getNewchpOrder() > dbBkChpInfo.findMaxChipOrder(bkinfoList.get(i).getArticleId())) {
					bkinfoList.get(i).setUpdatetype(1);
					books.add(bkinfoList.get(i));
				} else {
					books.add(bkinfoList.get(i));
				}
			}

			books.add(new BkInfo());

		} catch (AppException e) {
			e.printStackTrace();
		}
	}

}
