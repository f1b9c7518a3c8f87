/*
 * Shows a confirmation dialog with caller-supplied text, and its buttons turn into Handler
 * messages chosen by a type string. The constructor inflates the layout and sets the window width
 * to 70% of the screen. showView then shows the dialog, binds both buttons and fills in the
 * content text. Each click picks its messages from the type and then dismisses the dialog. For
 * "payRemind", the cancel button also sets a result on the SubscribeChapterActivity that must be
 * the context, and has it finished.
 */
package com.quabelix.bookos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import com.quabelix.bookos.R;
import com.quabelix.bookos.manager.AppManager;
import com.quabelix.bookos.ui.activity.SubscribeChapterActivity;
import com.quabelix.bookos.utils.ScreenUtils;

/*
 * 通用dialog
 *
 */
public class CommonDialog implements View.OnClickListener {
    private static CommonDialog instance;
    private Context mContext;
    private Handler mHandler;
    private Dialog dialog;
    private String content;
    private String type;
    private AppCompatTextView contentTv;

    private CommonDialog(Context mContext, Handler mHandler, String content, String type) {
        this.mContext = mContext;
        this.mHandler = mHandler;
        this.content = content;
        this.type = type;
        this.dialog = new Dialog(mContext, R.style.NoticeDialog);
        dialog.setContentView(R.layout.dialog_add_bookstore);

        WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        // The product is truncated toward zero. For example, a 1080-pixel-wide screen gives 756.
        dialogParams.width = (int) (ScreenUtils.getScreenWidth() * 0.7);
        dialog.getWindow().setAttributes(dialogParams);
    }

    public static CommonDialog getInstance(Context mContext, Handler mHandler, String content, String type) {
        return instance == null ? new CommonDialog(mContext, mHandler, content, type) : instance;

    }

    public void showView() {
        if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            dialog.show();
        }
        // Listeners and text are set after the show check, so they are in place even when the
        // window was not shown.
        dialog.findViewById(R.id.bookRead_add_bookstore).setOnClickListener(this);
        dialog.findViewById(R.id.bookRead_cancel_bookstore).setOnClickListener(this);
        contentTv = dialog.findViewById(R.id.bookstore_menu_local_reading);
        contentTv.setText(content);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bookRead_add_bookstore:
                // type must be non-null, since equals is called on it. "login" sends nothing, and
                // an unknown type only dismisses.
                if (type.equals("login")) { //登录

                } else if (type.equals("payRemind")) { //支付提醒
                    mHandler.sendEmptyMessage(34);
                } else if (type.equals("deleteSearchRecord")) { //删除搜索历史记录
                    mHandler.sendEmptyMessage(0);
                } else if (type.equals("deleteAllSearchRecord")) { //删除所有搜索历史记录
                    mHandler.sendEmptyMessage(8);

                }
                break;
            case R.id.bookRead_cancel_bookstore:
                if (type.equals("login")) { //登录

                } else if (type.equals("payRemind")) { //支付提醒
                    // The cast requires the context to be a SubscribeChapterActivity, and the
                    // result carries 18 under the key given here before that activity is finished
                    // through AppManager.
                    Intent intent = new Intent();
                    intent.putExtra("stutas", 18);
                    ((SubscribeChapterActivity) mContext).setResult(Activity.RESULT_OK, intent);
                    AppManager.getAppManager().finishActivity(SubscribeChapterActivity.class);
                }
                // Sent on cancel for every type, so with "payRemind" both buttons produce message
                // 34.
                mHandler.sendEmptyMessage(34);
                break;
        }
        // Runs after either button; it is skipped when the context is not a live Activity.
        dismissDialog();

    }

    private void dismissDialog() {
        if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            dialog.dismiss();
        }
    }


}
