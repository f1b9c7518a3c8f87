/*
 * Opens a book by picking a screen from bookType: 0 goes to ReadActivity, -1 to LocalReadActivity
 * with a local text file, 1 to ListenBookActivity and 2 to PdfWebViewActivity, and any other value
 * starts nothing. getInstance builds the one shared instance, and building it shows a loading
 * dialog that cannot be cancelled. readBook then dismisses that dialog and clears the shared
 * instance, so each open needs getInstance followed by exactly one readBook. For local books whose
 * catalog is not yet stored, SetLocalChpAsyncTask parses the file in the background and saves
 * chapters to the database and the catalog store.
 */
package com.quabelix.bookos.ui.read;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import com.quabelix.bookos.bean.CatalogEntity;
import com.quabelix.bookos.bean.ChapterEntity;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.ui.activity.ListenBookActivity;
import com.quabelix.bookos.ui.activity.PdfWebViewActivity;
import com.quabelix.bookos.ui.dialog.LoadingCallback;
import com.quabelix.bookos.ui.read.view.ReadActivity;
import com.quabelix.bookos.utils.CatalogUtil;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OpenReadBookTask {

    private static final String TAG = "OpenReadBookTask";
    /**
     * Held from getInstance until its readBook, which releases it, so each book opened gets the
     * context and loading dialog of the screen that opens it.
     */
    private static OpenReadBookTask openReadBookTask;
    private Dialog dialog;
    private final Context context;

    private OpenReadBookTask(Context context) {
        this.context = context;

        // The loading dialog is shown here, once for each book opened.
        if (dialog == null) {
            dialog = LoadingDialog.make(context, new LoadingCallback())
                    .create();
            dialog.show();
            dialog.setCancelable(false);
        }

    }

    public static OpenReadBookTask getInstance(Context context) {
        if (openReadBookTask == null) {
            openReadBookTask = new OpenReadBookTask(context);
        }
        return openReadBookTask;
    }

    /**
     * The dialog is dismissed and the instance released before any check, so an empty articleId or
     * no network still closes the dialog. For bookType -1, vTxtPath is the file path and
     * articleName the book name. For 1 it is the cover, and for 2 it is an optional PDF address.
     */
    public void readBook(int bookType, String articleId, int chapterId,
                         int chapterOrder, String vTxtPath, String articleName) {

        dialog.dismiss();
        openReadBookTask = null;

        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        // 检查网络
        boolean netConnected = NetworkUtils.isConnected(context);
        if (!netConnected) {
            ToastUtils.toastNetErrorMsg();
            return;
        }

        Intent intent = new Intent();
        Class clazz = null;
        if (bookType == 0) {
            clazz = ReadActivity.class;
            intent.putExtra("bookType", 0);
            intent.putExtra("articleId", articleId);
            // Chapter id and order go out as strings, e.g. chapterId 12 becomes "12".
            intent.putExtra("lastReadChapterId",
                    Integer.toString(chapterId));
            intent.putExtra("lastReadChapterOrder", Integer
                    .toString(chapterOrder));

            // vTxtPath is sent as an int only when articleName is exactly "readBookFromPayLog",
            // and there it must hold digits or parseInt throws.
            if (!TextUtils.isEmpty(vTxtPath) && !TextUtils.isEmpty(articleName)
                    && "readBookFromPayLog".equals(articleName)) {
                intent.putExtra("vTxtPath", Integer.parseInt(vTxtPath));
            }

        } else if (bookType == -1) {
            if (TextUtils.isEmpty(vTxtPath) || TextUtils.isEmpty(articleName)) {
                return;
            }

            intent.putExtra("articleId", articleId);
            intent.putExtra("bookName", articleName);
            intent.putExtra("bookPath", vTxtPath);

            // 异步解析目录
            if (CatalogUtil.getCatalog(context, articleId) == null
                    || CatalogUtil.getCatalog(context, articleId).size() == 0) {
                SetLocalChpAsyncTask setLocalChpAsyncTask = new SetLocalChpAsyncTask();
                setLocalChpAsyncTask.execute(articleId, vTxtPath);
            }
            clazz = LocalReadActivity.class;

        } else if (bookType == 1) {
            clazz = ListenBookActivity.class;
            ReadSettingSharedPreferences readSettingSharedPreferences = ReadSettingSharedPreferences
                    .getInstance();
            long txtArticleId = readSettingSharedPreferences
                    .getListenBookTxtArticleId(articleId);

            // Here articleId must be numeric, because parseInt throws on anything else. Unlike the
            // other types, chapterOrder goes as an int.
            intent.putExtra("articleId", Integer.parseInt(articleId));
            intent.putExtra("txtArticleId", txtArticleId);
            intent.putExtra("chapterId", Integer.toString(chapterId));
            intent.putExtra("chapterOrder", chapterOrder);
            intent.putExtra("bookCover", vTxtPath); // 听书的封面通过vTxtPath参数传入
        } else if (bookType == 2) {
            clazz = PdfWebViewActivity.class;
            intent.putExtra("bookName", articleName);

            // With no vTxtPath, the address is built from a fixed site path with articleId used as
            // both folder and file name. Otherwise vTxtPath is used as the address unchanged.
            if (TextUtils.isEmpty(vTxtPath)) {
                intent.putExtra("url", "http://www.novel-site.example/files/pdf/" + articleId + "/" + articleId + ".html");
            } else {
                intent.putExtra("url", vTxtPath);
            }
        }

        // clazz stays null for unknown bookType values, and also when bookType -1 lacks a path or
        // name because that branch returns early.
        if (clazz != null) {
            intent.setClass(context, clazz);
            context.startActivity(intent);
        }
    }

    /**
     * params[0] is the article id and params[1] the text file path. Each catalog entry becomes a
     * ChapterEntity whose chapter id is the entry's begin value and whose name is the entry's
     * text. Chapters are inserted into the database before the catalog is saved. An IOException or
     * an empty parse stores nothing, yet the task still returns true.
     */
    private class SetLocalChpAsyncTask extends
            AsyncTask<String, Integer, Boolean> {

            @Override
            protected Boolean doInBackground(String... params) {

            List<CatalogEntity> catalogList = null;
            try {
                catalogList = CatalogUtil.openBook(params[1]);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (catalogList != null && catalogList.size() > 0) {
                List<ChapterEntity> chapterEntities = new ArrayList<ChapterEntity>();
                for (int i = 0; i < catalogList.size(); i++) {
                    ChapterEntity mChapterEntity = new ChapterEntity(0);
                    // params[0] is parsed once per entry and must be numeric.
                    mChapterEntity.setArticleId(Integer.parseInt(params[0]));

                    CatalogEntity mCatalogEntity = catalogList.get(i);

                    mChapterEntity.setChapterId(mCatalogEntity.getBegin());
                    mChapterEntity.setChapterName(mCatalogEntity.getText());
                    chapterEntities.add(mChapterEntity);
                }
                DataBaseManager.getInstance().insertChapterList(chapterEntities);
                CatalogUtil.setLocalCatalog(context, params[0], catalogList);
            }

                return true;
            }

    }
}
