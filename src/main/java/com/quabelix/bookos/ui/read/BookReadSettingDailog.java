/*
 * Reading menu shown over the reader: a top bar and a bottom bar slide in, and their buttons post
 * what-codes to the supplied Handler, open the catalog, detail, comment or more-settings screens,
 * toggle a database bookmark for the current page, and switch the shared BaseFactory between day
 * and night colors. onCreate sizes the window, binds the views, then reads the factory and
 * ReadSetting to set the bookmark, day/night and progress controls. Most clicks end by starting
 * the exit animation, and its end dismisses the dialog. Every progress bar change is posted to the
 * handler as a percent.
 */
package com.quabelix.bookos.ui.read;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.quabelix.bookos.db.sharedp.ReadSetting;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.manager.ThemeManager;
import com.quabelix.bookos.ui.activity.BookAboutActivity;
import com.quabelix.bookos.ui.activity.ReadCatalogActivity;
import com.quabelix.bookos.ui.dialog.DownLoadBookDialog;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.StringTools;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;

public class BookReadSettingDailog extends Dialog implements View.OnClickListener,SeekBar.OnSeekBarChangeListener{

    private Context mContext =null;
    /**
     * Set in the catalog case only when the context is an Activity, then reused for
     * startActivityForResult.
     */
    private Activity activity;
    private RelativeLayout topMenuLayout;
    private LinearLayout bottomMenuLayout;
    private ImageButton downloadBook;
    private ImageButton bookDetail;
    private ImageButton bookMark;

    private Button dayOrNight;

    private SeekBar readProSeekBar;
    private TextView progressText;

    /**
     * Shared page source. It is read for chapter info, article id, current page and first line,
     * and written with text color, base color and background. getBKtype() values -1 and 0 pick
     * different bookmark, progress and button paths.
     */
    private BaseFactory pageFactory;
    private Handler mHandler;

    private ReadSetting readSetting;

    /**
     * Starts false and is set from the database in initSetting only when chapter info exists;
     * shopMark and localMark flip it, so a second tap removes what the first one added.
     */
    private boolean isMarkPage; //是否书签

    /**
     * 构造函数
     */
    public BookReadSettingDailog(Context context, int theme) {
        // Only the three-argument constructor sets the handler, factory and ReadSetting that
        // onCreate reads.
        super(context, theme);
        this.mContext = context;
        init();
    }

