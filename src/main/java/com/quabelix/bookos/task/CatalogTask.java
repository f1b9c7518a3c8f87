/*
 * Opens a book in the matching reader screen and, for local books, builds a chapter catalog in the
 * background when none is stored yet. getInstance hands out one shared instance whose constructor
 * shows a loading dialog. readBook releases that instance, records the read time and posts a
 * message to MyHandler. The handler dismisses the dialog and starts ReadActivity for book type 1
 * or SReadActivity for type 2. After a local book opens, the handler posts itself a follow-up
 * message that starts SetLocalChpAsyncTask when CatalogUtil has no catalog for the book.
 */
package com.quabelix.bookos.task;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.quabelix.bean.BkChipInfo;
import com.quabelix.bean.BkInfo;
import com.quabelix.bean.Catalog;
import com.quabelix.bookos.util.CatalogUtil;
import com.quabelix.common.AppException;
import com.quabelix.common.ReadSetting;
import com.quabelix.dbase.DBBkChpInfo;
import com.quabelix.dbase.DBBkbaseInfo;
import com.quabelix.dialog.LoadingDialog;
import com.quabelix.read.ReadActivity;
import com.quabelix.read.SReadActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取目录及跳转阅读器
 */
@SuppressLint("HandlerLeak")
public class CatalogTask {

	/**
	 * Message codes for MyHandler: readBook posts the BEGIN codes, and only the handler itself
	 * posts PARSE_LOCAL_CATALOG, after a local read starts.
	 */
	private static final int BEGIN_LOCAL_READ = 0x01;

	private static final int BEGIN_BKSHOP_READ = 0x02;

	private static final int PARSE_LOCAL_CATALOG = 0x03;

	private Context context;

	private BkInfo bkInfo;

	private Dialog dialog;

	private DBBkbaseInfo bkbaseInfo;

	/**
	 * Shared instance; it is null after readBook until the next getInstance call.
	 */
	private static CatalogTask catelogTaskVersion;

	/**
	 * The no-argument Handler constructor binds to the Looper of the constructing thread, so
	 * CatalogTask must be built on a thread with a Looper, normally the main thread, for
	 * startActivity and the dialog.
	 */
	private Handler MyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Every message dismisses the loading dialog that the constructor showed.
			dialog.dismiss();
			Intent intent = new Intent(context, ReadActivity.class);

			switch (msg.what) {
			case BEGIN_LOCAL_READ:

				intent.putExtra("book", bkInfo);
				context.startActivity(intent);

				// Posting PARSE_LOCAL_CATALOG as a new message runs the catalog check on a later
				// pass of the message loop, after startActivity has returned.
				Message message = MyHandler.obtainMessage();
				message.what = PARSE_LOCAL_CATALOG;
				message.sendToTarget();

				break;

			case BEGIN_BKSHOP_READ:

				Intent sintent = new Intent(context, SReadActivity.class);
				sintent.putExtra("datasource", 1);
				sintent.putExtra("book", bkInfo);
				context.startActivity(sintent);
				break;

			case PARSE_LOCAL_CATALOG:

				// Only a null or empty stored catalog starts the parse; an existing catalog is
				// left as it is.
				if (CatalogUtil.getCatalog(context, bkInfo.getArticleId()) == null|| CatalogUtil.getCatalog(context, bkInfo.getArticleId()).size() == 0) {

					new SetLocalChpAsyncTask(context, bkInfo).execute(0);

				}
				break;

			default:

				break;
			}
		}

	};

	/**
	 * The instance lasts until its readBook, which releases it, so each book opened gets the
	 * context and loading dialog of the screen that opens it.
	 */
	public static CatalogTask getInstance(Context context) {
		// Only the first call creates an instance; later calls before readBook reuse it with its
		// first context and dialog and ignore the context passed.
		if (catelogTaskVersion == null) {
			catelogTaskVersion = new CatalogTask(context);
		}
		return catelogTaskVersion;
	}

	private CatalogTask(Context context) {
		this.context = context;
		bkbaseInfo = new DBBkbaseInfo(context);

		// The loading dialog is shown once for each book opened, and the user cannot cancel it.
		if (dialog == null) {
			dialog = new LoadingDialog(context);
			dialog.show();
			dialog.setCancelable(false);
		}

	}

	public void readBook(BkInfo bkInfo) {
		// Clearing the shared instance first makes the next getInstance build a fresh task; this
		// object then lives on only through its pending handler messages.
		catelogTaskVersion = null;

		// The read time is updated before the type check, so it is recorded for every book passed
		// in.
		bkbaseInfo.updateReadTime(bkInfo.getArticleId());

		this.bkInfo = bkInfo;
		// Type 2 goes to the bookshop reader and type 1 to the local reader; any other type posts
		// no message.
		if (this.bkInfo.getBkType() == 2) {

			Message m = MyHandler.obtainMessage();
			m.what = BEGIN_BKSHOP_READ;
			m.sendToTarget();

		} else if (this.bkInfo.getBkType() == 1) {

			Message m = MyHandler.obtainMessage();
			m.what = BEGIN_LOCAL_READ;
			m.sendToTarget();

		}
	}

	/**
	 * 设置本地缓存目录
	 */
	class SetLocalChpAsyncTask extends AsyncTask<Integer, Integer, Boolean> {

		private BkInfo bkInfo;

		private Context context;

		private ReadSetting readSetting;

		public SetLocalChpAsyncTask(Context ctx, BkInfo Info) {

			this.bkInfo = Info;
			this.context = ctx;
			readSetting = ReadSetting.getIntance(ctx);
		}

		@Override
		protected Boolean doInBackground(Integer... params) {

			DBBkChpInfo bkChpInfo = new DBBkChpInfo(context);

			List<Catalog> catalogList = null;

			try {
				// Parses the catalog from the book file at getBkbmUrl; an IOException leaves the
				// list null, and nothing is stored.
				catalogList = CatalogUtil.openbook(bkInfo.getBkbmUrl());
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			if (catalogList != null && catalogList.size() > 0) {

				List<BkChipInfo> chpList = new ArrayList<BkChipInfo>();

				// Each catalog entry becomes a chapter row whose chapter id is the entry's begin
				// position and whose name is its text.
				for (int i = 0; i < catalogList.size(); i++) {

					BkChipInfo bkChipInfo = new BkChipInfo();
					bkChipInfo.setArticleId(bkInfo.getArticleId());
					bkChipInfo.setChpId(catalogList.get(i).getBegin());
					bkChipInfo.setChpName(catalogList.get(i).getText());
					chpList.add(bkChipInfo);
				}

				try {

					// Chapter rows go to the database first, then the catalog is saved for
					// CatalogUtil.getCatalog; an AppException from either step is logged.
					bkChpInfo.insertBkChp(bkInfo.getArticleId(), chpList);
					CatalogUtil.setLocalCatalog(context, bkInfo, catalogList);

				} catch (AppException e) {
					e.printStackTrace();
				}

			}

			// The result is always true, so onPostExecute always sets the async state to false,
			// even when parsing found nothing.
			return true;

		}

		@Override
		protected void onPostExecute(Boolean state) {
			readSetting.setAsyncState(!state);

		}

	}

}
