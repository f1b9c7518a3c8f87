/*
 * Shows an intro as a swipeable pager of three image pages followed by an inflated about page.
 * Opening the screen immediately records, through UserInfoSetting, that the intro need not be
 * shown again for the current version code. The page order is set by viewList, and the anonymous
 * PagerAdapter adds and removes those same View objects. The enter button sits on the last page,
 * and its click reads the "type" intent extra: ABOUT, the default when the extra is absent, just
 * closes the screen, while WELCOME opens MainActivity and closes this one.
 */
package com.quabelix.bookos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quabelix.common.AppContext;
import com.quabelix.common.AppManager;
import com.quabelix.common.UserInfoSetting;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一次进入应用显示欢迎界面
 * 
 */
public class LeadActivity extends Activity implements View.OnClickListener {
	private ViewPager viewPager;
	/**
	 * Order here is the pager order. The last entry must be the inflated about view, because
	 * enter_app is looked up in it.
	 */
	List<View> viewList = new ArrayList<View>();
	private PagerAdapter pagerAdapter;
	private View view;
	private ImageView enter_app;
	private Intent intent;
	private AppContext mAppContext;
	private static final int ABOUT = 0;
	private static final int WELCOME = 1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lead);
		mAppContext = (AppContext) getApplication();
		// Stores false for the current version code as soon as the screen opens, whether or not
		// the user reaches the last page.
		UserInfoSetting.getIntance(this).setISShowLead(mAppContext.getPackageInfo().versionCode, false);
		AppManager.getAppManager().addActivity(this);
		PushAgent.getInstance(this).onAppStart();
		// Built in code rather than from the layout, then added into viewpager_layout below.
		viewPager = new ViewPager(this);
		intent = getIntent();
		ImageView imageView1 = new ImageView(this);
		imageView1.setBackgroundResource(R.drawable.lead_page01);
		ImageView imageView2 = new ImageView(this);
		imageView2.setBackgroundResource(R.drawable.lead_page02);
		ImageView imageView3 = new ImageView(this);
		imageView3.setBackgroundResource(R.drawable.lead_page03);
		LayoutInflater layoutInflater = this.getLayoutInflater();
		view = layoutInflater.from(this).inflate(R.layout.item_lead_about,
				null);
		viewList.add(imageView1);
		viewList.add(imageView2);
		viewList.add(imageView3);
		viewList.add(view);
		pagerAdapter = new PagerAdapter() {
			// instantiateItem returns the page view itself, so identity comparison is enough to
			// match them.
			public boolean isViewFromObject(View v, Object o) {
				return v == o;
			}

			public int getCount() {
				return viewList.size();
			}

			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// A view can have only one parent, so it is removed here before the pager can add
				// it again in instantiateItem.
				container.removeView(viewList.get(position));
			}

			public CharSequence getPageTitle(int position) {
				return null;
			}

			public int getItemPosition(Object object) {
				return super.getItemPosition(object);
			}

			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(viewList.get(position));
				return viewList.get(position);
			}
		};
		viewPager.setAdapter(pagerAdapter);
		// This local shadows the field, which is why the enter button lookup below goes through
		// this.view.
		LinearLayout view = (LinearLayout) findViewById(R.id.viewpager_layout);
		view.addView(viewPager);
		enter_app = (ImageView) this.view.findViewById(R.id.enter_app);
		enter_app.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(LeadActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(LeadActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	public void onClick(View v) {
		if (v == enter_app) {
			// 直接查看关于我们页面或者升级后首次进入
			if (intent.getIntExtra("type", ABOUT) == ABOUT) {
				finish();
			} else if (WELCOME == intent.getIntExtra("type", ABOUT)) {
				// This local shadows the intent field that holds the launching Intent.
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				AppManager.getAppManager().finishActivity(this);
			}
		}
	}
}
