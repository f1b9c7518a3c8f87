/*
 * A bound Android service that downloads book chapters in the background and stores each one in
 * the local chapter table and as a chapter file. Clients send messages through the Messenger:
 * UPDATE_BOOK starts UpdateSingleBook and CACHE_CHAPTER starts CacheChapter. Each job runs as a
 * chain of steps. handler or upBookHandler picks the next chapter, an AsyncTask fetches it with
 * ApiClient, and its onPostExecute posts the next message. A chain ends when a step posts nothing.
 * The two chains keep separate position fields but share the database helpers, and isUpdate allows
 * only one book update at a time.
 */
package com.quabelix.read;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.quabelix.bean.BkChipInfo;
import com.quabelix.bean.BkInfo;
import com.quabelix.bean.DLOrderBean;
import com.quabelix.bookos.util.BookFileUtil;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.ReadSetting;
import com.quabelix.common.UIHelper;
import com.quabelix.dbase.DBBkChpInfo;
import com.quabelix.dbase.DBBkbaseInfo;

/**
 * 阅读本地服务
 */
@SuppressLint("HandlerLeak")
public class SReadSrevice extends Service {

	/**
	 * service接收消息
	 */
	public static final int UPDATE_BOOK = 1;
	public static final int CACHE_CHAPTER = 2;
	private AppContext appContext;
	/**
	 * State of the prefetch chain: articleId and chapterOrder are the book and the last chapter
	 * order reached, cacheCount is how many passes to run, and downLoadCount is how many have run.
	 */
	private int articleId = 0;
	private int chapterOrder = 0;
	private int cacheCount = 0;
	private int downLoadCount = 0;
	private DBBkbaseInfo dbBkbaseInfo;
	/**
	 * Set by UpdateSingleBook and cleared wherever the update chain stops; it is also sent in
	 * every progress broadcast.
	 */
	private boolean isUpdate = false;
	private DBBkChpInfo dbBkChpInfo;
	private String bookName = "";

	@Override
	public void onCreate() {
        super.onCreate();
        appContext = (AppContext) getApplication();
        dbBkChpInfo = new DBBkChpInfo(appContext);
        dbBkbaseInfo = new DBBkbaseInfo(appContext);
    }
	
