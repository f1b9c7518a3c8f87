/*
 * Lets a user who is online and logged in choose current-chapter download (0) or whole-book
 * download (1), optionally with automatic chapter subscription, and then starts the download
 * service. showView shows the non-cancelable dialog, marks the recommended wording in red in the
 * first radio label, binds the click listeners and looks up the radio group. On confirm, the
 * checked radio sets downType. The book's info is then fetched, stored in the local database, and
 * only after that handed to the download service with downType, followed by an EventBus message
 * with code 2. Toggling the checkbox calls the subscription API at once.
 */
package com.quabelix.bookos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.BookEntity;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.ScreenUtils;
import com.quabelix.bookos.utils.ToastUtils;

import io.com.quabelix.easylib.bean.EventMessage;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class DownLoadBookDialog implements View.OnClickListener {

    private Context mContext;
    private Dialog mDialog;
    private static DownLoadBookDialog instance;
    private RadioButton radioButton;
    private RadioGroup mRadioGroup;
    private CheckBox mCheckBox;
    private String articleId;
    /**
     * Stays at its previous value, 0 at first, when no radio in download_group is checked, because
     * the switch below only reacts to the two known ids.
     */
    private int downType = 0; //0：当前章下载 1：全本下载

    private DownLoadBookDialog(Context context, String vArticleId) {
        mContext = context;
        articleId = vArticleId;
        mDialog = new Dialog(mContext, R.style.NoticeDialog);
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.dialog_book_download);
        WindowManager.LayoutParams dialogParams = mDialog.getWindow().getAttributes();
        // For example, 0.7 × 1080 gives a width of 756 pixels.
        dialogParams.width = (int) (ScreenUtils.getScreenWidth() * 0.7);
        mDialog.getWindow().setAttributes(dialogParams);
    }

    /**
     * Returns the stored instance when one is set; otherwise it builds a new dialog for this
     * article id.
     */
    public static DownLoadBookDialog getInstance(Context context, String vArticleId) {
        return instance == null ? new DownLoadBookDialog(context, vArticleId) : instance;
    }

    public void showView() {
        if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog.show();
        }
        radioButton = mDialog.findViewById(R.id.current_chp_down);
        String originStr = mContext.getResources().getString(R.string.current_chatper_download);
        String compared = mContext.getResources().getString(R.string.bookstore_recommend);
        // replaceAll treats compared as a regular expression and wraps every match in a red font
        // tag, so any regex-special characters in that string change what is matched.
        String replaceStr = originStr.replaceAll(compared, "<font color='#ff0000'>" + compared + "</font>");
        // Html.fromHtml turns the font tag into colored text inside the radio label.
        radioButton.setText(Html.fromHtml(replaceStr));

        // The radio buttons share this listener, but onClick has no case for their ids, so tapping
        // one only changes the group's checked state.
        mDialog.findViewById(R.id.current_chp_down).setOnClickListener(this);
        mDialog.findViewById(R.id.all_chp_down).setOnClickListener(this);
        mCheckBox = mDialog.findViewById(R.id.auto_order_check);
        mCheckBox.setOnClickListener(this);
        mDialog.findViewById(R.id.cancel_download).setOnClickListener(this);
        mDialog.findViewById(R.id.prompt_download).setOnClickListener(this);

        mRadioGroup = mDialog.findViewById(R.id.download_group);
    }


    private void dissDialog() {
        if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_download:
                dissDialog();
                break;
            case R.id.auto_order_check:
                // By the time the listener runs, the CheckBox has already toggled, so checked
                // sends "1" and unchecked sends "0". Each shows its toast before the server
                // replies.
                if (mCheckBox.isChecked()) {
                    ToastUtils.showToast(R.string.start_auto_subscription);
                    autoOrderChapter(articleId, "1");
                } else {
                    ToastUtils.showToast(R.string.close_auto_subscription);
                    autoOrderChapter(articleId, "0");
                }
                break;
            case R.id.prompt_download:
                // The network is checked before login. Failing either check shows a toast and
                // leaves the dialog open.
                if (NetworkUtils.isConnected(mContext)) {
                    if (UserSharedPreferences.getInstance().isLogin()) {
                        switch (mRadioGroup.getCheckedRadioButtonId()) {
                            case R.id.current_chp_down:
                                downType = 0;
                                break;
                            case R.id.all_chp_down:
                                downType = 1;
                                break;
                        }
                        if (mCheckBox.isChecked()) {
                            // A checked box sends "1" again on confirm, even if the toggle already
                            // sent it.
                            autoOrderChapter(articleId, "1");
                        }
                        BookApis.getInstance().getBookInfo(articleId, new Observer<ResponseBody>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    BookEntity mBkInfo = BookEntity.parse(new String(responseBody.bytes()));
                                    // The constant is on the left, so a null code simply fails the
                                    // check. A non-matching code or an empty dataList ends with no
                                    // toast.
                                    if ("0000".equals(mBkInfo.getCode())) {
                                        if (mBkInfo.dataList!=null&&mBkInfo.dataList.size()>0){
                                            // Only the first entry of dataList is stored. The
                                            // service starts only when the insert does not return
                                            // -1.
                                            if (DataBaseManager.getInstance().insertBookInfo(mBkInfo.dataList.get(0))!=-1){
                                                // downType is read from the dialog when the reply
                                                // arrives, so it holds the value set by the latest
                                                // confirm.
                                                AppUtils.startDownLoadChapterService(
                                                        DownLoadBookDialog.this.mContext,
                                                        DownLoadBookDialog.this.articleId,
                                                        mBkInfo.dataList.get(0).getArticleName(),
                                                        DownLoadBookDialog.this.downType
                                                );
                                                EventBus.getDefault().post(new EventMessage(2,null));
                                            }else {
                                                ToastUtils.showToast(R.string.bkstore_add_fail);
                                            }
                                        }
                                    }
                                } catch (IOException e) {
                                    // An unreadable body only prints the stack trace and shows
                                    // nothing to the user.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any request failure shows the generic network error toast.
                                ToastUtils.toastNetErrorMsg();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                        // Dismissed as soon as the request is sent, before its reply. The
                        // Disposable is not kept, so closing does not stop the request.
                        dissDialog();
                    } else { ToastUtils.toastLogin(); }
                } else { ToastUtils.toastNetErrorMsg(); }
                break;
        }
    }

    /***
     * 自动订阅  0为关闭  1为开启
     *
     * @param articleId
     * @param autoOderType
     */
    private void autoOrderChapter(String articleId, String autoOderType) {
        // A non-"0000" reply shows the server's message. A null bean or an unreadable body
        // leave the user unaware that the change was not applied.
        BookApis.getInstance().autoSubscriberChapter(articleId, autoOderType, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    MessageBean bean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                    if (bean != null) {
                        if (!bean.getCode().equals("0000")) {
                            ToastUtils.showToast(bean.getMessage());
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed subscription call shows the network error toast after the on/off toast
                // that was already shown.
                ToastUtils.toastNetErrorMsg();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
