/*
 * Lets the user browse device storage from the SD root and import a text file as a local book.
 * listFile fills FileListAdapter with the visible folders and txt or zip files of
 * mCurrentDirectory. Tapping a folder, the higher-path button or a zip changes mCurrentDirectory
 * and calls listFile again. Tapping a txt file stores it through DataBaseManager with an id one
 * below the current minimum; tapping a zip extracts its txt entries with unzip and then browses
 * the extraction folder.
 */
package com.quabelix.bookos.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseBindingActivity;
import com.quabelix.bookos.bean.BookEntity;
import com.quabelix.bookos.databinding.ActivityImportLocalBinding;
import com.quabelix.bookos.manager.AppManager;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.utils.FileUtils;
import com.quabelix.bookos.utils.ToastUtils;

import io.com.quabelix.easylib.bean.EventMessage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.greenrobot.eventbus.EventBus;

public class LocalBookActivity extends BaseBindingActivity implements View.OnClickListener {
    private static final String TAG = "LocalBookActivity";
    private ActivityImportLocalBinding viewBinding;

    /**
     * The /sdcard/ default is replaced in configViews by FileUtils.getSDPath() before anything is
     * listed.
     */
    private File mCurrentDirectory = new File("/sdcard/");
    private String rootPath;
    private FileListAdapter mAdapter;
    /**
     * TXT_FILE marks both txt and zip files; only FOLDER items are navigable.
     */
    public static final int TXT_FILE = 0;
    public static final int FOLDER = 1;

    /**
     * Suffix tests run on lowercased names and do not require a dot, so "notes.TXT" matches, as
     * does any name ending in "txt".
     */
    private final String mFileExt = "txt";
    private final String mFileExt2 = "zip";

