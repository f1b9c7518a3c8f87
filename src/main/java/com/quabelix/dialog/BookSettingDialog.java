/*
 * Shows an options popup for one book and routes each tapped option. The options are: open the
 * detail screen, hand delete or update to WarningDialog, open the share screen, or add a
 * home-screen shortcut. The constructor builds the dialog from its layout once. showView must run
 * before any click, because it looks up the views, stores the book and attaches the listeners that
 * onClick compares against. The Handler and Messenger are not used here and are only passed on to
 * WarningDialog.
 */
package com.quabelix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Messenger;
import android.view.View;
import android.widget.TextView;

import com.quabelix.bean.BkBaseInfo;
import com.quabelix.bean.BkInfo;
import com.quabelix.bkshop.activity.BookDetailActivity;
import com.quabelix.bkshop.activity.CustomShareActivity;
import com.quabelix.bookos.R;
import com.quabelix.bookos.util.ShortcutUtil;
import com.quabelix.common.AppContext;
import com.quabelix.common.UIHelper;

public class BookSettingDialog {

	private AppContext appContext;
	private Context mContext;
	private Handler mHandler;
	private Messenger mMessenger;

	/**
	 * newInstance returns this when it is non-null; otherwise newInstance constructs a new dialog.
	 */
	private static BookSettingDialog bookSettingDialog;
	private Dialog dialog;
	private BkInfo mBkInfo;

	private TextView bookDetail;
	private TextView deleteTxt;
	private TextView updateTxt;
	private TextView shareTxt;
	private TextView desktopShortcuts;

	public BookSettingDialog(AppContext appContext, Context mContext, Handler mHandler, Messenger mMessenger) {
		this.appContext = appContext;
		this.mContext = mContext;
		this.mHandler = mHandler;
		this.mMessenger = mMessenger;
		dialog = new Dialog(mContext, R.style.Dialog);
		dialog.setContentView(R.layout.dialog_bkstore_option);
	}

	public static BookSettingDialog newInstance(AppContext appContext, Context mContext, Handler mHandler, Messenger mMessenger) {
		if (bookSettingDialog == null) {
			return new BookSettingDialog(appContext, mContext, mHandler, mMessenger);
		}
		return bookSettingDialog;
	}

	/**
	 * For a book with bkType 1, only the delete option stays visible. Nothing here sets views back
	 * to visible, so after such a book, reusing the same instance for another book keeps those
	 * options hidden.
	 */
	public void showView(BkInfo bkinfo) {

		this.mBkInfo = bkinfo;
		bookDetail = (TextView) dialog.findViewById(R.id.bkstore_book_detail);
		deleteTxt = (TextView) dialog.findViewById(R.id.delete_book);
		updateTxt = (TextView) dialog.findViewById(R.id.update_book);
		shareTxt = (TextView) dialog.findViewById(R.id.share_book);
		desktopShortcuts = (TextView) dialog.findViewById(R.id.desktop_shortcuts);

		dialog.show();

		if (bkinfo.getBkType() == 1) {
			bookDetail.setVisibility(View.GONE);
			updateTxt.setVisibility(View.GONE);
			shareTxt.setVisibility(View.GONE);
			desktopShortcuts.setVisibility(View.GONE);
		}

		bookDetail.setOnClickListener(new MyOnclickListener());
		desktopShortcuts.setOnClickListener(new MyOnclickListener());

		deleteTxt.setOnClickListener(new MyOnclickListener());
		updateTxt.setOnClickListener(new MyOnclickListener());
		shareTxt.setOnClickListener(new MyOnclickListener());
	}

	private class MyOnclickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Views are matched by identity against the references stored in showView.
			if (v == bookDetail) {
				// Opening details needs a network connection. Without one, a toast is shown and
				// the dialog stays open.
				if (appContext.isNetworkConnected()) {
					Intent intent = new Intent();
					intent.putExtra("bookid", mBkInfo.getArticleId());
					intent.setClass(mContext, BookDetailActivity.class);
					mContext.startActivity(intent);
					dialog.dismiss();
				} else {
					UIHelper.toastNetErrorMsg(mContext);
				}
			} else if (v == deleteTxt) {
				// The second argument selects the WarningDialog variant: 2 for delete here, 3 for
				// update below.
				WarningDialog.getInstance(appContext, mContext, mHandler, mMessenger).showView(mBkInfo, 2);
				dialog.dismiss();
			} else if (v == updateTxt) {
				// Update needs a logged-in user. Otherwise a message is shown. The options dialog
				// is dismissed in both cases.
				if(appContext.isLogin()){
					WarningDialog.getInstance(appContext, mContext, mHandler, mMessenger).showView(mBkInfo, 3);
				} else {
					UIHelper.ToastMessage(appContext, "请先登录");
				}
				dialog.dismiss();
			} else if (v == shareTxt) {
				// Only the id, name, URL and summary are copied. The object travels as the
				// "bkinfo" extra, so BkBaseInfo must be serializable through Intent extras.
				BkBaseInfo bkBaseInfo = new BkBaseInfo();
				bkBaseInfo.setArticleid(mBkInfo.getArticleId());
				bkBaseInfo.setArticlename(mBkInfo.getArticleName());
				bkBaseInfo.setBkbmurl(mBkInfo.getBkbmUrl());
				bkBaseInfo.setSummary(mBkInfo.getSummary());

				Intent intent = new Intent(mContext,CustomShareActivity.class);
				intent.putExtra("articleId", mBkInfo.getArticleId());
				intent.putExtra("bkinfo", bkBaseInfo);
				mContext.startActivity(intent);
				
				dialog.dismiss();
			} else if (v == desktopShortcuts) {
				// Adding a shortcut also needs a network connection. Without one, the dialog stays
				// open after the error toast.
				if (appContext.isNetworkConnected()) {
					ShortcutUtil.addShortcut(mContext, mBkInfo.getArticleName(),mBkInfo.getArticleId(),mBkInfo.getBkbmUrl());
					dialog.dismiss();
				} else {
					UIHelper.toastNetErrorMsg(mContext);
				}
			}

		}
	}

	/**
	 * Sends plain text through a system chooser titled with the host Activity's title. The cast
	 * requires mContext to be an Activity.
	 */
	private void shareBook(BkInfo bkInfo) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
		intent.putExtra(Intent.EXTRA_TEXT, "#分享自墨香阅读#：《" + bkInfo.getArticleName() + "》这本书很精彩 --www.moxiang.example");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(Intent.createChooser(intent, ((Activity) mContext).getTitle()));
	}
}