	@Override
	public IBinder onBind(Intent intent) {
		// Clients reach the service only by sending messages to this binder, which delivers them
		// to IncomingHandler.
		return messenger.getBinder();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

    /**
     * Resets the counters and starts the chain. Calling it while a chain is running overwrites the
     * shared fields, so the running chain continues with the new book and count.
     */
    public void CacheChapter(int index, int aid, int cpo) {
        articleId = aid;
        chapterOrder = cpo;
        cacheCount = index;
        downLoadCount = 0;
        handler.sendEmptyMessage(0);
    }

	@SuppressLint("HandlerLeak")
	private class IncomingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
		    // Both cases dereference obj, so every message must carry a BkInfo.
		    BkInfo bkInfo = (BkInfo) msg.obj;

			switch (msg.what) {
			case UPDATE_BOOK:// 更新本书
			    UpdateSingleBook(bkInfo, bkInfo.getArticleId(), 1, true);
				break;
			case CACHE_CHAPTER:// 加载数据
			    // With auto-order status 1 only one chapter is prefetched, otherwise five,
			    // starting after the chapter order saved in ReadSetting.
			    if (ReadSetting.getIntance(appContext).getAutoOrderStatus(bkInfo.getArticleId()) == 1) { 	//判断是否自动订阅状态
			        CacheChapter(1, bkInfo.getArticleId(), ReadSetting.getIntance(appContext).getChpOrder(bkInfo.getArticleId()));
                } else {
                	CacheChapter(5, bkInfo.getArticleId(), ReadSetting.getIntance(appContext).getChpOrder(bkInfo.getArticleId()));
				}
				break;
			}
			super.handleMessage(msg);

		}
	}

	/**
	 * 本地服务
	 */
	final Messenger messenger = new Messenger(new IncomingHandler());

	/**
	 * Highest chapter order the update may reach; it comes from the book table, or from the BkInfo
	 * when that table holds 0.
	 */
	private int newChapter;
	/**
	 * 所购买的章节
	 */
	private String[] orders;
	private BkChipInfo bkChipInfo;

	/**
	 * 本地服务加载线程
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {

			switch (msg.what) {
			case 0:
				if (downLoadCount < cacheCount) {
					// A chapter is downloaded when the one after chapterOrder is missing from the
					// table or has no file; otherwise the chain skips ahead without network
					// access.
					bkChipInfo = dbBkChpInfo.getNextChp(articleId, chapterOrder);

					if (bkChipInfo == null) {
						new DownChapter().execute(articleId, chapterOrder);
					} else {
						if (!BookFileUtil.checkFile(articleId, bkChipInfo.getChpId(), bkChipInfo.getIsFree())) {
							new DownChapter().execute(articleId, chapterOrder);
						} else {
							// The queued message runs only after this dispatch returns on the same
							// thread, so the increment below is already applied when it is
							// handled.
							handler.sendEmptyMessage(0);
							chapterOrder++;
						}
					}
				}
				// Counts every pass, so with cacheCount 5 message 0 acts on passes 0 to 4 and does
				// nothing afterwards.
				downLoadCount ++;
				
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 获取任务
	 */
	private class GetDownloadOrderTask extends AsyncTask<String, Integer, DLOrderBean> {
		@Override
        protected DLOrderBean doInBackground(String... params) {
            DLOrderBean dBean = null;

            try {
                // params[0] is the user name and params[1] the article id; an AppException leaves
                // null, which ends the update in onPostExecute.
                dBean = ApiClient.getDownloadOrder(appContext, params[0],
                        params[1]);
            } catch (AppException e) {
                e.printStackTrace();
            }
            return dBean;
        }

        @Override
        protected void onPostExecute(DLOrderBean result) {
            if (result != null && result.getErrorCode() == 1
                    && !TextUtils.isEmpty(result.getChipOrders())) {
                // For "3,4,7" the chain starts at chapter 3, and orderIndicator becomes 1,
                // pointing at "4".
                orders = result.getChipOrders().split(",");
                orderIndicator = 0;
                currentChapterOrder = Integer.parseInt(orders[orderIndicator++]);
                upBookHandler.sendEmptyMessage(3);
            } else {
                isUpdate = false;
            }
        }
	}

	private int currentChapterOrder = 1;
	private int upArticleid = 0;
	/**
	 * 是否需要下载
	 */
	private boolean isdownload = true;
	/**
	 * Null when the starting chapter is not stored locally; message 3 then downloads without
	 * checking the order list.
	 */
	private BkChipInfo upBkChipInfo;
	public Handler upBookHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case 2:
				new GetDownloadOrderTask().execute(new String[] {
						appContext.getUserName(),
						String.valueOf(upArticleid).trim() });
				break;
			case 3:
				// Without a network the update ends here and isUpdate is cleared, so a new update
				// can start.
				if(!appContext.isNetworkConnected()){
					UIHelper.toastNetErrorMsg(appContext);
					isUpdate = false;
					break;
				}
				if (upBkChipInfo == null && currentChapterOrder <= newChapter) {
					new DownChapterSingleBook(isdownload).execute(upArticleid, currentChapterOrder);
				} else {
					if (currentChapterOrder <= newChapter && orderIndicator < orders.length) {
						BkChipInfo be = dbBkChpInfo.getNextChp(upArticleid,currentChapterOrder);
						if (be == null) {
							new DownChapterSingleBook(isdownload).execute(upArticleid, currentChapterOrder);
							sendBroad(upArticleid);
						} else {
							if (!BookFileUtil.checkFile(upArticleid, be.getChpId(), be.getIsFree())) {
								new DownChapterSingleBook(isdownload).execute(upArticleid,currentChapterOrder);
								sendBroad(upArticleid);
							} else {
								// The chapter is already on disk, so the chain moves to the next
								// purchased order without a download.
								currentChapterOrder = Integer.parseInt(orders[orderIndicator++]);
								upBookHandler.sendEmptyMessage(3);
							}
						}
					} else {
						// isUpdate is cleared before sendBroad, so receivers see the update as
						// finished.
						isUpdate = false;
						UIHelper.ToastMessage(appContext, "下载完成");
						sendBroad(upArticleid);
					}
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 订阅数组下标
	 */
	private int orderIndicator = 0;

	/**
	 * 发送广播，更新已缓存章节
	 */
	private void sendBroad(int articleId) {
	    Intent intent = new Intent();
	    intent.putExtra("articleId", articleId);
	    intent.putExtra("isUpdate", isUpdate);
	    intent.setAction("com.quabelix.bookos.book.download");
	    sendBroadcast(intent);
	}

	/**
	 * 加载单本书(下载)
	 */
	public class DownChapterSingleBook extends
			AsyncTask<Integer, Integer, BkInfo> {

	    private boolean isDownLoad = true;

		public DownChapterSingleBook(boolean doanload) {
			isDownLoad = doanload;
		}

		@Override
		protected BkInfo doInBackground(Integer... params) {

			BkInfo bkInfo = null;
			try {
				// The second argument is the chapter order itself, unlike DownChapter, which asks
				// for the following one.
				bkInfo = ApiClient.getBookChp(appContext, params[0],params[1], 2, isDownLoad);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return bkInfo;
		}

		@Override
		protected void onPostExecute(BkInfo result) {
			super.onPostExecute(result);
			// Once every purchased order has been used, the chain stops after this download and
			// resets the index for the next update.
			if (orderIndicator >= orders.length) {
				isUpdate = false;
				UIHelper.ToastMessage(appContext, "下载完成");
				orderIndicator = 0;
			} else {

				// Advances before the result is checked. With "3,4,7", finishing chapter 3 selects
				// 4 and finishing 4 selects 7. Finishing 7 then meets the check above and ends the
				// update.
				currentChapterOrder = Integer.parseInt(orders[orderIndicator++]);
				if (result != null && result.getErrorCode() != 0) {
					// Code 7 moves on to the chapter just selected without saving anything. Code
					// 16 stops the update and shows the server's message.
					if (result.getErrorCode() == 7) {
						upBookHandler.sendEmptyMessage(3);
					} else if (result.getErrorCode() == 16) {
						isUpdate = false;
						UIHelper.ToastMessage(appContext, result.getErrorMessage());
					} else {
						if (result.stdetail != null && result.stdetail.size() != 0) {
						try {
							// Once a chapter is saved, message 3 takes the order-list path on its
							// later passes.
							upBkChipInfo = result.stdetail.get(0);
							dbBkChpInfo.insertBkChp(result.stdetail.get(0));
                            BookFileUtil.saveFile(
                                    result.stdetail.get(0).getArticleId(),
                                    result.stdetail.get(0).getChpId(), result
                                            .stdetail.get(0).getIsFree(),
                                    result.stdetail.get(0).getContent());

						} catch (AppException e) {
						}
						}
						upBookHandler.sendEmptyMessage(3);
					}
				} else {
					upBookHandler.sendEmptyMessage(3);
				}
			}
		}
	}
	
	/**
	 * 下载下一章节
	 */
	public class DownChapter extends
	AsyncTask<Integer, Integer, BkInfo> {
		@Override
		protected BkInfo doInBackground(Integer... params) {
			
			BkInfo bkInfo = null;
			try {
				// Asks for the chapter after params[1], the last order the chain reached.
				bkInfo = ApiClient.getBookChp(appContext, params[0], params[1] + 1, 2, true);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return bkInfo;
		}
		
		@Override
		protected void onPostExecute(BkInfo result) {
			super.onPostExecute(result);
			// A null result or code 0 continues the chain. A nonzero code other than 7 with no
			// chapter detail posts nothing, so the chain stops there.
			if (result != null && result.getErrorCode() != 0 ) {
				if (result.getErrorCode() == 7) {
					handler.sendEmptyMessage(0);
				} else if (result.stdetail != null && result.stdetail.size() != 0) {
					try {
						// The chain's position jumps to the order of the chapter the server
						// returned, so the next lookup starts after it.
						chapterOrder = result.stdetail.get(0).getChiporder();
						dbBkChpInfo.insertBkChp(result.stdetail.get(0));
						BookFileUtil.saveFile(result.stdetail.get(0).getArticleId(), result.stdetail.get(0).getChpId(), result
								.stdetail.get(0).getIsFree(), result.stdetail.get(0).getContent());
					} catch (AppException e) {
					}
					handler.sendEmptyMessage(0);
				}
			} else {
				handler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * 更新数据
	 */
    public void UpdateSingleBook(BkInfo upBkInfo, int articleid, int cOrder, boolean isdl) {
        // Only one book update runs at a time. A second call only reports the running book, and
        // the running update's fields are left as they are.
        if (isUpdate) {
            UIHelper.ToastMessage(appContext, "正在下载" + bookName + "，请稍后...");
        } else {
            upBkChipInfo = dbBkChpInfo.getCurChp(articleid, cOrder);

            newChapter = dbBkbaseInfo.getNewOrder(articleid);
            // A stored newest order of 0 falls back to the value carried by the message's BkInfo.
            if (newChapter == 0) {
                newChapter = upBkInfo.getNewchpOrder();
            }

            isdownload = isdl;
            UIHelper.ToastMessage(appContext, "开始下载");
            upArticleid = articleid;
            // Message 2 is handled after this method returns, so isUpdate is already true when the
            // order request starts.
            upBookHandler.sendEmptyMessage(2);
            isUpdate= true;
            bookName = dbBkbaseInfo.getBookName(upArticleid);
        }
    }
}
