/*
 * Shows the price of one chapter and buys it with the user's coin balance. onCreate reads the book
 * and chapter identity from the launching Intent, and initView starts GetBuyChapterInfoAsync,
 * whose result fills the price views and is kept in bkChipBuyInfo for the balance check in
 * onClick. A status of 9 takes the ids from plain extras (articleId, chapid, chapmoney,
 * chapterOrder, isFree); any other status takes them from the serialized BkInfo and BkChipInfo
 * extras. The confirm button stores the auto-order choice and runs BuySpecifiedChapter, which on
 * success updates the balance, saves the reading position in ReadSetting and finishes the page.
 * Both network tasks share loadingDialog, which onPause and onDestroy dismiss.
 */
package com.quabelix.keep;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabelix.bean.BkChipBuyInfo;
import com.quabelix.bean.BkChipInfo;
import com.quabelix.bean.BkInfo;
import com.quabelix.bean.BuyCalculationInfo;
import com.quabelix.bean.ResponseResult;
import com.quabelix.bkshop.activity.BatchByChapterActivity;
import com.quabelix.bookos.R;
import com.quabelix.bookos.task.CatalogTask;
import com.quabelix.bookos.util.StringUtils;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.AppManager;
import com.quabelix.common.BkInfoParse;
import com.quabelix.common.ReadSetting;
import com.quabelix.common.UIHelper;
import com.quabelix.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 购买页
 *
 */
public class BuyChapterActivity extends Activity implements View.OnClickListener {

