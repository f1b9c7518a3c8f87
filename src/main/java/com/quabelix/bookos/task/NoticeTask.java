/*
 * Fetches a notice from the server and, when its error code is 1, shows it in a dialog with a
 * title, content, a checkbox and a close button. Closing while the checkbox is ticked saves the
 * notice's openid in user settings; the dialog closes either way.
 */
package com.quabelix.bookos.task;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quabelix.bean.Notice;
import com.quabelix.bookos.R;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.UserInfoSetting;

public class NoticeTask extends AsyncTask<Integer, Integer, Notice> {

	private AppContext appContext;

	private Context mContext;

	public NoticeTask(AppContext appContext, Context context) {

		this.appContext = appContext;

		// mContext hosts the dialog and the settings lookup, while appContext is used only for the
		// request.
		this.mContext = context;
	}

	@Override
	protected Notice doInBackground(Integer... params) {

		Notice notice = null;
		try {

			notice = ApiClient.getNotice(appContext);

		} catch (AppException e) {

			e.printStackTrace();
		}

		return notice;
	}

	@Override
	protected void onPostExecute(Notice result) {
		super.onPostExecute(result);

		// A null result or any other code shows nothing and gives no error toast.
		if (result != null && result.getErrorcode() == 1) {

			showNoticeDialog(result);
		}
	}

	private void showNoticeDialog(final Notice notice) {

		// The dialog is built on mContext, which must be able to host a window, such as an
		// Activity.
		final Dialog dialog = new Dialog(mContext, R.style.NoticeDialog);

		dialog.setContentView(R.layout.dialog_notice);

		TextView tv_title = (TextView) dialog.findViewById(R.id.notice_title);

		tv_title.setText(notice.getTitle());

		TextView tv_content = (TextView) dialog.findViewById(R.id.notice_content);

		tv_content.setText(notice.getContent());

		final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.no_show_notice);

		TextView tv_close = (TextView) dialog.findViewById(R.id.close);

		tv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The notice id is stored only when the checkbox is ticked at the moment of
				// closing.
				if (checkBox.isChecked()) {

					UserInfoSetting.getIntance(mContext).setNoticeId(notice.getOpenid());
				}

				dialog.dismiss();
			}
		});

		dialog.show();
	}

}