    @Override
    public ViewBinding getViewBinding() {
        viewBinding = ActivityImportLocalBinding.inflate(getLayoutInflater());
        return viewBinding;
    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {
        viewBinding.localTitleLayout.systemBack.setOnClickListener(this);
        viewBinding.localTitleLayout.systemHome.setOnClickListener(this);
        viewBinding.localTitleLayout.systemSearch.setOnClickListener(this);
        viewBinding.localTitleLayout.systemSearch.setVisibility(View.GONE);
        viewBinding.localTitleLayout.windowTitle.setText(R.string.import_local_book);
        viewBinding.localHigherPath.setOnClickListener(this);
        // Starts hidden because the first listing is the root; listFile shows it in any other
        // folder.
        viewBinding.localHigherPath.setVisibility(View.GONE);
        mAdapter = new FileListAdapter(this);
        viewBinding.fileSelectLV.setAdapter(mAdapter);
        rootPath = FileUtils.getSDPath();
        mCurrentDirectory = new File(rootPath);
        listFile(mCurrentDirectory);
        viewBinding.fileSelectLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemId returns the position, so the id cast to int indexes the adapter
                // directly.
                if (mAdapter.getItemType((int) id) == FOLDER) {
                    String itemName = mAdapter.getItem((int) id).name;
                    // java.io.File drops the trailing slash, so getPath() stays comparable with
                    // rootPath in listFile.
                    String newPath = mCurrentDirectory.getPath() + "/" + itemName + "/";
                    if (!TextUtils.isEmpty(newPath)) {
                        mCurrentDirectory = new File(newPath);
                        listFile(mCurrentDirectory);
                    }
                } else {
                    // Any non-folder that does not end in "txt" is handled as a zip, since
                    // listFile only lists txt and zip files.
                    String itemName = mAdapter.getItem((int) id).name;

                    if (itemName.toLowerCase().endsWith(mFileExt)) {
                        try {
                            addLocalBook(mCurrentDirectory.getPath(), itemName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            // The archive is extracted into a "quabelix_book" folder beside it, and
                            // the browser then opens that folder so an extracted txt can be
                            // picked; on an extraction failure a message is shown and the
                            // listing stays put.
                            unzip(mCurrentDirectory.getPath() + File.separator + itemName, mCurrentDirectory.getPath() + File.separator + "quabelix_book");
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(R.string.bkstore_add_fail);
                            return;
                        }
                        String newPath = mCurrentDirectory.getPath() + File.separator + "quabelix_book";
                        if (!TextUtils.isEmpty(newPath)) {
                            mCurrentDirectory = new File(newPath);
                            listFile(mCurrentDirectory);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.system_back:
                finish();
                break;
            case R.id.system_home:
                AppManager.getAppManager().returnToHome(this);
                break;
            case R.id.system_search:
                startActivity(new Intent(this, BookAboutActivity.class));
                break;
            case R.id.local_higher_path:
                // getParent returns null at the filesystem root, which TextUtils.isEmpty treats as
                // empty, so the tap is ignored there.
                String parentDirectory = mCurrentDirectory.getParent();
                if (!TextUtils.isEmpty(parentDirectory)) {
                    mCurrentDirectory = new File(parentDirectory);
                    listFile(mCurrentDirectory);
                }
                break;
        }
    }

    /**
     * Registers a txt file as a book in the local database unless a book with the same base name
     * is already stored.
     */
    private void addLocalBook(String filePath, String fileFullName) {
        Log.d(TAG, "addLocalBook: " + filePath + "--------" + fileFullName);
        DataBaseManager dataBaseManager = DataBaseManager.getInstance();
        // The part before the last dot is the duplicate key, e.g. "novel.part1.txt" gives
        // "novel.part1"; a name with no dot is used whole.
        int dotIndex = fileFullName.lastIndexOf(".");
        String fileName = dotIndex >= 0 ? fileFullName.substring(0, dotIndex) : fileFullName;
        if (dataBaseManager.checkBook(fileName)) {
            ToastUtils.showToast(R.string.bkstore_add_isExist);
            return;
        }

        BookEntity newImportBook = new BookEntity(-1);
        // Each import takes an id one below the current minimum, e.g. a minimum of -4 gives -5.
        newImportBook.setArticleId(dataBaseManager.getMinId() - 1);
        newImportBook.setArticleName(fileName);
        // The cover field stores the file's full path, e.g. "/sdcard/books" and "a.txt" give
        // "/sdcard/books/a.txt".
        newImportBook.setCover(filePath+"/"+fileFullName);
        newImportBook.setBookType(-1);

        // A result of -1 is the only failure checked; on success an EventMessage with code 2 is
        // posted on the default bus before the toast.
        if (dataBaseManager.insertBookInfo(newImportBook) != -1) { //插入书籍数据库成功
            EventBus.getDefault().post(new EventMessage(2, null));
            ToastUtils.showToast(R.string.bkstore_add_success);
        } else {
            ToastUtils.showToast(R.string.bkstore_add_fail);
        }
    }

    /**
     * Rebuilds the adapter for aDirectory: clears it, updates the path label and the higher-path
     * button, then adds non-hidden folders and txt or zip files in the order listFiles returns
     * them.
     */
    private void listFile(File aDirectory) {
        mAdapter.clearItems();
        mAdapter.notifyDataSetChanged();
        viewBinding.fileSelectLV.postInvalidate();
        viewBinding.localFilePath.setText(aDirectory.getPath());

        // The button is hidden only when the path string equals rootPath exactly.
        if (!aDirectory.getPath().equals(rootPath)) {
            viewBinding.localHigherPath.setVisibility(View.VISIBLE);
        } else {
            viewBinding.localHigherPath.setVisibility(View.GONE);
        }
        // listFiles returns null for a non-directory or unreadable path, which leaves the list
        // empty.
        File[] files = aDirectory.listFiles();
        if (files != null && files.length > 0) {
            for (File currentFile : aDirectory.listFiles()) {
                // Names starting with a dot are skipped for folders and files alike.
                if (currentFile.getName().startsWith(".")) {
                    continue;
                }

                if (currentFile.isDirectory()) {
                    FileListItem itemImpl = new FileListItem();
                    itemImpl.name = currentFile.getName();
                    itemImpl.type = FOLDER;
                    mAdapter.addItem(itemImpl);
                } else if (checkExt(currentFile.getName().toLowerCase())) {
                    FileListItem itemImpl = new FileListItem();
                    itemImpl.name = currentFile.getName();
                    itemImpl.type = TXT_FILE;
                    mAdapter.addItem(itemImpl);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        viewBinding.fileSelectLV.postInvalidate();
    }

    private boolean checkExt(String aName) {
        return aName.endsWith(mFileExt) || aName.endsWith(mFileExt2);
    }

    /**
     * One row: the entry's bare name plus TXT_FILE or FOLDER.
     */
    private class FileListItem {
        public String name;
        public int type;
    }

    private class FileListAdapter extends BaseAdapter {
        private final Context mContext;
        private final Vector<FileListItem> mItems = new Vector<>();

        public FileListAdapter(Context aContext) {
            mContext = aContext;
        }

        public void addItem(FileListItem it) {
            mItems.add(it);
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public FileListItem getItem(int position) {
            return mItems.elementAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public int getItemType(int pos) {
            return getItem(pos).type;
        }

        public void clearItems() {
            mItems.clear();
        }

        /**
         * Inflates a fresh row on each call; FOLDER items get the folder icon and every other
         * item, zips included, gets the txt icon.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.import_file_item, null);

            TextView fileTextView = layout.findViewById(R.id.filelist_textview_item_content);
            fileTextView.setText(getItem(position).name);

            ImageView imageView = layout.findViewById(R.id.filelist_image_item);
            if (getItem(position).type == FOLDER) {
                imageView.setImageResource(R.mipmap.file_icon);
            } else {
                imageView.setImageResource(R.mipmap.txt_icon);
            }
            return layout;
        }
    }

    /**
     * Copies each txt entry of the archive at unzipfile into decodeDir, keeping its relative path
     * inside the archive; every other entry is skipped.
     */
    private void unzip(String unzipfile, String decodeDir) throws Exception {
        //以GBK编码打开压缩文件
        ZipFile zf = new ZipFile(unzipfile, "GBK");
        BufferedInputStream bis = null;
        try {
            Enumeration e = zf.getEntries();
            ZipEntry ze2;
            // The trailing separator keeps a sibling such as "quabelix_book2" from passing the
            // startsWith check meant for "quabelix_book".
            String decodeDirCanonical = new File(decodeDir).getCanonicalPath() + File.separator;
            while (e.hasMoreElements()) {
                ze2 = (ZipEntry) e.nextElement();
                String entryName = ze2.getName();
                // Directory entries end with "/" and so are skipped too; the folders a file needs
                // are created below.
                if (!entryName.endsWith("txt")) {
                    continue;
                }
                // E.g. decodeDir "/d/quabelix_book" with entry "a/b.txt" gives
                // "/d/quabelix_book/a/b.txt", while entry "../c.txt" resolves to "/d/c.txt" and
                // fails the prefix test.
                String path = decodeDir + File.separator + entryName;
                //跳过解压后会落在目标目录之外的条目
                if (!new File(path).getCanonicalPath().startsWith(decodeDirCanonical)) {
                    continue;
                }
                //因为是file所以需要去掉文件的绝对路径获取到上一级名称，不然下面就会出现没有目录的BUG
                File decodeFile = new File(path.substring(0, path.lastIndexOf("/")));
                if (!decodeFile.exists()) {
                    decodeFile.mkdirs();
                }

                BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(path));
                try {
                    bis = new BufferedInputStream(zf.getInputStream(ze2));
                    //用缓冲区读取内容并写入输出流
                    byte[] readContent = new byte[1024];
                    // Copies in 1024-byte chunks until read returns -1; each write uses readCount,
                    // so a short final chunk is written without stale bytes.
                    int readCount = bis.read(readContent);
                    while (readCount != -1) {
                        bos.write(readContent, 0, readCount);
                        readCount = bis.read(readContent);
                    }
                } finally {
                    // Each entry's streams are closed before the next entry is read.
                    try {
                        bos.close();
                    } finally {
                        if (bis != null) {
                            bis.close();
                        }
                    }
                }
            }
        } finally {
            // bis still refers to the last entry's stream, already closed in the inner finally,
            // and closing a BufferedInputStream again has no further effect; zf is closed even if
            // that close throws.
            try {
                if (bis != null) {
                    bis.close();
                }
            } finally {
                zf.close();
            }
        }
    }
}
