/*
 * Asks whether to add a book to the shelf. On confirmation it fetches that book's info from the
 * server and inserts the first returned entry into the local database. Either button sends message
 * 34 to the caller's Handler and then closes the dialog, so the caller is told at once rather than
 * when the request ends. A successful insert posts an event on the bus. Failures are shown as
 * toasts, with service or network wording chosen by current connectivity.
 */
package com.quabelix.bookos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.BookEntity;
import com.quabelix.bookos.databinding.DialogAddBookstoreBinding;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.ScreenUtils;
import com.quabelix.bookos.utils.ToastUtils;

import io.com.quabelix.easylib.bean.EventMessage;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class AddBookStoreDialog implements View.OnClickListener {
    private static AddBookStoreDialog instance = null;
    private final Context mContext;
    private final DialogAddBookstoreBinding viewBinding;
    private final Dialog dialog;
    private final Handler mHandler;
    /**
     * The book id sent with the info request when the add button is tapped.
     */
    private final String articleId;

    private AddBookStoreDialog(Context context, Handler handler, String articleId) {
        mContext = context;
        mHandler = handler;
        this.articleId = articleId;
        dialog = new Dialog(mContext, R.style.NoticeDialog);
        viewBinding = DialogAddBookstoreBinding.inflate(LayoutInflater.from(context));
        dialog.setContentView(viewBinding.getRoot());
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width is 70% of the screen width, so a 1080 px screen gives 756 px.
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.7);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Returns the static instance when it is set, and otherwise constructs a new dialog with these
     * arguments.
     */
    public static AddBookStoreDialog getInstance(Context context, Handler handler, String articleId) {
        if (instance == null) {
            return new AddBookStoreDialog(context, handler, articleId);
        } else {
            return instance;
        }
    }

    public void showView() {
        if (mContext != null && mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                dialog.show();
            }
        }

        // Listeners are set on each showView call, replacing any set before.
        viewBinding.bookReadAddBookstore.setOnClickListener(this);
        viewBinding.bookReadCancelBookstore.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bookRead_add_bookstore) {
            // The request runs asynchronously, so onNext is usually reached after this method has
            // already sent message 34 and dismissed the dialog.
            BookApis.getInstance().getBookInfo(articleId, new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    String result;
                    try {
                        // bytes() reads the whole body at once, and new String decodes it with the
                        // platform default charset.
                        result = new String(responseBody.bytes());
                        BookEntity bookInfo = BookEntity.parse(result);

                        // A null parse result counts as a failed request and is reported by
                        // connectivity.
                        if (bookInfo == null) {
                            if (NetworkUtils.isConnected(mContext)) {
                                ToastUtils.toastServiceError();
                            } else {
                                ToastUtils.toastNetErrorMsg();
                            }
                            return;
                        }

                        // Only code "0000" counts as success; any other code ends with no toast.
                        if ("0000".equals(bookInfo.getCode())) {

                            // Only the first entry is inserted even when several are returned, and
                            // an empty list does nothing.
                            if (bookInfo.dataList.size() > 0) {
                                long insert = DataBaseManager.getInstance().insertBookInfo(bookInfo.dataList.get(0));
                                // -1 is read as a failed insert, and any other value counts as
                                // added.
                                if (insert != -1) {
                                    ToastUtils.showToast(R.string.add_success);
                                    // 22: refresh the bookshelf
                                    EventBus.getDefault().post(new EventMessage(22, null));
                                } else {
                                    ToastUtils.showToast(R.string.bkstore_add_fail);
                                }
                            }
                        }
                    } catch (IOException e) {
                        // A failure to read the response body is logged and reported as a service error.
                        e.printStackTrace();
                        ToastUtils.toastServiceError();
                    }
                }

                // Request errors are reported as a service error when online, or a network error when offline.
                @Override
                public void onError(Throwable e) {
                    if (NetworkUtils.isConnected(mContext)) {
                        ToastUtils.toastServiceError();
                    } else {
                        ToastUtils.toastNetErrorMsg();
                    }
                }

                @Override
                public void onComplete() {

                }
            });

            // Sent right after subscribing, without waiting for the result.
            mHandler.sendEmptyMessage(34);

        } else if (id == R.id.bookRead_cancel_bookstore) {
            mHandler.sendEmptyMessage(34);
        }
        // Runs after either button.
        dismissDialog();

    }



    private void dismissDialog() {
        if (mContext != null && mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                dialog.dismiss();
            }
        }
    }
}
