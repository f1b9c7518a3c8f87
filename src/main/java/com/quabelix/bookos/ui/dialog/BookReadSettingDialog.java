/*
 * Shows the reader's pop-up menu as a full-width dialog with a top bar and a bottom bar that slide
 * in, and sets the bookmark, day/night and progress controls from saved state. Page and chapter
 * data come from the presenter's PageFactory, preferences come from the ReadSetting and
 * UserSharedPreferences singletons, and bookmarks come from DataBaseManager. onCreate needs the
 * presenter given by the two-argument constructor. Most taps do their action and then run the exit
 * animation, whose end dismisses the dialog.
 */
package com.quabelix.bookos.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.annotation.NonNull;

import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.BookMarkEntity;
import com.quabelix.bookos.bean.ChapterEntity;
import com.quabelix.bookos.db.sharedp.ReadSetting;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.ui.activity.BookAboutActivity;
import com.quabelix.bookos.ui.presenter.ChapterLoaderPresenter;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.StringTools;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;
import com.quabelix.bookos.view.readview.factory.PageFactory;

/**
 * Handles its own button clicks and the progress seek bar's callbacks.
 */
public class BookReadSettingDialog extends Dialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private Context mContext;
    private RelativeLayout topMenuLayout;
    private LinearLayout bottomMenuLayout;
    private View nullView;
    private ImageButton systemBack;
    private ImageButton downloadBook;
    private ImageButton bookDetail;
    private ImageButton bookMark;
    private Button dayOrNight;
    private SeekBar readProSeekBar;
    private TextView progressText;
    private ChapterLoaderPresenter chapterLoaderPresenter;
    private ReadSetting readSetting;
    /**
     * True when the current page's bookmark exists in the database. It is set in initValues and
     * flipped by shopMark, and it decides whether a bookmark tap deletes or adds.
     */
    private boolean isMarkPage;

    /**
     * Sets only the context and the cancel flags, so the presenter and readSetting stay null
     * unless the other constructor follows.
     */
    public BookReadSettingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    private void init() {
        // A back press or an outside touch cancels the dialog straight away, without the slide-out
        // animation.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Loads readSetting here because initValues reads the saved progress from it.
     */
    public BookReadSettingDialog(Context context, ChapterLoaderPresenter chapterLoaderPresenter) {
        this(context, R.style.dialog_no_title);
        this.chapterLoaderPresenter = chapterLoaderPresenter;
        readSetting = ReadSetting.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The content view must exist before any findViewById, the bars must be
        // looked up before initAnimationIn uses them, and dayOrNight must be found before
        // popNightOrDay.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_book_setting);
        initView();
        initValues();
        initAnimationIn();
        popNightOrDay();
    }

    private void initValues(){
        topMenuLayout = (RelativeLayout) findViewById(R.id.top_menu_layout);
        bottomMenuLayout = (LinearLayout) findViewById(R.id.bottom_menu_layout);
        findViewById(R.id.system_back).setOnClickListener(this);
        downloadBook = (ImageButton) findViewById(R.id.download_book);
        downloadBook.setOnClickListener(this);
        bookDetail = (ImageButton) findViewById(R.id.read_more_book_detail);
        bookDetail.setOnClickListener(this);
        bookMark = (ImageButton) findViewById(R.id.read_top_mark);
        bookMark.setOnClickListener(this);
        findViewById(R.id.null_view).setOnClickListener(this);
        dayOrNight = (Button) findViewById(R.id.read_night);
        dayOrNight.setOnClickListener(this);
        readProSeekBar = (SeekBar) findViewById(R.id.read_progress_seekbar);
        readProSeekBar.setOnSeekBarChangeListener(this);
        progressText = (TextView) findViewById(R.id.read_progress_text);
        findViewById(R.id.read_catalog).setOnClickListener(this);
        findViewById(R.id.read_setting).setOnClickListener(this);
        findViewById(R.id.speech_book).setOnClickListener(this);
        findViewById(R.id.read_comment).setOnClickListener(this);
        // With no factory the bookmark stays unselected and the seek bar keeps its default.
        PageFactory factory = chapterLoaderPresenter.getFactory();
        if (factory != null) {
            // Type -1 hides download and details, and onClick also refuses comments and bookmarks
            // for this type.
            if (factory.getBookType() == -1) {
                downloadBook.setVisibility(View.GONE);
                bookDetail.setVisibility(View.GONE);
            }
            ChapterEntity chapterEntity = factory.getChapterEntity();
            // Both the chapter entity and the data model are needed. Returning here skips the
            // bookmark check and the progress restore.
            if (chapterEntity == null || (factory.getChapterDataModel() == null)){
                return;
            }
            // Builds a probe with the same fields that shopMark's delete branch fills, with begin
            // taken from the data model's page size, so checkMaker matches the entry a later
            // delete would remove.
            BookMarkEntity mMarkEntity = new BookMarkEntity(0);
            mMarkEntity.setArticleId(factory.getArticleId());// 设置小说ID
            mMarkEntity.setChapterId(factory.getChapterId()); // 设置章节id
            mMarkEntity.setBegin(factory.getChapterDataModel().getPageSize());   // 设置起始位置
            mMarkEntity.setWord(factory.getFirstLineText());     // 设置段落头部文字
            mMarkEntity.setChapterOrder(chapterEntity.getChapterOrder());// 章节排序id
            mMarkEntity.setIsFree(chapterEntity.getJsFree());  // 是否免费
            mMarkEntity.setChapterName(chapterEntity.getChapterName());
            isMarkPage = DataBaseManager.getInstance().checkMaker(mMarkEntity);
            if (isMarkPage) {
                bookMark.setSelected(true);
            }else {
                bookMark.setSelected(false);
            }
            if (factory.getBookType() == -1) {
                // The percent is stored as text under the article id, and only the part before the
                // first '.' is used. For example, a stored "37.5" is trimmed, cut to "37" and sets
                // the progress to 37.
                if (StringTools.isNum(readSetting.getReadPercent(Integer.toString(factory.getArticleId())))) {
                    String tempPercent = readSetting.getReadPercent(Integer.toString(factory.getArticleId())).trim();
                    if (StringTools.isNum(tempPercent)){
                        readProSeekBar.setProgress(Integer.parseInt(tempPercent.substring(0, tempPercent.indexOf("."))));
                    }
                }
            }else if (factory.getBookType() == 0) {
                // Type 0 restores progress saved per article and chapter.
                readProSeekBar.setProgress(readSetting.getShopBookReadPro(Integer.toString(factory.getArticleId()), chapterEntity.getChapterId()));
            }
        }
    }

    private void initAnimationOut(){
        // clearAnimation stops any animation that is still running before the exit animation
        // starts.
        topMenuLayout.clearAnimation();
        Animation topOut = AnimationUtils.loadAnimation(mContext, R.anim.top_menu_out);
        topMenuLayout.setAnimation(topOut);
        topMenuLayout.startAnimation(topOut);
        bottomMenuLayout.clearAnimation();
        Animation bottomOut = AnimationUtils.loadAnimation(mContext, R.anim.bottom_menu_out);
        bottomMenuLayout.setAnimation(bottomOut);
        bottomMenuLayout.startAnimation(bottomOut);
        // The dismiss is tied to the bottom bar's animation only, so the dialog stays up until
        // that slide finishes.
        bottomOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
               BookReadSettingDialog.this.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initAnimationIn(){
        // The animations are attached but not started here. Each plays when its bar is first drawn
        // after the dialog shows.
        Animation topIn = AnimationUtils.loadAnimation(mContext, R.anim.top_menu_in);
        topMenuLayout.setAnimation(topIn);
        Animation bottomIn = AnimationUtils.loadAnimation(mContext, R.anim.bottom_menu_in);
        bottomMenuLayout.setAnimation(bottomIn);
    }

    private void initView() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Overrides the theme size so the window spans the full screen width and height.
        params.width = dm.widthPixels;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // The intent is used only if a case below sets clazz.
        Intent intent = new Intent();
        Class<BookAboutActivity> clazz = null;
        switch (v.getId()){
            case R.id.download_book: // 下载图书
                if (UserSharedPreferences.getInstance().isLogin()) {
                    // Downloading requires login, and otherwise only a login toast is shown.
                    DownLoadBookDialog.getInstance(mContext, Integer.toString(chapterLoaderPresenter.getFactory().getArticleId())).showView();
                }else {
                    ToastUtils.toastLogin();
                }
                break;
            // A tap on the empty area between the bars closes the menu.
            case R.id.null_view: // 空白处关闭
                initAnimationOut();
                break;
            case R.id.read_catalog: // 打开侧边栏目
                chapterLoaderPresenter.openDrawerLayout(chapterLoaderPresenter.getFactory());
                break;
            case R.id.read_more_book_detail: // 更多详情
                clazz = BookAboutActivity.class;
                intent.putExtra("url", UrlUtils.markSignUrl("https://appdata.reader.example/ireader/app/bookinfo?op=showbookinfo&articleid=" + chapterLoaderPresenter.getFactory().getArticleId()));
                break;
            case R.id.read_setting: // 更多设置
                // Opens the more-settings dialog, and this menu then slides out through the shared
                // exit at the end.
                new BookReadMoreSettingDialog(mContext, chapterLoaderPresenter).show();
                break;
            case R.id.speech_book: // 听书
                // Listening only checks connectivity and shows an error toast when offline.
                if (! NetworkUtils.isConnected(mContext)) {
                    ToastUtils.toastNetErrorMsg();
                }
                break;
            case R.id.read_night: // 日夜
                // Switches the theme, flips the saved flag, and then updates the button to match.
                // A flag that is true before the tap becomes false.
                if(ReadSetting.getInstance().getReaderDayOrNight()){
                    chapterLoaderPresenter.initTheme(0);
                } else {
                    chapterLoaderPresenter.initTheme(5);
                }
                ReadSetting.getInstance().setReaderDayOrNight(! ReadSetting.getInstance().getReaderDayOrNight());
                popNightOrDay();
                break;
            case R.id.read_top_mark: // 书签
                // Only type 0 books toggle bookmarks, and a type -1 book does nothing here.
                if (chapterLoaderPresenter.getFactory().getBookType() == 0) {
                    shopMark();
                }else if (chapterLoaderPresenter.getFactory().getBookType() == -1){
                }
                break;
            case R.id.read_comment: // 书评
                // Returning here skips the exit animation, so the menu stays open after the toast.
                if (chapterLoaderPresenter.getFactory().getBookType() == -1) {
                    ToastUtils.showToast("本地书籍不提供评论功能！");
                    return;
                }
                if (UserSharedPreferences.getInstance().isLogin()) {
                    // The VIP level must be numeric and above zero. For example, "2" opens the
                    // comment page, while "0" or non-numeric text shows the upgrade toast.
                    if (StringTools.isNum(UserSharedPreferences.getInstance().getVipLevel()) &&
                            Integer.parseInt(UserSharedPreferences.getInstance().getVipLevel()) > 0) {
                        clazz = BookAboutActivity.class;
                        intent.putExtra("url", UrlUtils.makeWebUrl("https://appdata.reader.example/ireader/app/bookinfo?op=toaddcomment&articleid=" + chapterLoaderPresenter.getFactory().getArticleId()));
                    }else{
                        ToastUtils.showToast("升级为VIP会员即可发表评论");
                    }
                }else{
                    ToastUtils.toastLogin();
                }
                break;
        }
        // Any activity chosen above starts before the exit animation begins.
        if (clazz != null) {
            intent.setClass(mContext, clazz);
            mContext.startActivity(intent);
        }
        initAnimationOut();
    }

    /**
     * The button's selected state mirrors the saved day/night flag.
     */
    private void popNightOrDay() {
        if (ReadSetting.getInstance().getReaderDayOrNight()) {
            dayOrNight.setSelected(true);
        } else {
            dayOrNight.setSelected(false);
        }
    }

    /**
     * Toggles the bookmark for the current page and keeps isMarkPage, the button state and the
     * database in step.
     */
    private void shopMark() {
        final PageFactory factory = chapterLoaderPresenter.getFactory();
        ChapterEntity chapterEntity = factory.getChapterEntity();
        if (chapterEntity == null){
            return;
        }
        // Deleting needs the data model, so with a bookmark present but no model, control falls
        // through to the add branch.
        if (isMarkPage && factory.getChapterDataModel() != null) { // 删除书签
            BookMarkEntity mMarkEntity = new BookMarkEntity(0);
            mMarkEntity.setArticleId(factory.getArticleId());// 设置小说ID
            mMarkEntity.setChapterId(factory.getChapterId()); // 设置章节id
            mMarkEntity.setBegin(factory.getChapterDataModel().getPageSize());   // 设置起始位置
            mMarkEntity.setWord(factory.getFirstLineText());     // 设置段落头部文字
            mMarkEntity.setChapterOrder(chapterEntity.getChapterOrder());// 章节排序id
            mMarkEntity.setIsFree(chapterEntity.getJsFree());  // 是否免费
            mMarkEntity.setChapterName(chapterEntity.getChapterName());
            DataBaseManager.getInstance().deleteMaker(mMarkEntity);
            bookMark.setSelected(false);
            isMarkPage = false;
            ToastUtils.showToast(R.string.delete_bookstore_success);
        } else {  // 添加书签
            BookMarkEntity mMarkEntity = new BookMarkEntity(0);
            mMarkEntity.setArticleId(factory.getArticleId());// 设置小说ID
            mMarkEntity.setChapterId(factory.getChapterId()); // 设置章节id
            // The add path takes begin from getCountPage, while the check and delete paths use the
            // model's page size.
            mMarkEntity.setBegin(factory.getCountPage());   // 设置起始位置
            mMarkEntity.setWord(factory.getFirstLineText());     // 设置段落头部文字
            mMarkEntity.setChapterOrder(chapterEntity.getChapterOrder());// 章节排序id
            mMarkEntity.setIsFree(chapterEntity.getJsFree());  // 是否免费
            mMarkEntity.setChapterName(chapterEntity.getChapterName());
            // Only the add branch records a timestamp and the owning user name.
            mMarkEntity.setTime(System.currentTimeMillis());
            mMarkEntity.setOwner(UserSharedPreferences.getInstance().getUserName());
            DataBaseManager.getInstance().addMaker(mMarkEntity);
            bookMark.setSelected(true);
            isMarkPage = true;
            ToastUtils.showToast(R.string.add_bkstore_success);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int pro = seekBar.getProgress();
        progressText.setText(pro + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
