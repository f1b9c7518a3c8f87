/*
 * Lets the user browse the SD card from its root, showing folders and files whose names end in txt
 * or zip, and import a chosen text file as a local book record in the book database. onCreate sets
 * up the list, and ListFile refills the shared FileListAdapter for whatever directory
 * mCurrentDirectory holds. Item clicks, the parent-folder label and zip extraction each change
 * mCurrentDirectory and then call ListFile again. Picking an archive extracts its txt entries into
 * a quabelix_book subfolder of the current directory and lists that folder, so the user imports
 * the text from there.
 */
package com.quabelix.bkstore.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quabelix.bean.BkInfo;
import com.quabelix.bookos.R;
import com.quabelix.bookos.util.SDCardUtil;
import com.quabelix.common.AppException;
import com.quabelix.common.AppManager;
import com.quabelix.dbase.DBBkbaseInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

@SuppressLint("DefaultLocale")
public class LocalBookActivity extends Activity implements View.OnClickListener{
	/**
	 * Type codes stored in FileListItem.type. ListFile gives every listed file TXT_FILE, zip files
	 * included, so the click handler tells text from archive by name, not by type.
	 */
	public static final int TXT_FILE = 0;
	public static final int FOLDER = 1;
	/**
	 * Suffixes carry no leading dot and are matched with endsWith against lower-cased names.
	 */
	private static final String mFileExt = "txt";
	private static final String mFileExt2 = "zip";
	/**
	 * onCreate overwrites this with the SD card root before the first listing. After that it names
	 * the directory currently shown.
	 */
	private File mCurrentDirectory = new File("/sdcard/");
	private FileListAdapter mAdapter;
	private ListView mlvFileList;
	/**
	 * Clickable label that moves to the parent directory. ListFile hides it while the listing is
	 * at rootPath.
	 */
	private TextView higthPath;
	private TextView filePath;
	/**
	 * SD card root from SDCardUtil. ListFile compares it by exact path string to decide whether
	 * the up label shows.
	 */
	private String rootPath;
	private ImageView backBtn;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_import_local);
		AppManager.getAppManager().addActivity(this);
		PushAgent.getInstance(this).onAppStart();
		mlvFileList = (ListView) this.findViewById(R.id.openfile_listview_file_select);
		mAdapter = new FileListAdapter(this);
		mlvFileList.setAdapter(mAdapter);
		TextView titletext = (TextView) findViewById(R.id.title_text);
		titletext.setText("导入本地书籍");
		rootPath = SDCardUtil.getSDPath();
		mCurrentDirectory = new File(rootPath);
		backBtn = (ImageView) findViewById(R.id.image_back);
        backBtn.setOnClickListener(this);
		higthPath = (TextView) findViewById(R.id.local_higher_path);
		higthPath.setOnClickListener(this);
		// Hidden at start because the first listing is the root. ListFile decides its visibility
		// again on every refresh.
		higthPath.setVisibility(View.GONE);
		filePath = (TextView) findViewById(R.id.local_file_path);
		AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)  {
				String mPath = ""; 
				// getItemId returns the position, so id indexes straight into the adapter's item
				// vector.
				if(mAdapter.getItemType((int) id) == FOLDER){
					String folderName =mAdapter.getItem((int) id).name;
					mPath = mCurrentDirectory.getPath()+ "/" + folderName + "/";
					if(mPath != null && !mPath.equals("")){
						mCurrentDirectory = new File(mPath);
						ListFile(mCurrentDirectory);
					}
				}else{
					String fileName = mAdapter.getItem((int) id).name;
					// Names ending in txt are imported directly. Every other listed file reaches
					// the else branch and is treated as a zip archive.
					if(fileName.toLowerCase().endsWith(mFileExt)){
						try {
							addLocalBook(mCurrentDirectory.getPath(), fileName);
						} catch (AppException e) {
							e.printStackTrace();
						}
					}else{
						 try {
							// Output goes to a quabelix_book folder beside the archive. For
							// example, /sdcard/books/a.zip writes its txt entries under
							// /sdcard/books/quabelix_book.
							unzip(mCurrentDirectory.getPath()+ File.separator + fileName, mCurrentDirectory.getPath()+ File.separator + "quabelix_book");
						} catch (Exception e) {
							e.printStackTrace();
							// If extraction fails, a toast shows and the listing stays on the
							// current directory.
							Toast.makeText(LocalBookActivity.this, R.string.bkstore_add_fail,
									Toast.LENGTH_SHORT).show();
							return;
						}
						// After extraction the list switches to the output folder so the extracted
						// files can be picked. If the archive held no txt entries, that folder may
						// not exist, listFiles returns null and the list shows empty.
						mPath = mCurrentDirectory.getPath()+ File.separator  + "quabelix_book" ;
						if(mPath != null && !mPath.equals("")){
							mCurrentDirectory = new File(mPath);
							ListFile(mCurrentDirectory);
						}
					}
				}
			}
		};
		// 列文件
		ListFile(mCurrentDirectory);
		mlvFileList.setOnItemClickListener(itemClick);
	}
	
	@Override
	protected void onResume() {
	    super.onResume();       
	    MobclickAgent.onPageStart(LocalBookActivity.class.getSimpleName()); //统计页面
	    MobclickAgent.onResume(this);          //统计时长
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    // Pairs with the page-start and resume calls in onResume, so the page's tracked time
	    // closes when the activity leaves the foreground.
	    MobclickAgent.onPageEnd(LocalBookActivity.class.getSimpleName());
	    MobclickAgent.onPause(this);
	}

	@Override
	//返回上一级目录
	public void onClick(View v) {
		if(v == higthPath){
			// getParent returns null at the filesystem root. The check below catches that and
			// leaves the directory unchanged.
			String mPath = mCurrentDirectory.getParent();
			if(mPath != null && !mPath.equals("")){
				mCurrentDirectory = new File(mPath);
				ListFile(mCurrentDirectory);
			}
		}else if(v == backBtn){
			finish();
		}
	}


	/**
	 * Registers a text file as a book. The title is the file name minus its last extension, so
	 * 'novel.txt' gives 'novel' and a name without a dot stays whole. If checkBook finds the
	 * title, a toast shows and nothing is inserted. The new id is one below getMinId, so -3 gives
	 * -4; if getMinId throws, articleid stays -1 and becomes -2. Success is toasted only when
	 * insertBkinfo returns 0.
	 */
	private void addLocalBook(String filePath,String fileName) throws AppException {
		 DBBkbaseInfo dbBkinfo = new DBBkbaseInfo(this);
		 int dot = fileName.lastIndexOf(".");
		 String name = dot < 0 ? fileName : fileName.substring(0, dot); 
		 boolean isExist = dbBkinfo.checkBook(name);
		if (isExist) {
			Toast.makeText(this, R.string.bkstore_add_isExist,
					Toast.LENGTH_SHORT).show();
		} else {
			BkInfo bk = new BkInfo();
			int articleid = -1;
			try {
				articleid = dbBkinfo.getMinId(); 
			} catch (AppException e1) {
				e1.printStackTrace();
			}
			articleid--;
			bk.setArticleId(articleid);
			bk.setArticleName(name);
			bk.setBkbmUrl(filePath + "/" + fileName);
			bk.setBkType(1);
			try {
				int result = dbBkinfo.insertBkinfo(bk);
				if (result == 0) {
					Toast.makeText(this, R.string.bkstore_add_success,
							Toast.LENGTH_SHORT).show();
				}
			} catch (AppException e) {
				Toast.makeText(this,
						R.string.bkstore_add_fail,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	// 文件列表的自定义adapter
	private class FileListAdapter extends BaseAdapter {
		private Context mContext;
		/**
		 * Rebuilt on each ListFile call. Positions in this vector are the ids the click listener
		 * receives.
		 */
		private Vector<FileListItem> mItems = new Vector<FileListItem>();

		public FileListAdapter(Context context) {
			mContext = context;
		}

		public void addItem(FileListItem it) {
			mItems.add(it);
		}

		public int getCount() {
			return mItems.size();
		}

		public FileListItem getItem(int position) {
			return mItems.elementAt(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public int getItemType(int position) {
			return getItem(position).type;
		}

		public void clearItems() {
			mItems.clear();
		}

		/**
		 * Inflates a new row on each call and sets its text to the item name. FOLDER items get the
		 * folder icon and every other type gets the file icon.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater layoutInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout itemlayout = (LinearLayout) layoutInflater.inflate(
					R.layout.import_file_item, null);

			TextView tv = (TextView) itemlayout
					.findViewById(R.id.filelist_textview_item_content);
			tv.setText(this.getItem(position).name);
			ImageView iv = (ImageView) itemlayout
					.findViewById(R.id.filelist_image_item);

			if (this.getItem(position).type == FOLDER) {
				iv.setImageResource(R.drawable.folder_image);
			} else {
				iv.setImageResource(R.drawable.file_image);
			}

			return itemlayout;
		}
	}

	/**
	 * Holder for one row: the displayed name and a TXT_FILE or FOLDER code.
	 */
	private class FileListItem {
		public String name;
		public int type;

		public FileListItem() {
			super();
		}
	}

	@SuppressLint("DefaultLocale")
	private void ListFile(File aDirectory) {
		// Clears and notifies first, so the list empties even when the new directory cannot be
		// read.
		mAdapter.clearItems();
		mAdapter.notifyDataSetChanged();
		mlvFileList.postInvalidate();
	
		filePath.setText(aDirectory.getPath());
		if(!aDirectory.getPath().equals(rootPath)){
			higthPath.setVisibility(View.VISIBLE);
		}else{
			higthPath.setVisibility(View.GONE);
		}
		
		// listFiles returns null for a missing or unreadable directory. The list then stays empty.
		File[] files = aDirectory.listFiles();
		if (files != null && files.length > 0) {
			for (File f : aDirectory.listFiles()) {
				if (f.getName().startsWith(".")) { // 不显示特殊文件
					continue;
				}
				if (f.isDirectory()) {
					FileListItem fi = new FileListItem();
					fi.name = f.getName();
					fi.type = FOLDER;
					mAdapter.addItem(fi);
				} else if(checkExt(f.getName().toLowerCase())){
					FileListItem fi = new FileListItem();
					fi.name = f.getName();
					fi.type = TXT_FILE;
					mAdapter.addItem(fi);
				}
			}
		}
		// Second notify shows the refilled items once the loop has added them all.
		mAdapter.notifyDataSetChanged();
		mlvFileList.postInvalidate();
	}

	/**
	 * Expects a name that is already lower-cased, as ListFile passes it.
	 */
	private boolean checkExt(String itemName) {

		if(itemName.endsWith(mFileExt) || itemName.endsWith(mFileExt2)) 
			return true;
		else
			return false;
	}
	
	@SuppressWarnings("rawtypes")
	private void unzip(String zipFileName, String outputDirectory) throws Exception{
   // Reads entry names as GBK, so names stored in that encoding decode to the right characters.
   ZipFile zipFile=new ZipFile(zipFileName,"GBK");
   try {
   // Canonical output root with a trailing separator. Each entry's target path must resolve under
   // it.
   String outputRoot = new File(outputDirectory).getCanonicalPath() + File.separator;
   Enumeration e=zipFile.getEntries();
   BufferedInputStream bi = null;
   ZipEntry zipEntry = null;
   while(e.hasMoreElements()){
       zipEntry=(ZipEntry)e.nextElement();
       String name = zipEntry.getName();
       // Only entries whose names end in txt are written. Directory entries and all other files
       // are skipped.
       if(name.endsWith(mFileExt)){
       String path = outputDirectory + File.separator + name;
       // Skips any entry whose resolved path falls outside the output folder, such as a name
       // containing ../ segments.
       if (!new File(path).getCanonicalPath().startsWith(outputRoot)) {
           continue;
       }
       // Takes the parent folder from the last '/' and creates it with any missing ancestors
       // before the file is opened.
       String fileDir = path.substring(0, path.lastIndexOf("/"));
       File fileDirFile = new File(fileDir);
       if (!fileDirFile.exists()) {
     	          fileDirFile.mkdirs();
       }
       BufferedOutputStream  bos=new BufferedOutputStream(new FileOutputStream(path));
       try {
       bi=new BufferedInputStream(zipFile.getInputStream(zipEntry));
       // Copies in 1024-byte chunks until read returns -1.
       byte[] readContent = new byte[1024];
       int readCount = bi.read(readContent);
       while(readCount != -1)
       {
     	          bos.write(readContent, 0, readCount);
     	          readCount = bi.read(readContent);
       }
       } finally {
           // The nested finally closes the entry stream, then the output stream, even if the copy
           // fails. Resetting bi to null keeps the check after the loop from closing it a second
           // time.
           try {
               if (bi != null) {
                   bi.close();
                   bi = null;
               }
           } finally {
               bos.close();
           }
       }
       }
   }
   // 压缩包中没有txt文件时bi为null
   if (bi != null) {
       bi.close();
   }
   } finally {
   // The archive is closed on every path, including when an entry fails.
   zipFile.close();
   }
}
}