    private void init(){
        // Back key and taps outside the window close the dialog right away, without the exit
        // animation.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public BookReadSettingDailog(Context context, Handler handler,
                                 BaseFactory pagef) {
        // Applies the no-title dialog style before the handler and factory are stored; both must
        // be set before show(), because onCreate uses them.
        this(context, R.style.dialog_no_title);
        mHandler = handler;
        pageFactory = pagef;
        readSetting = ReadSetting.getInstance(); // 记录阅读相关设置
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_book_setting);
        // initValues must run before initSetting, which writes to bookMark, dayOrNight and
        // readProSeekBar after initValues has looked them up.
        initView();
        initValues();
        initSetting();
        initAnimationIn();
    }

    private void initSetting(){
        popNightOrDay();
        ChapterEntity chapterInfo = pageFactory.getChpInfo();
        if (chapterInfo != null) {
            // checkMaker gets a marker built from the same fields as in shopMark and localMark,
            // and its answer decides whether the bookmark button starts selected.
            BookMarkEntity cacheMarker   = new BookMarkEntity(0);
            // getArticleId() must hold an integer string here, because it is parsed with
            // Integer.parseInt.
            cacheMarker.setArticleId( Integer.parseInt( pageFactory.getArticleId() ) );
            cacheMarker.setChapterId( chapterInfo.getChapterId() );
            cacheMarker.setBegin(pageFactory.getCurPage());
            cacheMarker.setWord(pageFactory.getFirstLineText());
            cacheMarker.setChapterOrder(chapterInfo.getChapterOrder());
            cacheMarker.setIsFree(chapterInfo.getJsFree());
            cacheMarker.setChapterName(chapterInfo.getChapterName());
            isMarkPage = DataBaseManager.getInstance().checkMaker(cacheMarker);//当前书签(记录)是否已被保存在数据库
        }

        if(isMarkPage){
            bookMark.setSelected(true);
        }else{
            bookMark.setSelected(false);
        }

        // Type -1 reads a stored percent string per article, and type 0 with chapter info reads a
        // stored integer per article and chapter. Other types leave the bar where it is.
        if( pageFactory.getBKtype() == -1 ){
            if(StringTools.isNum(readSetting.getReadPercent(pageFactory.getArticleId() ))){
                String str = readSetting.getReadPercent(pageFactory.getArticleId()).trim();
                if(StringTools.isNum(str)){
                    // Only the digits before the first dot are used: "42.5" gives substring(0, 2)
                    // = "42", so progress is 42. This setProgress also fires onProgressChanged,
                    // which posts the value to the handler.
                    readProSeekBar.setProgress(  Integer.parseInt(str.substring(0,str.indexOf(".")))   );// 设置滚动条位置
                }
            }
        }else{
            if( pageFactory.getBKtype() == 0 && null != pageFactory.getChpInfo() ){
                readProSeekBar.setProgress(readSetting.getShopBookReadPro(pageFactory.getArticleId(), pageFactory.getChpInfo().getChapterId()));
            }
        }
    }

    /**
     * 退出动画
     */
    private void initAnimationOut() {
        // clearAnimation stops any slide still running before the outgoing one starts.
        topMenuLayout.clearAnimation();
        Animation outAnim = AnimationUtils.loadAnimation(mContext, R.anim.top_menu_out);
        topMenuLayout.setAnimation(outAnim);
        topMenuLayout.startAnimation(outAnim);

        bottomMenuLayout.clearAnimation();
        Animation botoomOut = AnimationUtils.loadAnimation(mContext, R.anim.bottom_menu_out);
        bottomMenuLayout.setAnimation(botoomOut);
        bottomMenuLayout.startAnimation(botoomOut);

        // The dialog is dismissed only when the bottom bar's exit animation ends, so both bars
        // stay visible while they slide out.
        botoomOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * 进入动画
     */
    private void initAnimationIn() {
        // The animations are attached but not started; they run when the bars are first drawn
        // after the dialog is shown.
        Animation topOut = AnimationUtils.loadAnimation(mContext, R.anim.top_menu_in);
        topMenuLayout.setAnimation(topOut);

        Animation botoomOut = AnimationUtils.loadAnimation(mContext, R.anim.bottom_menu_in);
        bottomMenuLayout.setAnimation(botoomOut);
    }

    /**
     * 初始化组件
     */
    private void initValues() {
        topMenuLayout = (RelativeLayout) findViewById(R.id.top_menu_layout);
        bottomMenuLayout = (LinearLayout) findViewById(R.id.bottom_menu_layout);

        findViewById(R.id.system_back).setOnClickListener(this);//返回

        downloadBook = (ImageButton) findViewById(R.id.download_book);//下载
        downloadBook.setOnClickListener(this);

        bookDetail = (ImageButton) findViewById(R.id.read_more_book_detail);//详情
        bookDetail.setOnClickListener(this);

        // For type -1 the download and detail buttons are hidden, while the bookmark stays
        // available.
        if( pageFactory.getBKtype() == -1 ){
            downloadBook.setVisibility(View.GONE);
            bookDetail.setVisibility(View.GONE);
        }

        bookMark = (ImageButton) findViewById(R.id.read_top_mark);//书签
        bookMark.setOnClickListener(this);

        // Taps on the empty area between the bars go through null_view, which closes the menu.
        findViewById(R.id.null_view).setOnClickListener(this);

        dayOrNight = (Button) findViewById(R.id.read_night);//昼夜
        dayOrNight.setOnClickListener(this);

        readProSeekBar = (SeekBar) findViewById(R.id.read_progress_seekbar);
        readProSeekBar.setOnSeekBarChangeListener(this);
        progressText = (TextView) findViewById(R.id.read_progress_text);

        findViewById(R.id.read_catalog).setOnClickListener(this);//目录
        findViewById(R.id.read_setting).setOnClickListener(this);//设置
        findViewById(R.id.speech_book).setOnClickListener(this);//听书
        findViewById(R.id.read_comment).setOnClickListener(this);//评论

        // The context is cast to SReadActivity, so the dialog must be created with one. When its
        // display field is 3, download, detail, bookmark and the whole bottom menu are hidden.
        if((( SReadActivity ) mContext).display == 3){
            downloadBook.setVisibility(View.GONE);
            bookDetail.setVisibility(View.GONE);
            bookMark.setVisibility(View.GONE);
            bottomMenuLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化显示界面宽高
     */
    private void initView() {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The window spans the full screen width and parent height, so the bars and the empty tap
        // area cover the screen.
        wl.width = mContext.getResources().getDisplayMetrics().widthPixels;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }

    @Override
    public void onClick(View v) {
        // Cases that open a plain activity only fill intent and target; the launch happens once
        // after the switch.
        Intent intent = new Intent();
        Class<?> target = null;
        switch (v.getId()) {
            case R.id.system_back://系统返回

                // Whoever created mHandler decides what each what-code does; this dialog only
                // posts it and then closes.
                mHandler.sendEmptyMessage(32);

                break;

            case R.id.download_book://下载

                // Downloading needs a logged-in user; otherwise only the login toast is shown.
                if(UserSharedPreferences.getInstance().isLogin()){
                    DownLoadBookDialog.getInstance(mContext, pageFactory.getArticleId()).showView();
                }else{
                    ToastUtils.toastLogin();
                }

                break;

            case R.id.read_more_book_detail://图书详情

                target = BookAboutActivity.class;
                // The article id is appended to the query, and the URL built from it reaches
                // BookAboutActivity under the "url" extra.
                intent.putExtra("url", UrlUtils.makeWebUrl("https://appdata.reader.example/ireader/app/bookinfo?op=showbookinfo&articleid=" + pageFactory.getArticleId()));
                break;

            case R.id.read_top_mark://书签

                // Book types other than 0 and -1 do nothing on this button.
                if (pageFactory.getBKtype() == 0) {
                    shopMark();
                } else if (-1 == pageFactory.getBKtype()) {
                    localMark();
                }

                break;

            case R.id.read_catalog://目录

                Intent intentCatalog = new Intent(mContext, ReadCatalogActivity.class);
                intentCatalog.putExtra( "articleid" , pageFactory.getArticleId() );
                // When no chapter is loaded, the catalog gets order "1".
                intentCatalog.putExtra( "chapterOrder" , pageFactory.getChpInfo() == null ? "1" : String.valueOf(pageFactory.getChpInfo().getChapterOrder()) );

                if( (null != mContext) && (mContext instanceof Activity) ){
                    activity = (Activity)mContext;
                }

                // Request code 3 sends the result back to the host activity's onActivityResult,
                // not to this dialog.
                activity.startActivityForResult(intentCatalog, 3);
                activity.overridePendingTransition(
                        R.anim.dialog_from_left_in,
                        R.anim.dialog_from_left_out);
                break;

            case R.id.read_night://昼夜

                // Toggles only between day and night: day becomes night and any other style becomes
                // day. The handler is notified before popNightOrDay reapplies the colors here.
                if (readSetting.getReadStyle() == ReadSetting.READ_STYLE_DAY) {
                    readSetting.setReadStyle(ReadSetting.READ_STYLE_NIGHT);
                } else {
                    readSetting.setReadStyle(ReadSetting.READ_STYLE_DAY);
                }
                mHandler.sendEmptyMessage(33);
                popNightOrDay();
                break;

            case R.id.speech_book://听书

                // Listening needs a network connection; without one only the network error toast
                // is shown.
                if (NetworkUtils.isConnected(mContext)) {
                    mHandler.sendEmptyMessage(22);
                } else {
                    ToastUtils.toastNetErrorMsg();
                }
                break;

            case R.id.read_comment://评论

                // The return skips the closing animation, so the menu stays open after this toast.
                if( pageFactory.getBKtype() == -1 ){
                    ToastUtils.showToast("本地书籍不提供评论功能！");
                    return;
                }else{
                    if(UserSharedPreferences.getInstance().isLogin()){
                        // The stored VIP level must be numeric and above 0: "2" opens the comment
                        // page, while "0" shows the upgrade toast.
                        if(StringTools.isNum(UserSharedPreferences.getInstance().getVipLevel()) && Integer.parseInt(UserSharedPreferences.getInstance().getVipLevel()) > 0){
                            target = BookAboutActivity.class;
                            intent.putExtra("url", UrlUtils.makeWebUrl("https://appdata.reader.example/ireader/app/bookinfo?op=toaddcomment&articleid="+pageFactory.getArticleId()));
                        }else{
                            ToastUtils.showToast("升级为VIP会员即可发表评论");
                        }
                    }else{
                        ToastUtils.toastLogin();
                    }
                }

                break;

            case R.id.read_setting://设置

                // The more-settings dialog gets the same handler and factory, and this menu then
                // runs its exit animation.
                BookReadMoreSettingDialog.getInstance(mContext, mHandler, pageFactory).showView();
                break;

            case R.id.null_view://空白页

                // Empty-area taps start the exit animation here and again after the switch; the
                // second call clears the slide and starts it again.
                initAnimationOut();
                break;

            default:
                break;
        }

        if (null != target) {
            intent.setClass(mContext, target);
            mContext.startActivity(intent);
        }

        // Every path except the local-book comment return ends here, so the menu closes after any
        // action, including unknown ids.
        initAnimationOut(); //关闭
    }

    /**
     * 昼夜模式切换
     */
    private void popNightOrDay() {
        // The night style leaves the button unselected, and every other style selects it. In both cases
        // the background bitmap follows the current style.
        if (readSetting.getReadStyle() == ReadSetting.READ_STYLE_NIGHT) {
            // setTextColor takes a packed color from Color.rgb, while setBaseColor gets a color
            // resource id.
            pageFactory.setTextColor(Color.rgb(89, 89, 89));
            pageFactory.setBaseColor(R.color.color_21);
            dayOrNight.setSelected(false);
        }else{
            pageFactory.setTextColor(Color.rgb(71, 77, 91));
            pageFactory.setBaseColor(R.color.color_33);
            dayOrNight.setSelected(true);
        }

        pageFactory.setBgBitmap(ThemeManager.getThemeDrawable(ReadSetting.getInstance().getReadStyle()));
    }

    /**
     * 正版书加书签
     */
    private void shopMark(){
        // Without chapter info no marker can be built, so the tap only closes the menu.
        ChapterEntity chapterInfo = pageFactory.getChpInfo();
        if ( chapterInfo == null ) {
            return;
        }

        //判断当前章节是否已经标记过书签
        if ( isMarkPage ) {
            // The marker used for deletion has no time or owner; it carries the same page fields
            // that initSetting checked.
            BookMarkEntity cacheMarker = new BookMarkEntity(0);
            cacheMarker.setArticleId( Integer.parseInt( pageFactory.getArticleId() ) );
            cacheMarker.setChapterId( chapterInfo.getChapterId());
            cacheMarker.setBegin(pageFactory.getCurPage());
            cacheMarker.setWord(pageFactory.getFirstLineText());
            cacheMarker.setChapterOrder(chapterInfo.getChapterOrder());
            cacheMarker.setIsFree(chapterInfo.getJsFree());
            cacheMarker.setChapterName(chapterInfo.getChapterName());
            //已经添加过了,则去掉
            DataBaseManager.getInstance().deleteMaker( cacheMarker);//删除书签记录
            bookMark.setSelected(false);
            isMarkPage = false;
            ToastUtils.showToast(R.string.delete_bookstore_success);
        } else {
            BookMarkEntity cacheMarker = new BookMarkEntity(0);
            cacheMarker.setArticleId( Integer.parseInt( pageFactory.getArticleId() ) );
            cacheMarker.setChapterId( chapterInfo.getChapterId()) ;
            cacheMarker.setBegin( pageFactory.getCurPage() );
            cacheMarker.setWord( pageFactory.getFirstLineText() );
            cacheMarker.setChapterOrder(chapterInfo.getChapterOrder());
            cacheMarker.setIsFree(chapterInfo.getJsFree());
            cacheMarker.setChapterName(chapterInfo.getChapterName());
            //没添加过书签,则添加当前页的开头一些文字,方便查找到书签位置
            cacheMarker.setTime( System.currentTimeMillis() );
            cacheMarker.setOwner( UserSharedPreferences.getInstance().getUserName() );
            DataBaseManager.getInstance().addMaker( cacheMarker);//加入书签
            bookMark.setSelected(true);
            isMarkPage = true;
            ToastUtils.showToast(R.string.add_bkstore_success);
        }
    }

    /**
     * 本地书加书签
     */
    private void localMark(){
        // Same add-or-delete flow as shopMark, reached when getBKtype() is -1.
        ChapterEntity chapterInfo = pageFactory.getChpInfo();
        if ( chapterInfo == null ) {
            return;
        }

        //判断当前章节是否已经标记过书签
        if ( isMarkPage ) {
            BookMarkEntity cacheMarker = new BookMarkEntity(0);
            cacheMarker.setArticleId( Integer.parseInt( pageFactory.getArticleId() ) );
            cacheMarker.setChapterId( chapterInfo.getChapterId());
            cacheMarker.setBegin(pageFactory.getCurPage());
            cacheMarker.setWord(pageFactory.getFirstLineText());
            cacheMarker.setChapterOrder(chapterInfo.getChapterOrder());
            cacheMarker.setIsFree(chapterInfo.getJsFree());
            cacheMarker.setChapterName(chapterInfo.getChapterName());

            //已经添加过了,则去掉
            DataBaseManager.getInstance().deleteMaker( cacheMarker);//删除书签记录

            bookMark.setSelected(false);
            isMarkPage = false;
            ToastUtils.showToast(R.string.delete_bookstore_success);
        } else {
            BookMarkEntity cacheMarker = new BookMarkEntity(0);
            cacheMarker.setArticleId( Integer.parseInt( pageFactory.getArticleId() ) );
            cacheMarker.setChapterId( chapterInfo.getChapterId()) ;
            cacheMarker.setBegin( pageFactory.getCurPage() );
            cacheMarker.setWord( pageFactory.getFirstLineText() );
            cacheMarker.setChapterOrder(chapterInfo.getChapterOrder());
            cacheMarker.setIsFree(chapterInfo.getJsFree());
            cacheMarker.setChapterName(chapterInfo.getChapterName());

            //没添加过书签,则添加当前页的开头一些文字,方便查找到书签位置
            cacheMarker.setTime( System.currentTimeMillis() );
            cacheMarker.setOwner( UserSharedPreferences.getInstance().getUserName() );

            DataBaseManager.getInstance().addMaker( cacheMarker);//加入书签

            bookMark.setSelected(true);
            isMarkPage = true;
            ToastUtils.showToast(R.string.add_bkstore_success);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress,
    boolean fromUser) {
        // fromUser is ignored, so drags and the setProgress call in initSetting both post message
        // 34 with the percent in arg1. For example, 37 shows "37%" and sends arg1 = 37.
        int p = seekbar.getProgress();
        progressText.setText(p + "%");

        Message msg = new Message();
        msg.what = 34;
        msg.arg1 = p;
        mHandler.sendMessage(msg);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Both tracking callbacks are empty; all handling happens on each change in onProgressChanged.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
