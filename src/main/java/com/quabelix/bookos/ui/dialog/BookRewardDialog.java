/*
 * Shows a fixed-width reward prompt for one book that can't be cancelled, and handles its two
 * buttons. The constructor builds the dialog. showView shows it while the host Activity is alive,
 * picks the message from the book's full flag and binds both buttons to onClick. Confirm opens a
 * login prompt for a logged-out user; otherwise it launches BookAboutActivity with a reward URL
 * built from the book's id and encoded name. Cancel posts message 34 to the caller's Handler.
 * Either button then dismisses the main dialog, unless the login prompt took over.
 */
package com.quabelix.bookos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.BookEntity;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.ui.activity.BookAboutActivity;
import com.quabelix.bookos.ui.activity.LoginActivity;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.ScreenUtils;
import com.quabelix.bookos.utils.UrlUtils;

public class BookRewardDialog implements View.OnClickListener {
    private static BookRewardDialog mInstance = null;
    private BookEntity mBkInfo;
    private TextView rewardContent;

    private Context mContext;
    private Dialog dialog;
    private Handler mHandler;

    public static BookRewardDialog getInstance(Context context, Handler handler, BookEntity bkInfo) {
        return mInstance == null ? new BookRewardDialog(context, handler, bkInfo) : mInstance;
    }

    private BookRewardDialog(Context context, Handler handler, BookEntity bkInfo) {
        this.mHandler = handler;
        this.mContext = context;
        this.mBkInfo = bkInfo;
        this.dialog = new Dialog(mContext, R.style.NoticeDialog);

        this.dialog.setContentView(R.layout.dialog_book_reward);
        // Back key and outside touches can't close it, so the dialog closes only through its
        // buttons.
        dialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Width is 70% of the screen width; for example, a 1080 px screen gives (int) 756.0 = 756
        // px.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.7);
        dialog.getWindow().setAttributes(layoutParams);
    }

    public void showView() {
        // A context that is not an Activity, or is finishing, skips show() but still runs the view
        // binding below.
        if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            dialog.show();
        }

        rewardContent = (TextView) dialog.findViewById(R.id.reward_content);
        // Full flag 1 and 0 select the two messages; any other value leaves the layout's own text
        // in place.
        if (mBkInfo.getFullFlag() == 1) {
            rewardContent.setText(mContext.getResources().getString(R.string.reward_content_01));
        } else if (mBkInfo.getFullFlag() == 0) {
            rewardContent.setText(mContext.getResources().getString(R.string.reward_content_00));
        }

        dialog.findViewById(R.id.book_reward_sure).setOnClickListener(this);
        dialog.findViewById(R.id.book_reward_cancel).setOnClickListener(this);
    }

    private void dissDialog() {
        if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.book_reward_sure:
                // A logged-out user gets the login prompt instead; returning here skips
                // dissDialog, so this dialog stays open beneath it.
                if (!UserSharedPreferences.getInstance().isLogin()) {
                    loginDialog(mHandler);
                    return;
                }

                Intent intent = new Intent(mContext, BookAboutActivity.class);
                // The article name is URI-encoded so spaces or non-ASCII characters keep the query
                // string intact; the numeric id is appended as-is.
                String dashangUrl = "https://appdata.reader.example/ireader/app/bookinfo?op=dashang&siteid=300&articleid=" + mBkInfo.getArticleId() + "&articlename=" + Uri.encode(mBkInfo.getArticleName());
                intent.putExtra("url", UrlUtils.makeUserUrl(dashangUrl));
                mContext.startActivity(intent);
                break;
            case R.id.book_reward_cancel:
                mHandler.sendEmptyMessage(34);
                break;
        }

        // Reached after either button and after any unlisted id; only the login branch's return
        // bypasses it.
        dissDialog();

    }

    /**
     * Builds a separate prompt that can't be cancelled, reusing the add-to-bookstore layout with
     * its tip text replaced by the not-logged-in message. Confirm opens LoginActivity only when
     * online, passing the stored user name and password encoded into the login URL. Cancel sends
     * message 34 to the given handler, the same message as the reward dialog's cancel.
     */
    private void loginDialog(final Handler handler) {
        final Dialog loginDialog = new Dialog(mContext, R.style.NoticeDialog);
        loginDialog.setContentView(R.layout.dialog_add_bookstore);
        loginDialog.setCancelable(false);

        AppCompatTextView btnSure = loginDialog.findViewById(R.id.bookRead_add_bookstore);
        AppCompatTextView btnCancel = loginDialog.findViewById(R.id.bookRead_cancel_bookstore);
        AppCompatTextView tips = loginDialog.findViewById(R.id.bookstore_menu_local_reading);
        tips.setText(mContext.getResources().getString(R.string.not_login_prompt));

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the network check, so offline the tap only closes the prompt.
                loginDialog.dismiss();
                if (NetworkUtils.isConnected(mContext)) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    String loginPath = "https://appdata.reader.example/ireader/app/userinfo?op=toLogin&uname=" + Uri.encode(UserSharedPreferences.getInstance().getUserName()) +
                            "&pass=" + Uri.encode(UserSharedPreferences.getInstance().getPass());
                    intent.putExtra("url", UrlUtils.makeWebUrl(loginPath));
                    mContext.startActivity(intent);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialog.dismiss();
                handler.sendEmptyMessage(34);
            }
        });

        // No null check is needed here because instanceof is false for null.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            loginDialog.show();
        }

    }

}
