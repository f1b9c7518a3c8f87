/*
 * Confirms deletion of one shelf book, asks the server to remove it from the cloud record, and
 * then removes it locally depending on the reply. The BookEntity passed in supplies the title
 * shown in the prompt and the article id sent to the server. A book type of -1 hides the checkbox
 * whose state is later passed to deleteCurBook. The dialog is dismissed right after either button.
 * The network reply arrives later through an RxJava Observer, which still reads the checkbox held
 * in this object. A "0000" code removes the book locally and stops DownLoadService. Any other code
 * also removes it locally but shows a toast saying the cloud deletion failed.
 */
package com.quabelix.bookos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.BookEntity;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.service.DownLoadService;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.BKStoreUtil;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.ScreenUtils;
import com.quabelix.bookos.utils.ToastUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * 删除书籍 弹窗提示
 */

public class DeleteBookDialog implements View.OnClickListener {

    private Context mContext;
    private Dialog mDialog;
    private TextView bookName;
    private CheckBox checkBox;
    private BookEntity mBkInfo;
    private Handler mHandler;
    private static DeleteBookDialog instance;

    /**
     * The window width is 70% of the screen width, for example 756 pixels on a 1080-pixel screen.
     */
    private DeleteBookDialog(Context context, Handler handler, BookEntity info) {
        mContext = context;
        mHandler = handler;
        mBkInfo = info;
        mDialog = new Dialog(context, R.style.NoticeDialog);
        mDialog.setContentView(R.layout.dialog_delete_shelf_book);
        WindowManager.LayoutParams dialogParams = mDialog.getWindow().getAttributes();
        dialogParams.width = (int) (ScreenUtils.getScreenWidth() * 0.7);
        mDialog.getWindow().setAttributes(dialogParams);
    }

    /**
     * Returns the stored instance when one is set; otherwise it builds a new dialog for this book
     * and handler.
     */
    public static DeleteBookDialog getInstance(Context context, Handler handler, BookEntity info) {
        return instance == null ? new DeleteBookDialog(context, handler, info) : instance;
    }

    public void showView() {
        if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog.show();
        }
        mDialog.findViewById(R.id.delete_book).setOnClickListener(this);
        mDialog.findViewById(R.id.delete_cancle).setOnClickListener(this);

        bookName = mDialog.findViewById(R.id.bookstore_menu_local_reading);
        // The delete_prompt resource is used as a format string, with the book's title as its one
        // argument.
        bookName.setText(String.format(mContext.getResources().getString(R.string.delete_prompt), mBkInfo.getArticleName()));

        checkBox = mDialog.findViewById(R.id.do_not_remind);
        // For any other type, the checkbox keeps the visibility the layout gives it.
        if (mBkInfo.getBookType() == -1) {
            checkBox.setVisibility(View.GONE);
        }
    }

    private void dissDialog() {
        // When the context is not an Activity or is finishing, the window is left as it is.
        if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.delete_cancle:
                dissDialog();
                break;
            case R.id.delete_book:
                // Local removal happens only in onNext, after the server answers. If the request
                // fails, the book stays on the shelf and a failure message is shown.
                BookApis.getInstance().deleteBookCase(Integer.toString(mBkInfo.getArticleId()),
                        new Observer<ResponseBody>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    // The whole body is read into a String with the platform
                                    // default charset and parsed into a MessageBean. A null bean
                                    // changes nothing locally.
                                    MessageBean bean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                                    if (bean == null) {
                                        ToastUtils.showToast("删除云端记录书籍失败！");
                                    } else {
                                        // On success, the local copy is removed and
                                        // DownLoadService is stopped. The other branch removes
                                        // locally too but leaves the service running.
                                        if (bean.getCode().equals("0000")) {
                                            BKStoreUtil.getInstance(mContext, mHandler)
                                                    .deleteCurBook(Integer.toString(mBkInfo.getArticleId()), checkBox.isChecked());
                                            AppUtils.stopService(mContext, DownLoadService.class);

                                        } else {
                                            ToastUtils.showToast("删除云端记录书籍失败,本地书架已移除！");
                                            BKStoreUtil.getInstance(mContext, mHandler)
                                                    .deleteCurBook(Integer.toString(mBkInfo.getArticleId()), checkBox.isChecked());
                                        }
                                    }
                                } catch (IOException e) {
                                    // If the body can't be read, nothing is deleted and a failure
                                    // message is shown.
                                    e.printStackTrace();
                                    ToastUtils.showToast("删除云端记录书籍失败！");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Transport or server errors leave the shelf untouched and only
                                // show a toast.
                                ToastUtils.showToast("删除云端记录书籍失败！");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
        }

        // Runs after both buttons, so cancel reaches dismiss twice. The Disposable is never kept,
        // so closing the dialog does not stop a request already sent.
        dissDialog();
    }


}
