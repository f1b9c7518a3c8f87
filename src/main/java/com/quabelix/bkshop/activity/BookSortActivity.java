/*
 * Shows the books of one category, named by the intent extra "classTypeName", in a plain WebView
 * under a title bar. loadUrl builds the category address in SORT from a fixed servlet address and
 * the encoded name, then either loads it or shows the error layout when offline. MyWebViewClient
 * keeps navigation in this view, shows a loading dialog while a page loads, and swaps in a bundled
 * repair page on errors. Page script can call two methods on the object named "demo", bookDetail
 * and alert, which post their work onto myHandler. loadingDialog is nulled after each dismiss, so
 * the next page start can create a new one.
 */
package com.quabelix.bkshop.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quabelix.bookos.R;
import com.quabelix.bookos.util.StringUtils;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppManager;
import com.quabelix.common.UIHelper;
import com.quabelix.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * 书籍分类页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class BookSortActivity extends Activity implements View.OnClickListener {
	private TextView windowTitle; // window头标题

	private LoadingDialog loadingDialog;

	private ImageView back; // 返回按钮
	private Button reload; // 重新加载数据的操作
	private LinearLayout errorLayout; // 加载失败的布局
	private Context mContext;

	private AppContext appContext;
	private WebView myWebView;
	
	
	private WebSettings webSettings;
	private Handler myHandler;
	/**
	 * Used both as the window title and as the category parameter of the request address.
	 */
	private String classTypeName;

	private ProgressBar progressBar;

	/**
	 * Rebuilt on every loadUrl call; it stays empty until the first call.
	 */
	private String SORT = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview_add_title);

		AppManager.getAppManager().addActivity(this);

		appContext = (AppContext) getApplication();
		myHandler = new Handler();

		mContext = this;
		PushAgent.getInstance(mContext).onAppStart(); // 集成友盟推送
		windowTitle = (TextView) findViewById(R.id.title_text);
		classTypeName = getIntent().getStringExtra("classTypeName");
		windowTitle.setText(classTypeName);

		back = (ImageView) findViewById(R.id.image_back);
		back.setOnClickListener(this);
		reload = (Button) findViewById(R.id.reload);
		reload.setOnClickListener(this);
		errorLayout = (LinearLayout) findViewById(R.id.view_load_fail);

		progressBar = (ProgressBar) findViewById(R.id.web_progressbar);
		myWebView = (WebView) findViewById(R.id.my_webview);

		webSetting(); // 对WebView 设置支持Javascript做参数配置

		// Clients are attached before the first load, so that load's start and finish reach them.
		myWebView.setWebViewClient(new MyWebViewClient());
		myWebView.setWebChromeClient(new MyWebChromeClient());

		loadUrl(); // 加载Url
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(BookSortActivity.class.getSimpleName());// 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(BookSortActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
		if (loadingDialog != null && !isFinishing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * WebView 设置
	 */
	private void webSetting() {
		webSettings = myWebView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		myWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		myWebView.setFocusable(true); // 设置获取焦点
		myWebView.setBackgroundResource(R.drawable.webview_bg);
		myWebView.setBackgroundColor(0x00FFFFFF); // 透明背景
		myWebView.addJavascriptInterface(new Object() {
			// 跳入书籍详情
			@JavascriptInterface
			public void bookDetail(final String articleid) {
				myHandler.post(new Runnable() {
					public void run() {
						// The id is checked and parsed untrimmed; any value that StringUtils.isNum
						// rejects is dropped silently.
						if (StringUtils.isNum(articleid)) {
							toBookDetail(Integer.parseInt(articleid));
						}
					}
				});
			}
			// 弹出提示信息
			@JavascriptInterface
			public void alert(final String content) {
				myHandler.post(new Runnable() {
					public void run() {
						UIHelper.ToastMessage(mContext, content);
					}
				});
			}
		}, "demo");
	}

	private void toBookDetail(int articleId) {
		Intent intent = new Intent(mContext, BookDetailActivity.class);
		intent.putExtra("bookid", articleId);
		startActivity(intent);
	}


	/**
	 * 加载分类url
	 */
	private void loadUrl() {
		myWebView.clearCache(true);
		myWebView.clearHistory();
		// Uri.encode escapes the name for use in a query, so "Sci Fi" is sent as "Sci%20Fi".
		SORT = "http://appdata.novel-portal.example/book_server/apps//bookDetailServlet?op=toClassify&classTypeName="
				+ Uri.encode(classTypeName);

		// This page has no refresh widget, so being offline only shows the error layout and a
		// toast.
		if (!appContext.isNetworkConnected()) {
			errorLayout.setVisibility(View.VISIBLE);
			UIHelper.toastNetErrorMsg(mContext);
		} else {
			myWebView.loadUrl(SORT);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			finish();
		} else if (v == reload) {
			loadUrl();
		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (loadingDialog == null && !isFinishing()) {
				loadingDialog = new LoadingDialog(BookSortActivity.this);
				loadingDialog.show();
			}
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Runs for the repair page too, so the error layout is hidden once the repair page has
			// finished loading.
			errorLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			if (loadingDialog != null && !isFinishing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// The single-column layout set next is not reset anywhere in this class, so it also
			// applies to pages loaded later.
			myWebView.loadUrl("file:///android_asset/repair/repair.html");
			myWebView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			if (loadingDialog != null && !isFinishing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}
	}

	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// newProgress runs from 0 to 100; the bar is hidden again in onPageFinished.
			progressBar.setProgress(newProgress);
			progressBar.postInvalidate();
		}
	}
}
