/*
 * Shows the about screen: it registers with AppManager, puts the app version into a label, and
 * routes every tap through one onClick. That onClick matches the clicked view by reference against
 * the stored fields and then opens the lead, help-center or feedback screen, opens the dialer,
 * closes the page, or calls openMarketPage. The static openMarketPage builds a market details URI
 * for a package name and starts it as a new task. It shows a toast when it cannot. onResume and
 * onPause pair the analytics page start and end calls under the class's simple name.
 */
package com.quabelix.search.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabelix.bookos.HelpCenterActivity;
import com.quabelix.bookos.LeadActivity;
import com.quabelix.bookos.R;
import com.quabelix.bookos.util.AppUtil;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppManager;
import com.quabelix.common.UIHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description 关于
 */
public class AboutAcitivity extends Activity implements View.OnClickListener {
	private RelativeLayout welcomeLayout;// 欢迎页面Layout
	private RelativeLayout feedbackLayout;// 反馈页面Layout
	private LinearLayout telephoneService;// 客服电话Layout
	private LinearLayout netWorkLayout;// 网络连线Layout
	private RelativeLayout helpCenter;// 帮助中心Layout
	/**
	 * Only the welcome branch assigns this field; the dialer and help-center branches declare a
	 * local intent that hides it.
	 */
	private Intent intent;
	private ImageView getabout_back;// 返回键
	private TextView versionName;// 版本信息
    private RelativeLayout systemsRates;//评分
	AppContext appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		AppManager.getAppManager().addActivity(this);
		// Set before init() because init reads the version name through appContext.
		appContext=(AppContext)getApplication();
		PushAgent.getInstance(this).onAppStart();
		// Runs after setContentView, since each findViewById in init needs the inflated layout and
		// the listeners must exist before any tap.
		init();
	}

	/*
	 * init() 方法初始化
	 */
	private void init() {
		welcomeLayout = (RelativeLayout) this.findViewById(R.id.welcome_layout);
		welcomeLayout.setOnClickListener(this);
		feedbackLayout = (RelativeLayout) this.findViewById(R.id.feedback_layout);
		feedbackLayout.setOnClickListener(this);
		telephoneService = (LinearLayout) this.findViewById(R.id.telephone_service_layout);
		telephoneService.setOnClickListener(this);
		netWorkLayout = (LinearLayout) findViewById(R.id.network_layout);
		netWorkLayout.setOnClickListener(this);
		getabout_back = (ImageView) findViewById(R.id.image_back);
		getabout_back.setOnClickListener(this);
		versionName = (TextView) findViewById(R.id.version_name);
		versionName.setText(AppUtil.getVersionName(appContext));
		helpCenter = (RelativeLayout) findViewById(R.id.help_center);
		helpCenter.setOnClickListener(this);
		TextView title=(TextView) findViewById(R.id.title_text);
		title.setText(R.string.about);
        systemsRates = (RelativeLayout)findViewById(R.id.systems_rates);
        systemsRates.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views are compared by identity, so each branch fires only for the exact view stored in
		// init.
		if (v == netWorkLayout) {

		} else if (v == getabout_back) {
			AboutAcitivity.this.finish();
		} else if (v == feedbackLayout) {
			gotoIdea();
		} else if (v == welcomeLayout) {
			intent = new Intent();
			// LeadActivity receives an int extra "type" with value 0.
			intent.putExtra("type", 0);
			intent.setClass(AboutAcitivity.this, LeadActivity.class);
			startActivity(intent);
		} else if (v == telephoneService) {
			Intent intent = new Intent();
			// ACTION_DIAL only opens the dialer with the number filled in; the user still has to
			// place the call.
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:000-00000000"));
			startActivity(intent);
		} else if (v == helpCenter) {
			Intent intent = new Intent();
			intent.setClass(AboutAcitivity.this, HelpCenterActivity.class);
			startActivity(intent);
		  }else if (v == systemsRates) {
		       // The package name is this app's own, so the market page opened is this app's
		       // listing.
		       openMarketPage(this,appContext.getPackageName());
             }
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Page start here and page end in onPause must stay paired under the same name for the
		// analytics session to close.
		MobclickAgent.onPageStart(AboutAcitivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(AboutAcitivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}
	/**
	 * 跳转到意见反馈
	 */
	private void gotoIdea() {
		Intent intent = new Intent(this, GetIdeaActivity.class);
		startActivity(intent);
	}

	/**
	 * Static, so any Context can call it. Without an Activity context, the NEW_TASK flag below is
	 * what allows the start.
	 */
	public static void openMarketPage(Context context, String packageName) {

		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		// Flags 0 asks for basic package info only; just packageName is read from each entry.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
		// 从pinfo中将包名字逐一取出，压入pName list中
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		// When the list comes back empty, the toast is shown and no intent is tried.
		if (pName.size() == 0) {
			UIHelper.ToastMessage(context, "目前没有可用的应用市场!");
		} else {
			Uri uri = Uri.parse("market://details?id=" + packageName);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				// If no installed app handles the market scheme, startActivity throws
				// ActivityNotFoundException, and the same toast is shown instead of a crash.
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				UIHelper.ToastMessage(context, "目前没有可用的应用市场!");
			}
		}

	}

}
