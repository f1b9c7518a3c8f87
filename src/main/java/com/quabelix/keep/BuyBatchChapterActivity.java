/*
 * Shows the price of a chapter purchase for one book and buys it, with book id, chapter ids,
 * chapter orders and name taken from the launching Intent. On creation a background task fetches
 * the price quote into bkChipBuyInfo and fills the views. The confirm button then either opens the
 * top-up screen or starts the purchase task, based on that quote and the cached login balance. A
 * successful purchase stores a starting chapter order, opens the book through BkInfoParse.freeRead
 * and finishes the screen. A checkbox and its row switch server-side auto-ordering for the book
 * and mirror the choice in ReadSetting.
 */
package com.quabelix.keep;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabelix.bean.BkChipBuyInfo;
import com.quabelix.bean.BkInfo;
import com.quabelix.bean.BuyCalculationInfo;
import com.quabelix.bean.ResponseResult;
import com.quabelix.bookos.R;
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

/**批量订阅章节订阅页面
 */
public class BuyBatchChapterActivity extends Activity implements View.OnClickListener {

	
	private AppContext appContext;
	private AppManager appManager;
	private TextView titleView;
	private TextView vipLevel;
	private ImageView imageBack;
	private TextView chapterName;
	private TextView bookName;
	private TextView dischptEgold;
	private TextView confirmBuy;
	private TextView chapterEglod;
	private TextView overageEglod;
	/**
	 * Holds a default-constructed object until GetBuyChapterInfoAsync accepts a quote, so onClick
	 * compares against its default chpegold if the user confirms before the quote arrives.
	 */
	private BkChipBuyInfo bkChipBuyInfo;
	private String chipids; // 批量定阅章节id
	private String chporders; // 批量定阅文章的章节序号
	private String articleid;
	private String articlename;
	private int flag = 0; // 3 为批量购买
	/**
	 * Loading dialog shared by GetBuyChapterInfoAsync and dismissed in onDestroy;
	 * BuySpecifiedChapter keeps its own separate dialog.
	 */
	private LoadingDialog dialog;
	private CheckBox autoOrderCheckBox;
	private LinearLayout autoOrderBtn;
	private ReadSetting readSetting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_batch_buy_chapter);
		appContext = (AppContext) getApplication();
		appManager = AppManager.getAppManager();
		appManager.addActivity(this);
		// A missing "status" extra gives 1, so only an explicit 3 takes the batch request path.
		flag = getIntent().getIntExtra("status", 1);
		bkChipBuyInfo = new BkChipBuyInfo();
		chipids = getIntent().getStringExtra("chipids");
		articleid = getIntent().getStringExtra("articleid");
		articlename = getIntent().getStringExtra("articlename");
		chporders = getIntent().getStringExtra("chporders");
		
		readSetting = ReadSetting.getIntance(this);

		initView();
	}
	
	

	private void initView() {

		dischptEgold = (TextView) findViewById(R.id.dischpt_egold);
		dischptEgold.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		dischptEgold.getPaint().setAntiAlias(true);
		
		vipLevel = (TextView) findViewById(R.id.vip_level);
		titleView = (TextView)findViewById(R.id.title_text);
		chapterEglod = (TextView)findViewById(R.id.chapter_eglod);
		confirmBuy = (TextView)findViewById(R.id.confirm_buy_chapter);
		chapterName = (TextView)findViewById(R.id.chapter_name);
		bookName = (TextView)findViewById(R.id.book_name);
		overageEglod = (TextView)findViewById(R.id.overage_eglod);
		imageBack = (ImageView)findViewById(R.id.image_back);
		autoOrderCheckBox = (CheckBox) findViewById(R.id.auto_order_check);
		
		
		imageBack.setOnClickListener(this);
		confirmBuy.setOnClickListener(this);
		titleView.setText("订阅信息");
		bookName.setText(articlename);
		// With status 3 the quote asks for chapter "-1" and type 3; otherwise it sends the
		// chporders string with type 0.
		if (flag == 3) {
			new GetBuyChapterInfoAsync().execute(articleid.trim(), "-1", "3");
			confirmBuy.setText("确认订阅");
		} else {
			new GetBuyChapterInfoAsync().execute(articleid.trim(), chporders, "0");
			confirmBuy.setText("确认订阅");
		}
		
		// The saved state is applied before the listener is attached below, so this initial
		// setChecked does not send an auto-order request.
		if (readSetting.getAutoOrderStatus(Integer.parseInt(articleid.trim())) == 1) {// 已经开过自动订阅
			autoOrderCheckBox.setChecked(true);
		} else {
			autoOrderCheckBox.setChecked(false);
		}
		
		autoOrderBtn = (LinearLayout) findViewById(R.id.auto_order_next_chapter);
		autoOrderBtn.setOnClickListener(this);
		autoOrderCheckBox = (CheckBox) findViewById(R.id.auto_order_check);
		// Each change sends the new state (1 on, 0 off) with the book id to the server and also
		// stores it locally per book id.
		autoOrderCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					new AutoOrderChapterTask().execute(1, Integer.parseInt(articleid.trim()));
					readSetting.setAutoOrderStatus(Integer.parseInt(articleid.trim()), 1);
				} else {
					new AutoOrderChapterTask().execute(0, Integer.parseInt(articleid.trim()));
					readSetting.setAutoOrderStatus(Integer.parseInt(articleid.trim()), 0);
				}
				
			}
		});
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
        MobclickAgent.onPageStart(BuyBatchChapterActivity.class.getSimpleName()); 
        MobclickAgent.onResume(this);          
	}



	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(BuyBatchChapterActivity.class.getSimpleName()); 
        MobclickAgent.onPause(this);
	}



	@Override
	public void onClick(View v) {
		
		if (v == confirmBuy) {// 充值,支付
			// A non-numeric cached balance counts as 0.00; for example a balance of "12.5" against
			// a chpegold of 20 opens BuyWapActivity instead of buying.
			if (Float.parseFloat(StringUtils.isNum(appContext.getLoginInfo().getEgold().trim())?appContext.getLoginInfo().getEgold().trim():"0.00") < bkChipBuyInfo.chpegold) { // 书海币不足,充值
				Intent intent = new Intent(this, BuyWapActivity.class);
				startActivity(intent);
			} else {
				// Sends the chipids string as given and the quoted chpegold as the amount.
				new BuySpecifiedChapter(Integer.parseInt(articleid), chipids, bkChipBuyInfo.chpegold).execute();
			}

		}else if (v == imageBack) {
			appManager.finishActivity(BuyBatchChapterActivity.class);
		}else if (v == autoOrderBtn) {
			// Tapping the row flips the checkbox and sends the matching 0 or 1 request for this
			// book.
			if (autoOrderCheckBox.isChecked()) {// 关闭选取
				autoOrderCheckBox.setChecked(false);
				new AutoOrderChapterTask().execute(0, Integer.parseInt(articleid.trim()));
			} else {
				autoOrderCheckBox.setChecked(true);
				new AutoOrderChapterTask().execute(1, Integer.parseInt(articleid.trim()));
			}
		}

	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a dialog that is still showing is dismissed, so a window is not left attached to
		// the destroyed activity.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
		}
		appManager.finishActivity(BuyBatchChapterActivity.class);
	}

	/**
	 * Buys the given chapters for the given amount; construct and execute it on the UI thread,
	 * since the constructor shows a dialog.
	 */
	public class BuySpecifiedChapter extends AsyncTask<String, Integer, BuyCalculationInfo> {
		private int bookId;
		private String chpId;
		private float money;
		private LoadingDialog dialog;

		public BuySpecifiedChapter(int bookid, String chpId, float money) {
			this.bookId = bookid;
			this.chpId = chpId;
			this.money = money;
			dialog = new LoadingDialog(BuyBatchChapterActivity.this);
			dialog.show();
		}

		@Override
		protected BuyCalculationInfo doInBackground(String... params) {
			BuyCalculationInfo buyCalculationInfo = null;

			try {
				// Any AppException or NumberFormatException leaves the result null, which
				// onPostExecute reports as a failed payment.
				buyCalculationInfo = ApiClient.getBuySpecifiedChapter(appContext, bookId, chpId, money);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (AppException e) {
				e.printStackTrace();
			}
			return buyCalculationInfo;
		}

		protected void onPostExecute(BuyCalculationInfo result) {
			dialog.dismiss();
			if (result == null) {
				UIHelper.ToastMessage(BuyBatchChapterActivity.this, "支付失败， 请重试");
			} else {
				// Only errorcode 9 is treated as success; any other non-null result ends with the
				// dialog dismissed and no message.
				if (result.getErrorcode() == 9) { // 支付成功
					UIHelper.ToastMessage(BuyBatchChapterActivity.this, "支付成功");
					appContext.updateUserEgold(String.valueOf(result.getCureglod()));
					
					BkInfo bkInfo = new BkInfo();
					bkInfo.setArticleId(Integer.parseInt(articleid.trim()));
					bkInfo.setArticleName(articlename);
					bkInfo.setBkbmUrl(bkInfo.getBkbmUrl());
					bkInfo.setBkType(2);// 就是网络书籍
					// With no chporders reading starts at chapter 1; otherwise the first listed
					// order is used, so "5,6,7" stores 5.
					if (chporders == null || chporders.equals("")) {
						ReadSetting.getIntance(appContext).setChpOrder(bkInfo.getArticleId(), 1); // 从第一章开始
					} else {
						ReadSetting.getIntance(appContext).setChpOrder(bkInfo.getArticleId(), Integer.parseInt(chporders.split(",")[0])); // 付费章节的章节序号
					}
					bkInfo.setFlipTag(2);
					// The book is passed as type 2 with flip tag 2, and this screen is finished
					// right after it is opened.
					BkInfoParse.freeRead(appContext, BuyBatchChapterActivity.this, bkInfo);
					
					appManager.finishActivity(BuyBatchChapterActivity.class);
				}
			}
		}

	}

	/**
	 * Fetches the purchase quote; params are book id, chapter order string and a numeric type
	 * string.
	 */
	public class GetBuyChapterInfoAsync extends AsyncTask<String, Integer, BkChipBuyInfo> {

		public GetBuyChapterInfoAsync() {

			// The dialog is created only once per activity and not while finishing, so repeated
			// executions reuse whatever dialog exists.
			if (dialog == null) {
				if (!isFinishing()) {
					dialog = new LoadingDialog(BuyBatchChapterActivity.this);
					dialog.setCancelable(false); // 设置加载框不能被取消
					dialog.show();
				}
			}
		}

		@Override
		protected BkChipBuyInfo doInBackground(String... params) {

			BkChipBuyInfo buyChipInfo = null;
			try {
				// params[2] is trimmed and parsed, so "3" or "0" from initView becomes the request
				// type.
				buyChipInfo = ApiClient.getBuyChipInfo(BuyBatchChapterActivity.this.appContext, params[0], params[1], Integer.parseInt(params[2].trim()));
			} catch (AppException e) {
				e.printStackTrace();
			}

			return buyChipInfo;
		}

		@Override
		protected void onPostExecute(BkChipBuyInfo result) {
			super.onPostExecute(result);
			if (dialog != null) {
				dialog.dismiss();
			}
			if (result != null) {
				// Only errorcode 1 replaces bkChipBuyInfo and the cached balance; other codes
				// leave the screen showing the defaults.
				if (1 == result.errorcode) {
					bkChipBuyInfo = result;
					appContext.updateUserEgold(String.valueOf(result.egold));
					// 订阅信息
					chapterName.setText(result.chpname); // 章节名称
					dischptEgold.setText(result.chpegold + "书海币"); // 原价
					vipLevel.setText("VIP " + result.vip);
					chapterEglod.setText("特惠价" + result.dischptegold + "书海币");
					overageEglod.setText(String.valueOf(result.egold) + "书海币");
					// When the balance is below chpegold the button text changes, and onClick then
					// opens the top-up screen by its own balance check.
					if (result.egold < result.chpegold) { // 余额不足
						confirmBuy.setText("余额不足，请充值");
						overageEglod.setText(result.egold + "书海币");
					}

				}
			}
		}

	}

	/**
	 * Sends an auto-order switch with params on/off flag (1 or 0) then book id; the response is
	 * not read.
	 */
	public class AutoOrderChapterTask extends AsyncTask<Integer, Integer, ResponseResult> {
		@Override
		protected ResponseResult doInBackground(Integer... params) {
			ResponseResult result = null;
			try {
				result = ApiClient.autoOrderChapter(appContext, params[0], params[1]);
			} catch (AppException e) {
				e.printStackTrace();
			}
			return result;
		}
	}
	

}
