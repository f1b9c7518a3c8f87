/*
 * Shows a full-screen overlay over the reading page, with a top and a bottom menu that slide in
 * when the dialog is created and slide out before it dismisses. Taps either post integer-coded
 * messages to the reader's Handler, open other screens or dialogs, add or remove a bookmark in the
 * database, or switch the read style and recolour the page factory. On creation it reads the
 * current page from the shared BaseFactory to set the bookmark button and the progress bar. Moving
 * the progress bar sends each new percentage to the Handler.
 */
package com.quabelix.bookos.ui.read;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.BookMarkEntity;
import com.quabelix.bookos.bean.ChapterEntity;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.manager.ThemeManager;
import com.quabelix.bookos.ui.activity.BookAboutActivity;
import com.quabelix.bookos.ui.activity.LoginActivity;
import com.quabelix.bookos.ui.activity.ReadCatalogActivity;
import com.quabelix.bookos.ui.dialog.DownLoadBookDialog;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.StringTools;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;

/**
 * 书籍章节阅读顶部，底部设置弹出菜单<br>
 * --阅读_首页<br>
 */
public class BookReadSettingDialog extends Dialog implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Used to load animations, read display metrics and start activities; for the catalog it is
	 * also cast to Activity.
	 */
	private Context mContext;
	/**
	 * Supplies the article id, chapter info, current page, first-line text and book type, and
	 * receives the text colour, base colour and background from popNightOrDay.
	 */
	private BaseFactory pageFactory;
	/**
	 * Assigned only when the catalog button is tapped and the context is an Activity.
	 */
	private Activity activity;
	/**
	 * Receives message codes 34, 35, 22 and 36 from this dialog.
	 */
	private Handler mHandler;

	// 图书是否处于收藏
	private boolean isMarkPage;

	/**
	 * Both menus are animated in by initAnimationIn and out by initAnimationOut.
	 */
	private LinearLayout bottomMenuLayout;
	private RelativeLayout topMenuLayout;

	/**
	 * Hidden for book type -1, and together with the mark button when the host SReadActivity has
	 * display 3.
	 */
	private ImageButton downloadBook, bookDetail, bookMark;
	private Button dayOrNight;

	/**
	 * Singleton store for the read style and saved reading progress.
	 */
	private ReadSettingSharedPreferences readSettingSharedPreferences;

	// 阅读进度条
	private SeekBar readProSeekBar;
	/**
	 * Shows the seek bar value followed by "%".
	 */
	private TextView progressText;

	/**
	 * Only sets the style and cancel behaviour; mContext, mHandler and pageFactory stay unset, and
	 * onCreate reads them.
	 */
	public BookReadSettingDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	/**
	 * this(...) runs init() first, and only then are the collaborators stored, so onCreate can
	 * rely on them.
	 */
	public BookReadSettingDialog(Context mContext, Handler mHandler, BaseFactory pageFactory) {
		this(mContext, R.style.dialog_no_title);

		this.mContext = mContext;
		this.mHandler = mHandler;
		this.pageFactory = pageFactory;

		readSettingSharedPreferences = ReadSettingSharedPreferences.getInstance();
	}

	/**
	 * Back or an outside tap cancels the dialog at once, without the slide-out animation.
	 */
	private void init() {
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_read_book_setting);

		// initSetting uses bookMark, dayOrNight and the seek bar, and initAnimationIn uses the two
		// layouts, so both must run after initValues looks them up.
		initView();
		initValues();
		initSetting();
		initAnimationIn();
	}

	/**
	 * 初始化日夜模式、收藏状态和阅读进度<br>
	 */
	private void initSetting() {

		// Applies the stored read style to the page factory and the day/night button before the
		// bookmark state is checked.
		popNightOrDay();
		// 根据当前分页数据，初始化收藏
		ChapterEntity chpInfo = pageFactory.getChpInfo();
		// With no chapter info, isMarkPage keeps its earlier value (false on a new dialog), so the
		// mark button shows unselected.
		if (chpInfo != null) {
			// The probe has the same fields that shopMark and localMark use to delete a mark, so
			// checkMaker matches on the current page position.
			BookMarkEntity temEntity = new BookMarkEntity(0);
			// The article id must be a decimal integer string, or parseInt throws
			// NumberFormatException.
			temEntity.setArticleId(Integer.parseInt(pageFactory.getArticleId()));
			temEntity.setChapterId(chpInfo.getChapterId());
			// 当前页开始
			temEntity.setBegin(pageFactory.getCurPage());
			// 当前页第一行文字
			temEntity.setWord(pageFactory.getFirstLineText());
			temEntity.setChapterOrder(chpInfo.getChapterOrder());
			temEntity.setIsFree(chpInfo.getJsFree());
			temEntity.setChapterName(chpInfo.getChapterName());
			isMarkPage = DataBaseManager.getInstance().checkMaker(temEntity);
		}

		if (isMarkPage) {
			bookMark.setSelected(true);
		} else {
			bookMark.setSelected(false);
		}

		// Type -1 restores a stored percentage string for the article; type 0 restores a stored
		// value per article and chapter; any other type leaves the bar at its default.
		if (pageFactory.getBKtype() == -1) {
			// 显示阅读进度条
			if (StringTools.isNum(readSettingSharedPreferences.getReadPercent(pageFactory.getArticleId()))) {
				String percentage = readSettingSharedPreferences.getReadPercent(pageFactory.getArticleId()).trim();
				if (StringTools.isNum(percentage)) {
					// Keeps the whole part before the dot, e.g. "37.52" gives "37" and progress
					// 37. The listener is already attached, so a changed value also fires
					// onProgressChanged and posts message 36.
					readProSeekBar.setProgress(Integer.parseInt(percentage.substring(0, percentage.indexOf("."))));
				}
			}
		} else if (pageFactory.getBKtype() == 0) {
			if (pageFactory.getChpInfo() != null) {
				readProSeekBar.setProgress(readSettingSharedPreferences.getShopBookReadPro(pageFactory.getArticleId(),
						pageFactory.getChpInfo().getChapterId()));
			}
		}
	}

	/**
	 * Clears any running animation before starting the out animations, so a repeated tap restarts
	 * them.
	 */
	private void initAnimationOut() {

		topMenuLayout.clearAnimation();
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.top_menu_out);
		topMenuLayout.setAnimation(anim);
		topMenuLayout.startAnimation(anim);

		bottomMenuLayout.clearAnimation();
		Animation anim1 = AnimationUtils.loadAnimation(mContext, R.anim.bottom_menu_out);
		bottomMenuLayout.setAnimation(anim1);
		bottomMenuLayout.startAnimation(anim1);
		// Dismissal follows the end of the bottom menu's animation only, so the dialog stays
		// visible until that slide-out ends.
		anim1.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				BookReadSettingDialog.this.dismiss();
			}
		});
	}

	/**
	 * setAnimation only attaches the animations; they play when the views are first drawn after
	 * the dialog shows.
	 */
	private void initAnimationIn() {
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.top_menu_in);
		topMenuLayout.setAnimation(anim);
		Animation anim1 = AnimationUtils.loadAnimation(mContext, R.anim.bottom_menu_in);
		bottomMenuLayout.setAnimation(anim1);
	}

	private void initValues() {

		topMenuLayout = (RelativeLayout) findViewById(R.id.top_menu_layout);
		bottomMenuLayout = (LinearLayout) findViewById(R.id.bottom_menu_layout);

		findViewById(R.id.system_back).setOnClickListener(this);
		
		// 下载、更多、收藏
		downloadBook = (ImageButton) findViewById(R.id.download_book);
		downloadBook.setOnClickListener(this);
		bookDetail = (ImageButton) findViewById(R.id.read_more_book_detail);
		bookDetail.setOnClickListener(this);
		// For type -1, download and book detail are hidden.
		if (pageFactory.getBKtype() == -1) {
			downloadBook.setVisibility(View.GONE);
			bookDetail.setVisibility(View.GONE);
		}
		bookMark = (ImageButton) findViewById(R.id.read_top_mark);
		bookMark.setOnClickListener(this);

		// 点击空白部分，隐藏菜单
		findViewById(R.id.null_view).setOnClickListener(this);

		// 白天或夜间模式
		dayOrNight = (Button) findViewById(R.id.read_night);
		dayOrNight.setOnClickListener(this);

		// 阅读进度条
		readProSeekBar = (SeekBar) findViewById(R.id.read_progress_seekbar);
		readProSeekBar.setOnSeekBarChangeListener(this);
		progressText = (TextView) findViewById(R.id.read_progress_text);

		// 目录
		findViewById(R.id.read_catalog).setOnClickListener(this);
		// 设置
		findViewById(R.id.read_setting).setOnClickListener(this);
		// 听书
		findViewById(R.id.speech_book).setOnClickListener(this);
		// 我也说两句
		findViewById(R.id.read_comment).setOnClickListener(this);
		
		// 在aty页面阅读的时候隐藏相关功能按钮
		if (mContext instanceof SReadActivity) {
			// Display 3 hides download, detail and mark, and hides the whole bottom menu.
			if (((SReadActivity) mContext).display == 3) {
				downloadBook.setVisibility(View.GONE);
				bookDetail.setVisibility(View.GONE);
				bookMark.setVisibility(View.GONE);
				
				bottomMenuLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Width is the screen width in pixels and height matches the parent, so the dialog covers the
	 * screen and the blank view can take dismissing taps.
	 */
	private void initView() {
		// 自定义Window大小
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();

		// 设置全屏宽度
		wl.width = mContext.getResources().getDisplayMetrics().widthPixels;
		wl.height = WindowManager.LayoutParams.MATCH_PARENT;

		window.setAttributes(wl);
	}

	@Override
	public void onClick(View v) {
		// Set by the detail and comment cases; after the switch a non-null class starts that
		// activity with the prepared intent.
		Class<BookAboutActivity> clss = null;
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.system_back:
			// Like every case that breaks, this falls through to the final initAnimationOut.
			mHandler.sendEmptyMessage(34);
			break;
		case R.id.download_book:
			// Logged-in users get the download dialog; others get a login toast and the login
			// screen, whose url carries the stored user name and password, each URI-encoded.
			if (UserSharedPreferences.getInstance().isLogin()) {
				DownLoadBookDialog.getInstance(mContext, pageFactory.getArticleId()).showView();
			} else {
				ToastUtils.toastLogin();
				mContext.startActivity(new Intent(mContext, LoginActivity.class).putExtra(
						"url",
						UrlUtils.makeWebUrl("https://appdata.reader.example/ireader/app/userinfo?op=toLogin" + "&uname="
								+ Uri.encode(UserSharedPreferences.getInstance().getUserName()) + "&" + "pass="
								+ Uri.encode(UserSharedPreferences.getInstance().getPass()))));
			}
			break;
		case R.id.null_view:
			initAnimationOut();
			break;
		case R.id.read_night:
			// Day becomes night, and any other style becomes day; the handler is told through
			// message 35, then the page is recoloured.
			if (readSettingSharedPreferences.getReadStyle() == ReadSettingSharedPreferences.READ_STYLE_DAY) {
				readSettingSharedPreferences.setReadStyle(ReadSettingSharedPreferences.READ_STYLE_NIGHT);
			} else {
				readSettingSharedPreferences.setReadStyle(ReadSettingSharedPreferences.READ_STYLE_DAY);
			}
			mHandler.sendEmptyMessage(35);
			popNightOrDay();
			break;
		case R.id.read_setting:
			// The settings dialog opens while this one slides out.
			BookReadMoreSettingDialog.getInstance(mContext, mHandler, pageFactory).showView();
			break;
		// 收藏该页
		case R.id.read_top_mark:
			// Type 0 uses shopMark, type -1 uses localMark, and other types change nothing.
			if (pageFactory.getBKtype() == 0) {
				shopMark();
			} else if (-1 == pageFactory.getBKtype()) {
				localMark();
			}
			break;
		case R.id.read_more_book_detail:
			clss = BookAboutActivity.class;
			intent.putExtra(
					"url",
					UrlUtils.makeWebUrl("https://appdata.reader.example/ireader/app/bookinfo?op=showbookinfo&articleid="
							+ pageFactory.getArticleId()));
			break;
		case R.id.speech_book:
			// These early returns start the out animation themselves and skip the final call.
			if (pageFactory.getBKtype() == -1) {
				ToastUtils.showToast("本地书籍不提供听书功能！");
				initAnimationOut();
				return;
			}

			// Message 22 is sent only while the device reports a network connection.
			if (NetworkUtils.isConnected(mContext)) {
				mHandler.sendEmptyMessage(22);
			} else {
				ToastUtils.toastNetErrorMsg();
			}
			break;
		case R.id.read_comment:
			if (pageFactory.getBKtype() == -1) {
				ToastUtils.showToast("本地书籍不提供评论功能！");
				initAnimationOut();
				return;
			}

			if (UserSharedPreferences.getInstance().isLogin()) {
				// The VIP level must be numeric and above 0, e.g. "2" opens the comment page,
				// while "0" or non-numeric text shows the upgrade toast.
				if (StringTools.isNum(UserSharedPreferences.getInstance().getVipLevel())
						&& Integer.parseInt(UserSharedPreferences.getInstance().getVipLevel()) > 0) {
					clss = BookAboutActivity.class;
					intent.putExtra(
							"url",
							UrlUtils.makeWebUrl("https://appdata.reader.example/ireader/"
									+ "app/bookinfo?op=toaddcomment&articleid=" + pageFactory.getArticleId()));
				} else {
					ToastUtils.showToast("升级为VIP会员即可发表评论");
				}
			} else {
				ToastUtils.toastLogin();
			}
			break;
		case R.id.read_catalog:
			// The chapter order falls back to "1" without chapter info; request code 3 returns the
			// result to the hosting activity.
			Intent intent1 = new Intent(mContext, ReadCatalogActivity.class);
			intent1.putExtra("articleid", pageFactory.getArticleId());
			intent1.putExtra("chapterOrder", pageFactory.getChpInfo() == null ? "1" : String.valueOf(pageFactory
					.getChpInfo().getChapterOrder()));
			if (mContext != null && mContext instanceof Activity) {
				activity = (Activity) mContext;
			}
			activity.startActivityForResult(intent1, 3);
			activity.overridePendingTransition(R.anim.dialog_from_left_in, R.anim.dialog_from_left_out);
			break;
		default:
			break;
		}

		if (null != clss) {
			intent.setClass(mContext, clss);
			mContext.startActivity(intent);
		}

		// Every path that reaches here slides the menus out and then dismisses.
		initAnimationOut();
	}

	/**
	 * Night mode sets grey text, color_21 and an unselected button; any other style sets color_33
	 * and a selected button. Both pass a resource id to setBaseColor, and the background comes
	 * from ThemeManager for the stored style.
	 */
	private void popNightOrDay() {
		if (readSettingSharedPreferences.getReadStyle() == ReadSettingSharedPreferences.READ_STYLE_NIGHT) {
			pageFactory.setTextColor(Color.rgb(89, 89, 89));
			pageFactory.setBaseColor(R.color.color_21);
			dayOrNight.setSelected(false);
		} else {
			pageFactory.setTextColor(Color.rgb(71, 77, 91));
			pageFactory.setBaseColor(R.color.color_33);
			dayOrNight.setSelected(true);
		}
		pageFactory.setBgBitmap(ThemeManager.getThemeDrawable(ReadSettingSharedPreferences.getInstance()
				.getReadStyle()));
	}

	/**
	 * 网络书籍收藏
	 */
	private void shopMark() {

		// Toggles the mark; flipping isMarkPage makes the next tap do the reverse.
		ChapterEntity chapter = pageFactory.getChpInfo();
		if (chapter == null)
			return;

		if (isMarkPage) {
			// 取消收藏
			BookMarkEntity bmE = new BookMarkEntity(0);
			bmE.setArticleId(Integer.parseInt(pageFactory.getArticleId()));
			bmE.setChapterId(chapter.getChapterId());
			bmE.setBegin(pageFactory.getCurPage());
			bmE.setWord(pageFactory.getFirstLineText());
			bmE.setChapterOrder(chapter.getChapterOrder());
			bmE.setIsFree(chapter.getJsFree());
			bmE.setChapterName(chapter.getChapterName());
			DataBaseManager.getInstance().deleteMaker(bmE);
			bookMark.setSelected(false);
			isMarkPage = false;
			ToastUtils.showToast(R.string.delete_bookstore_success);
		} else {
			// 增加收藏
			BookMarkEntity bmE = new BookMarkEntity(0);
			bmE.setArticleId(Integer.parseInt(pageFactory.getArticleId()));
			bmE.setChapterId(chapter.getChapterId());
			// 当前页开始
			bmE.setBegin(pageFactory.getCurPage());
			// 当前页第一行文字
			bmE.setWord(pageFactory.getFirstLineText());
			bmE.setChapterOrder(chapter.getChapterOrder());
			bmE.setIsFree(chapter.getJsFree());
			bmE.setChapterName(chapter.getChapterName());
			// Only a new mark gets a creation time and the current user as owner.
			bmE.setTime(System.currentTimeMillis());
			bmE.setOwner(UserSharedPreferences.getInstance().getUserName());
			DataBaseManager.getInstance().addMaker(bmE);
			bookMark.setSelected(true);
			isMarkPage = true;
			ToastUtils.showToast(R.string.add_bkstore_success);
		}
	}

	/**
	 * 本地书籍收藏
	 */
	private void localMark() {

		// Same steps and fields as shopMark, used for book type -1.
		ChapterEntity chapter = pageFactory.getChpInfo();
		if (chapter == null)
			return;

		if (isMarkPage) {
			// 取消收藏
			BookMarkEntity bmE = new BookMarkEntity(0);
			bmE.setArticleId(Integer.parseInt(pageFactory.getArticleId()));
			bmE.setChapterId(chapter.getChapterId());
			bmE.setBegin(pageFactory.getCurPage());
			bmE.setWord(pageFactory.getFirstLineText());
			bmE.setChapterOrder(chapter.getChapterOrder());
			bmE.setIsFree(chapter.getJsFree());
			bmE.setChapterName(chapter.getChapterName());
			DataBaseManager.getInstance().deleteMaker(bmE);
			bookMark.setSelected(false);
			isMarkPage = false;
			ToastUtils.showToast(R.string.delete_bookstore_success);
		} else {
			// 增加收藏
			BookMarkEntity bmE = new BookMarkEntity(0);
			bmE.setArticleId(Integer.parseInt(pageFactory.getArticleId()));
			bmE.setChapterId(chapter.getChapterId());
			// 当前页开始
			bmE.setBegin(pageFactory.getCurPage());
			// 当前页第一行文字
			bmE.setWord(pageFactory.getFirstLineText());
			bmE.setChapterOrder(chapter.getChapterOrder());
			bmE.setIsFree(chapter.getJsFree());
			bmE.setChapterName(chapter.getChapterName());
			bmE.setTime(System.currentTimeMillis());
			bmE.setOwner(UserSharedPreferences.getInstance().getUserName());
			DataBaseManager.getInstance().addMaker(bmE);
			bookMark.setSelected(true);
			isMarkPage = true;
			ToastUtils.showToast(R.string.add_bkstore_success);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Reads the bar's value rather than the progress argument and ignores fromUser, so
		// programmatic changes are reported too, e.g. 42 shows "42%" and posts message 36 with
		// arg1 42.
		int curProgress = seekBar.getProgress();
		progressText.setText(curProgress + "%");
		// 发送阅读进度消息
		Message msg = new Message();
		msg.what = 36;
		msg.arg1 = curProgress;
		mHandler.sendMessage(msg);
	}

	/**
	 * Nothing happens at touch start or stop; updates go out on every change during a drag.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
