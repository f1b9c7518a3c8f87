/*
 * Shows one confirmation dialog for two actions on a book, chosen by type: deleting the current
 * book (2) or starting an offline update (3). getInstance keeps one instance per Context. showView
 * sets the message and button text for the type and rewires the buttons on each call. Confirming a
 * delete passes the book id and the checkbox state to BKStoreUtil. Confirming an update sends a
 * Message with what 1 and the BkInfo through the Messenger, but only when the network is up.
 */
package com.quabelix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabelix.bean.BkInfo;
import com.quabelix.bookos.R;
import com.quabelix.bookos.util.BKStoreUtil;
import com.quabelix.common.AppContext;
import com.quabelix.common.UIHelper;

public class WarningDialog {
	private static WarningDialog warningDialog;
	private Context mContext;
	private Messenger mMessenger;
	private AppContext appContext;
	private Dialog dialog;
	private Handler mHandler;
	/**
	 * Values for showView's `type`. For any other value, the text stays as in the layout and
	 * confirming only dismisses.
	 */
	private static final int DELETE_CURRENTBOOK = 0x00000002;
	private static final int OFFLINE_UPDATE = 0x00000003;

	private WarningDialog(AppContext appContext, Context context,
			Handler handler, Messenger mMessenger) {
		this.mContext = context;
		this.appContext = appContext;
		this.mHandler = handler;
		this.mMessenger = mMessenger;
		dialog = new Dialog(mContext, R.style.Monthly_Dialog_Style);
		dialog.setContentView(R.layout.dialog_warning);

	}

	/**
	 * Unlike the other dialogs, this instance is cached. It is rebuilt when a different context is
	 * passed; otherwise the handler and messenger from the earlier call are kept and later
	 * arguments are ignored.
	 */
	public static WarningDialog getInstance(AppContext appContext,
			Context context, Handler handler, Messenger mMessenger) {
		// Contexts are compared by reference.
		if (warningDialog == null || warningDialog.mContext != context) {
			warningDialog = new WarningDialog(appContext, context, handler,
					mMessenger);
		}
		return warningDialog;
	}

	public void showView(final BkInfo bkInfo, final int type) {
		// The content view was set in the constructor, so the views can be looked up after show.
		dialog.show();
		TextView warningContent = (TextView) dialog
				.findViewById(R.id.warning_content);
		TextView determine = (TextView) dialog.findViewById(R.id.determine);
		final CheckBox Unshow = (CheckBox) dialog
				.findViewById(R.id.do_not_remind);
		final LinearLayout isShowDialogBtn = (LinearLayout) dialog
				.findViewById(R.id.is_show_dialog_btn);
		RelativeLayout wraningDialog = (RelativeLayout) dialog
				.findViewById(R.id.warning_dialog);
		wraningDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The do-not-remind row appears only for deletes.
		if (type == OFFLINE_UPDATE) {
			isShowDialogBtn.setVisibility(View.GONE);
		} else {
			isShowDialogBtn.setVisibility(View.VISIBLE);
		}

		// Tapping anywhere in the row toggles the checkbox.
		isShowDialogBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Unshow.isChecked()) {
					Unshow.setChecked(false);
				} else {
					Unshow.setChecked(true);
				}
			}
		});
		determine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type == DELETE_CURRENTBOOK) {
					BKStoreUtil.getInstance(appContext, mContext, mHandler)
							.deleteCurBook(bkInfo.getArticleId(),
									Unshow.isChecked());

				} else if (type == OFFLINE_UPDATE) {
					if (appContext.isNetworkConnected()) {
						// With no Messenger, the method returns before dismiss, so the dialog
						// stays open.
						if (mMessenger == null) {
							return;
						}
						// Built with a null target, what 1 and the BkInfo as obj.
						Message msg = Message.obtain(null, 1,
								bkInfo);

						try {
							mMessenger.send(msg);

						} catch (RemoteException e) {
							e.printStackTrace();
						}
					} else {
						// When offline, the toast shows and the dialog still closes below.
						UIHelper.toastNetErrorMsg(appContext);
					}

				}
				dialog.dismiss();

			}
		});
		TextView cancle = (TextView) dialog.findViewById(R.id.cancel);
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		if (type == DELETE_CURRENTBOOK) {
			// The book name, wrapped in a font tag, is formatted into the string resource, and
			// Html.fromHtml renders it in that color.
			warningContent.setText(Html.fromHtml(String.format(mContext
					.getResources().getString(
							R.string.clear_bkstore_position_book),
					"<font color= '#ef6402'>" + bkInfo.getArticleName()
							+ "</font>")));
			determine.setText("删除");
		} else if (type == OFFLINE_UPDATE) {
			warningContent.setText(R.string.offline_update);
			determine.setText("下载");
		}

	}

}
