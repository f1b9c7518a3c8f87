/*
 * Shows a confirmation popup for buying a book package, with its name, its price and the user's
 * currency balance. The constructor builds the dialog and starts a background fetch of the user's
 * account. showView then fills in the labels and wires the clicks. Confirming opens BuyWapActivity
 * when the cached balance is empty or not positive; otherwise it runs the purchase task, which
 * reports back to the caller's Handler as message 9 or 0. The balance label is written twice:
 * first by showView from the cached AppContext value, then by the fetch when it returns.
 */
package com.quabelix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabelix.bean.LoginBack;
import com.quabelix.bean.ResponseResult;
import com.quabelix.bookos.R;
import com.quabelix.bookos.util.StringUtils;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.UIHelper;
import com.quabelix.keep.BuyWapActivity;

public class MonthlyDialog {
	private Dialog dialog;
	private Context mContext;
	private AppContext mAppContext;
	private Handler mHandler;
	private int packageId;
	/**
	 * Price shown next to the package name, followed by the currency suffix.
	 */
	private int packageEdlog;
	private String pkName;
	/**
	 * Never assigned in this class, so it stays null.
	 */
	private static MonthlyDialog guideDailog;
	private TextView overage;

	private MonthlyDialog(AppContext appContext, Context context,
			Handler handler, int pageEdlog, int pid, String pn) {
		this.mContext = context;
		this.mHandler = handler;
		this.mAppContext = appContext;
		this.packageId = pid;
		this.packageEdlog = pageEdlog;
		this.pkName = pn;
		dialog = new Dialog(mContext, R.style.Monthly_Dialog_Style);
		dialog.setContentView(R.layout.dialog_buy_book_package);
		// The fetch result is written to `overage`, which is only looked up in showView.
		new GetUserInfo().execute(appContext.getUserName());
	}


	/**
	 * Because guideDailog is always null, every call builds a new dialog and starts a new account
	 * fetch.
	 */
	public static MonthlyDialog getInstance(AppContext appContext,
			Context context, Handler handler, int pageEdlog, int pid,
			String pn) {

		return (guideDailog == null) ? new MonthlyDialog(appContext, context,
				handler, pageEdlog, pid, pn) : guideDailog;
	}

	public void showView() {
		RelativeLayout dialogLayout = (RelativeLayout) dialog
				.findViewById(R.id.dialog_book_layout);
		TextView bookname = (TextView) dialog
				.findViewById(R.id.dialog_book_name);
		TextView packageEglod = (TextView) dialog
				.findViewById(R.id.book_package_eglod);
		TextView confirm = (TextView) dialog
				.findViewById(R.id.vote_buy_bar);
		TextView calcel = (TextView) dialog
				.findViewById(R.id.vote_cnacel_bar);
		overage = (TextView) dialog
				.findViewById(R.id.overage);
		bookname.setText(pkName);
		packageEglod.setText(String.valueOf(packageEdlog) + "书海币");
		// The cached balance is shown only when it parses to a non-zero number. For example, "25"
		// is shown, while null, "" or "0" show placeholder text and relabel the confirm button.
		if (mAppContext.getUserEgold() != null
				&& mAppContext.getUserEgold().trim().length() != 0
				&& 0 != Float.parseFloat(mAppContext.getUserEgold().trim())) {
			overage.setText(mAppContext.getUserEgold() + "书海币");
		} else {
			overage.setText("正在统计书海币余额...");
			confirm.setText("充值");
		}

		// One handler class serves all three views and dispatches on the view id.
		dialogLayout.setOnClickListener(new MyOnClickListener());
		confirm.setOnClickListener(new MyOnClickListener());
		calcel.setOnClickListener(new MyOnClickListener());
		dialog.show();
	}

	public class MyOnClickListener implements View.OnClickListener {
		// 被点击的处理事件
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.dialog_book_layout:
				dialog.dismiss();
				break;
			case R.id.vote_cnacel_bar:
				dialog.dismiss();
				break;
			case R.id.vote_buy_bar:
				if (mAppContext.isNetworkConnected()) {
					String egold = mAppContext.getUserEgold();
					// The branch depends on the balance at click time, not on the label set in
					// showView. "0" or "-3" opens BuyWapActivity, while "12.5" starts the
					// purchase.
					if (egold == null || egold.trim().length() == 0
							|| Float.parseFloat(egold.trim()) <= 0) {
						Intent intent = new Intent(mContext,BuyWapActivity.class);
						mContext.startActivity(intent);
						dialog.dismiss();
						break;
					}
					// The dialog closes right away, and the purchase outcome arrives only through
					// mHandler.
					new BuyBookPackageAsync().execute(packageId);
					dialog.dismiss();
				} else {
					// When offline, the dialog stays open after the toast.
					UIHelper.toastNetErrorMsg(mContext);
				}
				break;
			}
		}
	}
	
	private class GetUserInfo extends AsyncTask<String, Integer, LoginBack> {

		@Override
		protected LoginBack doInBackground(String... params) {
			LoginBack loginBack = null;
			try {
				loginBack = ApiClient.getUserInfo(mAppContext, params[0]);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return loginBack;
		}

		@Override
		protected void onPostExecute(LoginBack result) {
			super.onPostExecute(result);
			if (result != null) {
				// A code of 0 only sets a zero-balance label and saves nothing. Any other code
				// saves the returned login data and the non-empty osmac.
				if (result.getErrorCode() == 0) {
					overage.setText("0书海币");
				} else {
					String osmac = result.getOsmac();
					if (!StringUtils.isEmpty(osmac)) {
						mAppContext.saveOsMac(osmac);
					}
					mAppContext.saveLoginInfo(result);
					// The label is read back from AppContext after saveLoginInfo, not taken from
					// `result` directly.
					overage.setText(mAppContext.getUserEgold() + "书海币");

				}

			}
		}
	}
	
	private class BuyBookPackageAsync extends
			AsyncTask<Integer, Integer, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(Integer... params) {
			ResponseResult result = null;
			try {
				result = ApiClient.buyBookPackage(mAppContext, params[0]);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			dialog.dismiss();
			// Only error code 9 is sent as what 9. Every other outcome, including a null result
			// from a caught AppException, is sent as what 0 with that result (possibly null) in
			// obj.
			if (result != null && 9 == result.getErrorcode()) {
				if (9 == result.getErrorcode()) {
					Message msg = new Message();
					msg.what = 9;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			} else {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		}
	}
}