	private TextView titleView;
	private LoadingDialog loadingDialog;
	private TextView confirmBuy;
	private AppContext appContext;
	private AppManager appManager;
	private TextView chapterName;
	private TextView bookName, dischptEgold;
	private TextView chapterEglod;
	private TextView overageEglod;
	private TextView batchBuyChapter;
	private ImageView imageBack;
	/**
	 * Created empty so onClick can read chpegold before the price request answers; replaced only
	 * when that request returns errorcode 1.
	 */
	private BkChipBuyInfo bkChipBuyInfo;
	/**
	 * Picks where ids come from: 9 uses the plain extras, any other value uses bkInfo and
	 * chipInfo; 2 and 3 also change what happens after a successful purchase.
	 */
	private int status = 0;
	private LinearLayout autoOrderBtn;
	private int articleId = 0;
	private String articleName = "";
	private String chapId;
	private String isFree;
	private String chapmoney;
	private ReadSetting readSetting;
	private CheckBox autoOrderCheckBox;
	// 传过来的参数
	private BkInfo bkInfo;
	private BkChipInfo chipInfo;
	private TextView vipLevel;
	private String chapterOrder;
	// 全部订阅
	private TextView allSubscriptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_chapter);
		appContext = (AppContext) getApplication();
		appManager = AppManager.getAppManager();
		appManager.addActivity(this);
		bkChipBuyInfo = new BkChipBuyInfo();

		// A missing extra gives status 1, which takes the bkInfo/chipInfo path.
		status = getIntent().getIntExtra("status", 1);
		chapterOrder = getIntent().getStringExtra("chapterOrder");
		articleId = getIntent().getIntExtra("articleId", 1);
		articleName = getIntent().getStringExtra("articlename");
		chapId = getIntent().getStringExtra("chapid");
		isFree = getIntent().getStringExtra("isFree");
		chapmoney = getIntent().getStringExtra("chapmoney");

		bkInfo = (BkInfo) getIntent().getSerializableExtra("bkinfo");
		chipInfo = (BkChipInfo) getIntent().getSerializableExtra("chapterInfo");
		// Copies the book id onto chipInfo so later code can use chipInfo.getArticleId() alone;
		// this needs bkInfo whenever chapterInfo is passed.
		if (chipInfo != null) {
			chipInfo.setArticleId(bkInfo.getArticleId());
		}
		readSetting = ReadSetting.getIntance(this);
		initView();
	}

	private void initView() {
		dischptEgold = (TextView) findViewById(R.id.dischpt_egold);
		chapterEglod = (TextView) findViewById(R.id.chapter_eglod);
		// The full price is struck through; the discounted price goes in dischptEgold.
		chapterEglod.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		chapterEglod.getPaint().setAntiAlias(true);
		vipLevel = (TextView) findViewById(R.id.vip_level);
		titleView = (TextView) findViewById(R.id.title_text);
		confirmBuy = (TextView) findViewById(R.id.confirm_buy_chapter);
		chapterName = (TextView) findViewById(R.id.chapter_name);
		bookName = (TextView) findViewById(R.id.book_name);
		overageEglod = (TextView) findViewById(R.id.overage_eglod);
		batchBuyChapter = (TextView) findViewById(R.id.batch_buy_chapter);
		imageBack = (ImageView) findViewById(R.id.image_back);
		autoOrderBtn = (LinearLayout) findViewById(R.id.auto_order_next_chapter);
		autoOrderCheckBox = (CheckBox) findViewById(R.id.auto_order_check);
		autoOrderCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Only a change to checked sends a request, with flag 1; unchecking sends
						// nothing here, and the autoOrderBtn branch sends 0 itself.
						if (isChecked) {
							if (status == 9) {
								new AutoOrderChapterTask().execute(
										1, articleId);
							} else {
								new AutoOrderChapterTask().execute(
										1,
										chipInfo.getArticleId());
							}
						}
					}
				});
		allSubscriptions = (TextView) findViewById(R.id.all_buy_chapter);
		allSubscriptions.setOnClickListener(this);
		// Restores the saved per-book choice, where 1 means on; since the listener is already
		// attached, a change to checked here also sends the flag-1 request.
		if (status == 9) {
			if (readSetting.getAutoOrderStatus(articleId) == 1) {
				autoOrderCheckBox.setChecked(true);
			} else {
				autoOrderCheckBox.setChecked(false);
			}
		} else {
			if (readSetting.getAutoOrderStatus(bkInfo.getArticleId()) == 1) {
				autoOrderCheckBox.setChecked(true);
			} else {
				autoOrderCheckBox.setChecked(false);
			}
		}
		autoOrderBtn.setOnClickListener(this);
		imageBack.setOnClickListener(this);
		batchBuyChapter.setOnClickListener(this);
		confirmBuy.setOnClickListener(this);
		titleView.setText("订阅信息");

		if (status == 9) {
			// A non-numeric chapterOrder skips the price request, so the views keep their layout
			// text and bkChipBuyInfo stays empty.
			if (StringUtils.isNum(chapterOrder.trim())) {
				new GetBuyChapterInfoAsync().execute(articleId,
						Integer.parseInt(chapterOrder));
			}
			bookName.setText(articleName);
		} else {
			new GetBuyChapterInfoAsync().execute(bkInfo.getArticleId(),
					chipInfo.getChiporder());
			bookName.setText(bkInfo.getArticleName());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(BuyChapterActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(BuyChapterActivity.class.getSimpleName());
		MobclickAgent.onPause(this);

		// Clearing the field lets the next GetBuyChapterInfoAsync constructor create and show a
		// fresh dialog.
		if (loadingDialog != null && !isFinishing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == confirmBuy) {
			if (TextUtils.isEmpty(appContext.getLoginInfo().getEgold().trim())) {
				UIHelper.ToastMessage(BuyChapterActivity.this, "获取书海币失败！");
			} else {
				// A non-numeric balance counts as 0.00; for example a balance of 12.5 against a
				// chpegold of 15 opens BuyWapActivity instead of buying.
				float min = Float.parseFloat(StringUtils.isNum(appContext
						.getLoginInfo().getEgold().trim()) ? appContext
						.getLoginInfo().getEgold().trim() : "0.00");// 当前账户余额
				if (min < bkChipBuyInfo.chpegold) {
					Intent intent = new Intent(BuyChapterActivity.this,
							BuyWapActivity.class);
					startActivity(intent);
				} else {
					// The auto-order choice is written to ReadSetting before the purchase, so it
					// is kept even if the purchase then fails.
					if (autoOrderCheckBox.isChecked()) { // 勾上自动订阅
						if (status == 9) {
							readSetting.setAutoOrderStatus(articleId,
									1);
						} else {
							readSetting.setAutoOrderStatus(
									bkInfo.getArticleId(), 1);
						}
					} else { // 取消自动订阅
						if (status == 9) {
							readSetting.setAutoOrderStatus(articleId,
									0);
						} else {
							readSetting.setAutoOrderStatus(
									bkInfo.getArticleId(), 0);
						}
					}

					if (status == 9) {
						// chapmoney and chapId come from string extras, so they are trimmed first
						// and chapmoney is parsed to an int.
						new BuySpecifiedChapter(articleId, chapId.trim(),
								Integer.parseInt(chapmoney.trim())).execute();
					} else {
						new BuySpecifiedChapter(chipInfo.getArticleId(),
								String.valueOf(chipInfo.getChpId()),
								chipInfo.getChpmoney()).execute();
					}
				}
			}
		} else if (v == batchBuyChapter) {
			if (!appContext.isNetworkConnected()) {
				UIHelper.toastNetErrorMsg(appContext);
			} else {
				if (status == 9) {
					batchByChapter(articleName, Integer.parseInt(chapId.trim()),
							articleId);
				} else {
					batchByChapter(bkInfo.getArticleName(), chipInfo.getChpId(),
							chipInfo.getArticleId());
				}
				// The batch page is opened first and this page is finished only when the network
				// is up.
				appManager.finishActivity(BuyChapterActivity.class);
			}
		} else if (v == imageBack) {
			appManager.finishActivity(BuyChapterActivity.class);
		} else if (v == autoOrderBtn) {
			// Flips the box and sends the flag for the new state: 0 when turning off, 1 when
			// turning on; setChecked(true) also fires the listener, which sends its own flag-1
			// request.
			int orderArticleId = status == 9 ? articleId : chipInfo.getArticleId();
			if (autoOrderCheckBox.isChecked()) {
				autoOrderCheckBox.setChecked(false);
				new AutoOrderChapterTask().execute(0, orderArticleId);
			} else {
				autoOrderCheckBox.setChecked(true);
				new AutoOrderChapterTask().execute(1, orderArticleId);
			}
		} else if (v == allSubscriptions) {
			// Hands the book and chapter order to BuyBatchChapterActivity with status 3, then
			// closes this page.
			Intent intent = new Intent(this, BuyBatchChapterActivity.class);
			intent.putExtra("status", 3);

			if (status == 9) {
				intent.putExtra("articleid", articleId);
				intent.putExtra("articlename", articleName);
				intent.putExtra("chporders", chapterOrder);
			} else {
				intent.putExtra("articleid", "" + bkInfo.getArticleId());
				intent.putExtra("articlename", bkInfo.getArticleName());
				intent.putExtra("chporders", chapterOrder);
			}
			startActivity(intent);
			AppManager.getAppManager().finishActivity(this);
		}
	}

	/**
	 * 批量章节购买
	 * 
	 * @param title
	 */
	public void batchByChapter(String title, int chpid, int articleid) {
		// Puts the device id, chapter id, book id and app version code into the query string, and
		// BatchByChapterActivity receives it as the "url" extra.
		String strUlr = "http://appdata.example/book_server/apps/bookDetailServlet?op=doBuyMore&osmac= "
				+ appContext.getOsMac() + "&chpid=" + chpid + "&articleid="
				+ articleid + "&appbookid= 0&apptype= 1&versioncode="
				+ appContext.getPackageInfo().versionCode;

		Intent intent = new Intent(BuyChapterActivity.this,
				BatchByChapterActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", strUlr);
		intent.putExtra("bkinfo", bkInfo);
		intent.putExtra("chapterInfo", chipInfo);
		startActivity(intent);
	}

	public class AutoOrderChapterTask extends
			AsyncTask<Integer, Integer, ResponseResult> {
		/**
		 * Holds the flag that was sent (1 for on, 0 for off) so onPostExecute knows which change
		 * failed.
		 */
		private int requested;

		@Override
		protected ResponseResult doInBackground(Integer... params) {
			requested = params[0];
			ResponseResult result = null;
			try {
				result = ApiClient.autoOrderChapter(appContext, params[0],
						params[1]);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// A null result means ApiClient threw; if turning on failed, the box is unchecked
			// again, and the listener sends nothing for an uncheck.
			if (result == null && !isFinishing()) {
				UIHelper.ToastMessage(BuyChapterActivity.this, "设置自动订阅失败，请重试");
				if (requested == 1) {
					autoOrderCheckBox.setChecked(false);
				}
			}
		}
	}

	/**
	 * 购买指定章节
	 */
	public class BuySpecifiedChapter extends
			AsyncTask<String, Integer, BuyCalculationInfo> {
		private int bookId;
		private String chpId;
		private int money;

		public BuySpecifiedChapter(int bookid, String chpId, int money) {
			this.bookId = bookid;
			this.chpId = chpId;
			this.money = money;

			// Runs on the UI thread, because the task is built in onClick; the dialog cannot be
			// cancelled while the purchase runs.
			loadingDialog = new LoadingDialog(BuyChapterActivity.this);
			loadingDialog.setCancelable(false);
			loadingDialog.show();
		}

		@Override
		protected BuyCalculationInfo doInBackground(String... params) {
			try {
				// The parameters passed to execute() are ignored; the ids and price come from the
				// constructor.
				return ApiClient.getBuySpecifiedChapter(appContext, bookId,
						chpId, money);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (AppException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(BuyCalculationInfo result) {
			if (!isFinishing() && loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (result == null) {
				UIHelper.ToastMessage(BuyChapterActivity.this, "支付失败， 请重试");
			} else {
				// Only errorcode 9 counts as success; any other code shows no message and leaves
				// the page open.
				if (result.getErrorcode() == 9) {
					UIHelper.ToastMessage(BuyChapterActivity.this, "支付成功");
					// The balance is replaced by cureglod, the amount the server reports after the
					// charge.
					appContext.updateUserEgold(String.valueOf(result
							.getCureglod()));
					// Statuses 2 and 3 hand bkInfo to BkInfoParse.buyRead; every other status
					// returns bkInfo to the caller through setResult and stores the bought chapter
					// as the reading position.
					if (status == 2 || status == 3) {
						BkInfoParse.buyRead(appContext,
								BuyChapterActivity.this, bkInfo);
					} else {
						Intent intent = new Intent();
						intent.putExtra("bookinfo", bkInfo);
						setResult(RESULT_OK, intent);
						appManager.finishActivity(BuyChapterActivity.class);
						ReadSetting readSetting = ReadSetting
								.getIntance(BuyChapterActivity.this);
						// For status 9 the position fields are parsed from the string extras, the
						// start offset is reset to 0, and the book is opened through CatalogTask
						// with a minimal BkInfo of type 2.
						if (status == 9) {
							readSetting.setChp(articleId,
									Integer.parseInt(chapId.trim()));
							readSetting.setBegin(articleId, 0);
							readSetting.setFree(articleId,
									Integer.parseInt(isFree.trim()));
							readSetting.setChpOrder(articleId,
									Integer.parseInt(chapterOrder.trim()));
							BkInfo bkInfo = new BkInfo();
							bkInfo.setArticleId(articleId);
							bkInfo.setBkType(2);
							CatalogTask.getInstance(BuyChapterActivity.this)
									.readBook(bkInfo);
						} else {
							readSetting.setChp(chipInfo.getArticleId(),
									chipInfo.getChpId());
							readSetting.setBegin(chipInfo.getArticleId(),
									0);
							readSetting.setFree(chipInfo.getArticleId(),
									chipInfo.getIsFree());
							readSetting.setChpOrder(chipInfo.getArticleId(),
									chipInfo.getChiporder());
						}
					}
					// Every successful purchase ends by finishing this page, including after
					// buyRead.
					appManager.finishActivity(BuyChapterActivity.class);
				}
			}
		}
	}

	public class GetBuyChapterInfoAsync extends
			AsyncTask<Integer, Integer, BkChipBuyInfo> {

		public GetBuyChapterInfoAsync() {
			// An existing dialog is reused, and none is shown once the activity is finishing.
			if (loadingDialog == null && !isFinishing()) {
				loadingDialog = new LoadingDialog(BuyChapterActivity.this);
				loadingDialog.setCancelable(false);
				loadingDialog.show();
			}
		}

		@Override
		protected BkChipBuyInfo doInBackground(Integer... params) {
			BkChipBuyInfo buyChipInfo = null;
			try {
				buyChipInfo = ApiClient.getBuyChipInfo(appContext,
						String.valueOf(params[0]), String.valueOf(params[1]),
						0);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return buyChipInfo;
		}

		@Override
		protected void onPostExecute(BkChipBuyInfo result) {
			super.onPostExecute(result);
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			// errorcode 1 marks a usable price answer; otherwise the old bkChipBuyInfo and view
			// text stay in place.
			if (result != null && 1 == result.errorcode) {
				bkChipBuyInfo = result;
				// The balance in the answer also refreshes the stored account balance that onClick
				// reads.
				appContext.updateUserEgold(String.valueOf(result.egold));

				chapterName.setText(result.chpname);
				chapterEglod.setText(result.chpegold + "书海币");
				vipLevel.setText("VIP " + result.vip);
				dischptEgold.setText("特惠价" + result.dischptegold + "书海币");
				overageEglod.setText(String.valueOf(result.egold) + "书海币");

				// Only the button label changes; onClick still compares balance and price itself,
				// e.g. a balance of 8 against a price of 10 shows the top-up label and a tap opens
				// BuyWapActivity.
				if (result.egold < result.chpegold) {
					confirmBuy.setText("余额不足，请充值"); // 充值
					overageEglod.setText(result.egold + "书海币");
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from the AppManager stack it joined in onCreate.
		appManager.finishActivity(BuyChapterActivity.class);

		// Dismisses a dialog that onPause left in place because the activity was finishing.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
