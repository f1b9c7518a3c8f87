/*
 * Shows a per-book tool menu whose layout depends on the book. An article id of zero or less
 * selects the local layout; any other id selects the shop layout with detail, share, shortcut and
 * batch-delete actions. showView displays the menu, sets the book name and binds the delete button
 * used by both layouts. onClick runs the chosen action, sending delete and batch delete through a
 * login check that opens a login prompt when logged out. It then dismisses the menu.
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
import androidx.fragment.app.FragmentActivity;

import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.BookEntity;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.ui.activity.BookAboutActivity;
import com.quabelix.bookos.ui.activity.LoginActivity;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.ScreenUtils;
import com.quabelix.bookos.utils.ShortcutUtil;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;

public class BookToolDialog implements View.OnClickListener {
    private static BookToolDialog mInstance = null;
    private final Context mContext;
    private final BookEntity mBkInfo;
    private final Dialog mDialog;
    private final Handler mHandler;
    private Dialog loginDialog;

    public static BookToolDialog getInstance(Context context, Handler handler, BookEntity bkInfo) {
        return mInstance == null ? new BookToolDialog(context, handler, bkInfo) : mInstance;
    }


    private BookToolDialog(Context context, Handler handler, BookEntity bkInfo) {
        this.mContext = context;
        this.mHandler = handler;
        this.mBkInfo = bkInfo;
        this.mDialog = new Dialog(mContext, R.style.NoticeDialog);
        // Shop-only listeners are bound here because those views exist only in the shop layout;
        // e.g. an id of 0 or -5 picks the local layout and binds none of them.
        if (this.mBkInfo != null && this.mBkInfo.getArticleId() <= 0) {
            mDialog.setContentView(R.layout.dialog_book_tool_local);
        } else {
            mDialog.setContentView(R.layout.dialog_book_tool_shop);

            mDialog.findViewById(R.id.book_tool_bookdetail).setOnClickListener(this);
            mDialog.findViewById(R.id.book_tool_sharebook).setOnClickListener(this);
            mDialog.findViewById(R.id.book_tool_shortcut).setOnClickListener(this);

            mDialog.findViewById(R.id.book_tool_batch_deletebook).setOnClickListener(this);
        }

        WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        // 60% of screen width, so a 1080 px screen gives (int) 648.0 = 648 px.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.6);
        mDialog.getWindow().setAttributes(layoutParams);

    }

    public void showView() {
        if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog.show();
        }

        // Both layouts must contain book_tool_bookname and book_tool_deletebook, since these
        // lookups run whichever layout was chosen.
        TextView tvName = (TextView) mDialog.findViewById(R.id.book_tool_bookname);
        tvName.setText(mBkInfo.getArticleName());

        mDialog.findViewById(R.id.book_tool_deletebook).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.book_tool_bookdetail:
                // Offline shows the network-error toast and skips the launch, but the menu is
                // still dismissed below.
                if (!NetworkUtils.isConnected(mContext)) {
                    ToastUtils.toastNetErrorMsg();
                    break;
                }
                Intent intent = new Intent(mContext, BookAboutActivity.class);
                String path = "https://appdata.reader.example/ireader/app/bookinfo?op=showbookinfo&articleid=" + mBkInfo.getArticleId();
                intent.putExtra("url", UrlUtils.makeWebUrl(path));
                mContext.startActivity(intent);
                break;
            case R.id.book_tool_sharebook:
                // The share link and text embed the article id and name, and the cover is passed
                // to customShareBook along with them.
                String shareUrl = "http://m.reader.example/book/" + mBkInfo.getArticleId() + ".htm?qd=android";
                String shareText = mBkInfo.getArticleName() + "实在太好看了,快来过过瘾吧!-----来自悦读客户端!";
                AppUtils.customShareBook(mContext, shareUrl, mBkInfo.getCover(), shareText, mBkInfo.getArticleName());
                break;
            case R.id.book_tool_shortcut:
                if (NetworkUtils.isConnected(mContext)) {
                    // The shortcut is keyed by the article id as a string and is created only when
                    // online.
                    ShortcutUtil.addShortcut(mContext, mBkInfo.getArticleName(), Integer.toString(mBkInfo.getArticleId()), mBkInfo.getCover());
                } else {
                    ToastUtils.toastNetErrorMsg();
                }
                break;
            case R.id.book_tool_batch_deletebook:
                // Logged in sends message 3 to the caller's handler; logged out opens the login
                // prompt instead.
                if (UserSharedPreferences.getInstance().isLogin()) {
                    mHandler.sendEmptyMessage(3);
                } else {
                    loginDialog();
                }
                break;
            case R.id.book_tool_deletebook:
                if (UserSharedPreferences.getInstance().isLogin()) {
                    // Passes the same handler and book to DeleteBookDialog, which opens while this
                    // menu is dismissed.
                    DeleteBookDialog.getInstance(mContext, mHandler, mBkInfo).showView();
                } else {
                    loginDialog();
                }
                break;
        }

        dissDialog();
    }

    private void dissDialog() {
        if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog.dismiss();
        }
    }


    /**
     * Reuses the add-to-bookstore layout with the not-logged-in text. Confirm opens LoginActivity
     * with the encoded stored credentials only when online; cancel just closes the prompt. The
     * dialog is kept in the loginDialog field so the anonymous listeners can dismiss it, and each
     * call replaces the previous one.
     */
    private void loginDialog() {
        loginDialog = new Dialog(mContext, R.style.NoticeDialog);
        loginDialog.setContentView(R.layout.dialog_add_bookstore);
        loginDialog.setCancelable(false);

        AppCompatTextView btnSure = loginDialog.findViewById(R.id.bookRead_add_bookstore);
        AppCompatTextView btnCancel = loginDialog.findViewById(R.id.bookRead_cancel_bookstore);
        AppCompatTextView tips = loginDialog.findViewById(R.id.bookstore_menu_local_reading);
        tips.setText(mContext.getResources().getString(R.string.not_login_prompt));

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            }
        });

        // This cast requires a FragmentActivity context, unlike the instanceof checks used
        // elsewhere.
        if (!((FragmentActivity) mContext).isFinishing()) {
            loginDialog.show();
        }

    }

}
