/*
 * Fetches up to three limited-free books and shows their covers and titles in a popup at 70% of
 * screen width, opening a detail page when a cover is tapped. showView binds three image slots and
 * three text slots from parallel id arrays, then requests page "1" with size "3". The dialog is
 * shown only from the response callback, once at least three books have arrived and the host
 * Activity is alive. tempList keeps the fetched books so the cover listener can map a tapped
 * view's index to a book. Cancel and every cover tap close the dialog.
 */
package com.quabelix.bookos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.BookEntity;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.activity.BookAboutActivity;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.ScreenUtils;
import com.quabelix.bookos.utils.UrlUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class LimitFreeDialog extends AppCompatActivity implements View.OnClickListener {
    private Context mContext;
    private Dialog mDialog;
    private static LimitFreeDialog instance;
    private ImageView[] imageViews;
    /**
     * Index i in imageIds, textIds and the fetched list all refer to the same book, so the arrays
     * must keep the same length and order.
     */
    private int[] imageIds = {R.id.limit_image_01, R.id.limit_image_02, R.id.limit_image_03};
    private TextView[] textViews;
    private int[] textIds = {R.id.book_name_01, R.id.book_name_02, R.id.book_name_03};
    /**
     * Starts empty and is replaced by the server's list. The cover listener reads it by index.
     */
    private List<BookEntity> tempList;

    private LimitFreeDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context, R.style.NoticeDialog);
        mDialog.setContentView(R.layout.dialog_limit_free);
        WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
        attributes.width = (int) (ScreenUtils.getScreenWidth() * 0.7);
        mDialog.getWindow().setAttributes(attributes);

        tempList = new ArrayList<>();
    }

    /**
     * The static field is never assigned, so this always builds a new dialog for the given
     * context.
     */
    public static LimitFreeDialog getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        return new LimitFreeDialog(context);
    }

    public void showView() {
        // Views are looked up on every call, so repeated showView calls rebind the same layout.
        imageViews = new ImageView[imageIds.length];
        for (int i = 0; i < imageIds.length; i++) {
            imageViews[i] = mDialog.findViewById(imageIds[i]);
            imageViews[i].setOnClickListener(onClickListener);
        }

        textViews = new TextView[textIds.length];
        for (int i = 0; i < textIds.length; i++) {
            textViews[i] = (TextView) mDialog.findViewById(textIds[i]);
        }

        mDialog.findViewById(R.id.limit_free_cancle).setOnClickListener(this);
        // When offline, no request is made, no dialog appears and the user gets no message.
        if (NetworkUtils.isConnected(mContext)) {
            BookApis.getInstance().getLimitBook("1", "3", new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        BookEntity bookEntity = BookEntity.parse(new String(responseBody.bytes()));
                        // A null entity or list, or a destroyed host Activity, returns before any
                        // Glide call, because Glide rejects a destroyed Activity.
                        if (bookEntity == null) return;
                        if (bookEntity.dataList == null) return;
                        if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()) return;
                        tempList = bookEntity.dataList;
                        // Loops over the whole server list while there are only three slots, so
                        // the requested size of "3" keeps i in range. For example, two books fill
                        // slots 0 and 1 only.
                        for (int i = 0; i < bookEntity.dataList.size(); i++) {
                            BookEntity bookEntry = bookEntity.dataList.get(i);
                            Glide.with(mContext).load(bookEntry.getCover()).placeholder(R.mipmap.default_cover).error(R.mipmap.default_cover).into(imageViews[i]);
                            textViews[i].setText(bookEntry.getArticleName());
                        }

                        // With fewer than three books, the dialog stays hidden and the partly
                        // filled views are never seen.
                        if (tempList.size() < 3) return;

                        if (mContext != null && mContext instanceof Activity) {
                            if (!((Activity) mContext).isFinishing()) {
                                mDialog.show();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Dismisses only when the context is an Activity that is not finishing.
     */
    private void dissDialog() {
        if (mContext != null && mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                mDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.limit_free_cancle:
                dissDialog();
                break;
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Matches the tapped view's id against imageIds to find its index i, then opens
            // BookAboutActivity with an article URL built from tempList.get(i) through
            // UrlUtils.makeUserUrl. If the list has no entry at i, or that entry is null, no
            // activity starts.
            if (tempList != null) {
                for (int i = 0; i < imageIds.length; i++) {
                    if (imageIds[i] == view.getId()) {
                        Intent intent = new Intent(mContext, BookAboutActivity.class);
                        if (tempList == null) break;
                        if (tempList.size() <= i) break;
                        if (tempList.get(i) == null) break;
                        intent.putExtra("url", UrlUtils.makeUserUrl("https://appdata.reader.example/ireader/app/bookinfo?op=showbookinfo&articleid=" + tempList.get(i).getArticleId()));
                        mContext.startActivity(intent);
                    }
                }
            }
            // Runs on every cover tap, whether or not a book page was opened.
            dissDialog();
        }
    };
}
