/*
 * Runs the reading screen: it turns a book's text into page bitmaps through a ReadPageFactory and
 * shows them in a page-flip widget that the user drives by touch, by volume keys or by the seek
 * bar. Touches pass through a small state machine held in the action field, which decides whether
 * a gesture flips a page, opens the control popup or selects text to copy or share. After every
 * move the reading position (begin, chapter id, free flag and chapter order) is saved in
 * ReadSetting under the book's article id, so reopening the book resumes at the same place. Shop
 * books are read chapter by chapter from files on the SD card; a chapter with no cached file is
 * fetched in the background by DownChp, saved, and then opened. Catalog, search and settings
 * screens return through onActivityResult, which moves the page factory to the chosen offset or
 * chapter and repaints.
 */
package com.quabelix.read;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quabelix.bean.BkChipInfo;
import com.quabelix.bean.BkInfo;
import com.quabelix.bean.MarkVo;
import com.quabelix.bookos.R;
import com.quabelix.bookos.task.AddStoreTask;
import com.quabelix.bookos.task.GetBookBaseInfoTask;
import com.quabelix.bookos.util.BkDateUtil;
import com.quabelix.bookos.util.BookFileUtil;
import com.quabelix.bookos.util.DisplayUtil;
import com.quabelix.bookos.util.ImageUtils;
import com.quabelix.bookos.util.SDCardUtil;
import com.quabelix.common.ApiClient;
import com.quabelix.common.AppContext;
import com.quabelix.common.AppException;
import com.quabelix.common.AppManager;
import com.quabelix.common.ReadSetting;
import com.quabelix.common.UIHelper;
import com.quabelix.dbase.DBBkChpInfo;
import com.quabelix.dbase.DBBkMaker;
import com.quabelix.dbase.DBBkbaseInfo;
import com.quabelix.dialog.LoadingDialog;
import com.quabelix.widget.FlipPageWidget;
import com.quabelix.widget.PageWidgetMove;
import com.quabelix.widget.PageWidgetNone;
import com.quabelix.widget.PageWidgetReal;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({ "SimpleDateFormat", "HandlerLeak" ,"WrongCall" })
public class ReadActivity extends Activity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {
    // Message codes for the handler below; the page factory is given that handler in onCreate, and
    // dispatchMessage switches on these values.
    public static final int SHOW_DIALOG = 1;// 显示@页面读取进度用对话框
    public static final int LOAD_PRE_PAGE_OK = 2;// 读取前一页完毕
    public static final int LOAD_NEXT_PAGE_OK = 3;// 读取后一页完毕
    public static final int NEED_BUY = 4;// 需要购买此章节
    public static final int NO_DATA = 5;// 没有缓存数据;
    public static final int LOAD_PAGE = 6;//装载页面;
    public static final int WIDGET_REFRESH = 7;// 选定后 页面刷新同步;
    // Owns the loaded text buffer, the current offset and chapter, and all drawing; every repaint
    // in this activity goes through its onDraw.
    private ReadPageFactory pagefactory;
    // Two full-screen ARGB_8888 bitmaps: the page being shown and the page being flipped to. The
    // flip widget only ever draws these two.
    private Bitmap mCurPageBitmap, mNextPageBitmap;
    // Static canvases wrapping the two bitmaps above; they are recreated in each onCreate, so they
    // always point at the newest instance's bitmaps.
    public static Canvas mCurPageCanvas, mNextPageCanvas;
    private FlipPageWidget mPageWidget;
    // True while the full-screen control popup is open; touches and the back and menu keys check
    // it first and close the popup instead of acting.
    private Boolean show = false;
    private String bookName = "";
    private PopupWindow mPopupWindow;
    private SeekBar progressSeekBar,lightSeekBar;
    // Font size in the units ReadSetting stores; it is overwritten from ReadSetting in
    // initSetting, so the value 30 holds only before onCreate runs.
    private int size = 30;// 默认字体大小;
    int defaultSize = 0;
    private boolean dayOrNight = false;
    // Static offset of the first character of the current page in the factory's buffer, with word
    // holding that page's opening text; both are refreshed after each page change and are what
    // bookmarks and saved progress use.
    private static int begin = 0;
    private static String word = "";
    private Context mContext = null;
    private AppContext appContext;
    private LoadingDialog loadingDialog;
    // Whether the current page already has a bookmark; set when popShow queries the marker table
    // and flipped by markHander.
    private boolean isMarkPage;
    private LinearLayout readProgressLayout, readLightLayout,readMarkLayout,readSizeLayout;
    private ImageView readBack,markBtn;//正、反面加书
    private ReadSetting readSetting;
    // Screen size read once in onCreate; the page bitmaps, background scaling, tap zones and
    // auto-flip corners are all derived from it.
    int screenHeight, screenWidth;
    // Tap zones returned by getTouchLocaltion; only SETTING_AREA is tested by callers, the flip
    // direction comes from the widget's DragToRight.
    private static final int NEXT_AREA = 2;
    protected int jumpPage;
    private static final int PREVIOUS_AREA = 1;
    private static final int SETTING_AREA = 3;
    private LinearLayout navigationBottom;
    private RelativeLayout navigationTop;
    private TextView readProgress,readSizeTxt,readStyleTxt,readLightTxt,readNight;
    private int progress;
    private DBBkChpInfo dbChpInfo;
    private DBBkbaseInfo dbBkbaseInfo;
    private LinearLayout readSizeAdd;
    private LinearLayout readSizeDecrese;
    private WindowManager.LayoutParams lp;
    private int light;
    private BkInfo bookInfo;
    private DBBkMaker dbMaker;
    private int readStyle;
    private AudioManager audio;
    // When true, the volume keys flip pages instead of changing volume (see onKeyDown); loaded
    // from ReadSetting in initSetting.
    private boolean isSoundFlip=false;
    private Dialog moreSetDialog;
    private Dialog addBkstoreDialog;   // 添加书架;
    private Dialog buyDialog;
    private TextView txtCopy,txtShare;
    private PopupWindow selectedPop;
    // View ids of the four style buttons in the settings dialog, in the same order as
    // readStyleSelect and readStyleUnselect, so index i is also the style number passed to
    // ReadSetting.
    private int[] readStyleId;
    private ImageView[] readStyleView;
    // Eleven battery icons for levels 0 to 100 in steps of ten; the receiver picks index level/10,
    // so 57% gives index 5 and 100% gives index 10.
    private int[] batteryImage = { R.drawable.read_dc0, R.drawable.read_dc1,
            R.drawable.read_dc2, R.drawable.read_dc3, R.drawable.read_dc4,
            R.drawable.read_dc5, R.drawable.read_dc6, R.drawable.read_dc7,
            R.drawable.read_dc8, R.drawable.read_dc9, R.drawable.read_dc10 };
    private LinearLayout readGuide;
    
    // Shared activity stack used to close this screen; finishing always goes through it rather
    // than finish() except in openShopBook's early exits.
    private AppManager appManager;
    
    @Override
    public void onClick(View v) {
        // Central click dispatch for the popup, the selection popup and the guide overlay; each id
        // below is wired to this listener in popShow, initSelectedPop or onCreate.
        switch (v.getId()) {
        case R.id.read_guide:// 隐藏引导页面;
            readGuide.setVisibility(View.GONE);
            readSetting.setReadGuide(false);
            break;
            
        // The lower limit is checked before shrinking, so from 18 one press gives 16, and the next
        // press at 16 stops with the button disabled.
        case R.id.read_size_decrease:// 字体缩小;
            readSizeAdd.setEnabled(true);
            if (size < 18) {
                // 添加对字体控制的判断;
                readSizeDecrese.setEnabled(false);
                UIHelper.ToastMessage(mContext, "已经是最小了");
                return;
            }
            size -= 2;
            readSetting.setTextSize(size);
            pagefactory.setM_fontSize(size);
            // Setting both buffer begin and end to the current page start makes the next layout
            // pass start at the same character, so the page reflows at the new size without
            // jumping away from what the user was reading.
            pagefactory.setM_mbBufBegin(begin);
            pagefactory.setM_mbBufEnd(begin);
            postInvalidateUI2();
            break;

        // Mirror of the decrease case: from 90 a press gives 92, and at 92 the check above 90
        // stops further growth.
        case R.id.read_size_add:// 字体放大;
            readSizeDecrese.setEnabled(true);
            if (size > 90) {
                // 添加对字体控制的判断;
                readSizeAdd.setEnabled(false);
                UIHelper.ToastMessage(mContext, "已经是最大了");
                return;
            }
            size += 2;
            readSetting.setTextSize(size);
            pagefactory.setM_fontSize(size);
            pagefactory.setM_mbBufBegin(begin);
            pagefactory.setM_mbBufEnd(begin);
            postInvalidateUI2();
            break;

        // Leaving the book: if it is not yet on the user's shelf a dialog offers to add it first,
        // and that dialog finishes the activity itself; only books already on the shelf close
        // directly here.
        case R.id.read_back:
            try {
                if(!dbBkbaseInfo.checkBook(bookInfo.getArticleId())){
                    AddBkStore();
                    return;
                }
                appManager.finishActivity(this);
            } catch (AppException e) {
                e.printStackTrace();
            }
            break;
        
        case R.id.read_top_mark:
            markHander();
            break;
            
        case R.id.read_catalog:
            openCatalog();
            break;
            
        case R.id.read_progress:
            popStyleShow();
            break;
            
        // Opens the larger settings dialog and closes the control popup so the dialog is not drawn
        // under it.
        case R.id.read_txt_size:
            moreSetDailog();
            popDismiss();
            break;

        case R.id.read_light:
            popLightShow();
            break;

        case R.id.read_night:
            popNightOrDay();
            break;
        
        case R.id.read_close_pop:
            popDismiss();
            break;
            
        case R.id.read_search:
            openSearch();
            break;
        // Copies the selected text, then leaves selection mode so the next touch flips pages
        // again.
        case R.id.text_copy://复制
            copy(pagefactory.getSelectedWork(),this);
            UIHelper.ToastMessage(this, "复制完成");
            clearLongPress();
            break;
        case R.id.text_share://分享
            share();
            clearLongPress();
            break;
        default:
            break;
        }

    }

    // 阅读界面更新界面
    @SuppressLint("WrongCall")
	private void updateCurUI() {
        // Draws the factory's current state onto both canvases, so both halves of the widget show
        // the same page until a flip draws a new next page.
        pagefactory.onDraw(mCurPageCanvas);
        pagefactory.onDraw(mNextPageCanvas);
        mPageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
        mPageWidget.postInvalidate();
    }

    
    // Toggles a bookmark on the current page; isMarkPage must already reflect the database, which
    // popShow sets before the button can be pressed.
    private void markHander(){
        if(isMarkPage){
            try {
                BkChipInfo bkChipInfo=pagefactory.getChpInfo();
                // The marker to delete is built from the same article, chapter, free flag and
                // begin offset that popShow used to find it, so these keys must match what was
                // stored.
                MarkVo markVo = new MarkVo(this.bookInfo.getArticleId(),bkChipInfo.getChpId(), begin, word, "", 0, bkChipInfo.getIsFree(), "",bkChipInfo.getChpName());
                dbMaker.deleteMaker(markVo);
                markBtn.setImageResource(R.drawable.read_add_mark);
                isMarkPage=false;
                UIHelper.ToastMessage(this, "移除书签成功");
            } catch (AppException e) {
                e.printStackTrace();
            }
        }else{
            // A new marker stores the page's first characters as its preview text and the current
            // time, formatted by BkDateUtil.
            BkChipInfo bkChipInfo=pagefactory.getChpInfo();
            MarkVo markVo=new MarkVo(this.bookInfo.getArticleId(),bkChipInfo.getChpId(), begin, pagefactory.getFirstThreeTxt(), "", 0, bkChipInfo.getIsFree(), "",bkChipInfo.getChpName());
            markVo.setTime(BkDateUtil.dateToString(new Date()));
            try {
                dbMaker.addMaker(markVo);
                markBtn.setImageResource(R.drawable.read_remove_mark);
                isMarkPage=true;
                UIHelper.ToastMessage(this, "添加书签成功");
            } catch (AppException e) {
                e.printStackTrace();
            }
        }
    }
    
    @SuppressLint("WrongCall")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // Volume keys are bound to the voice-call stream, so when volume-key flipping is off they
        // do not change media volume; onResume sets this again.
        super.onCreate(savedInstanceState);
        this.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Keeps the screen awake for the whole reading session.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = getBaseContext();
        appContext=(AppContext)getApplication();
        WindowManager manage = getWindowManager();
        appManager = AppManager.getAppManager();
        // Closes any earlier reader instance before registering this one, so only one ReadActivity
        // sits in the app stack and the static begin, word and canvases belong to it.
        appManager.finishActivity(ReadActivity.class);
        appManager.addActivity(this);
        PushAgent.getInstance(this).onAppStart();
        Display display = manage.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
    	// Scales a base size of 20 to the screen width against 320: a 720 pixel wide screen gives
    	// 45.
    	defaultSize=(screenWidth*20)/320;
    	//屏幕兼容添加;
    	distance = DisplayUtil.dip2px(this, 5);
    	
        // Both page bitmaps must exist before setContentView and changeFlipPage, because the
        // widget is handed them immediately.
        mCurPageBitmap = Bitmap.createBitmap(screenWidth, screenHeight,
                Bitmap.Config.ARGB_8888);
        mNextPageBitmap = Bitmap.createBitmap(screenWidth, screenHeight,
                Bitmap.Config.ARGB_8888);

        mCurPageCanvas = new Canvas(mCurPageBitmap);
        mNextPageCanvas = new Canvas(mNextPageBitmap);

        // 实例化数据表
        readSetting = ReadSetting.getIntance(this);
        
        // 设置显示界面
        setContentView(R.layout.activity_book_read);
        
        dbChpInfo = new DBBkChpInfo(this);
        dbBkbaseInfo = new DBBkbaseInfo(this);

        // 找到试图层
        readGuide = (LinearLayout) findViewById(R.id.read_guide);
        readGuide.setOnClickListener(this);

        // The guide overlay shows until the user taps it once, which stores false in ReadSetting
        // (see onClick).
        if(readSetting.getReadGuide() ){
        	readGuide.setVisibility(View.VISIBLE);
        }else{
        	readGuide.setVisibility(View.GONE);
        }
        
        // Minute ticks refresh the clock and battery changes refresh the icon drawn on the page;
        // the receiver is unregistered in onDestroy.
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(receiver, filter);
        // The caller must pass the book as a serializable "book" extra; the rest of onCreate
        // dereferences it without a check.
        bookInfo = (BkInfo) getIntent().getSerializableExtra("book");
        bookName = bookInfo.getArticleName();
        
        // The factory must exist before initSetting, which asks it to recompute line spacing, and
        // before setReadStyle, which gives it background and colours.
        pagefactory = new ReadPageFactory(this,appContext, screenWidth, screenHeight,bookInfo,handler);
        initSetting();
        lp=getWindow().getAttributes();
        // Maps the stored 0 to 100 brightness to the window's 0 to 1 scale with a floor of 0.01,
        // so 0 gives 0.01 and 60 gives 0.6.
        lp.screenBrightness=(light/100.0f < 0.01f)?0.01f:(light/100.0f);
        getWindow().setAttributes(lp);
        
        pagefactory.setTime((new SimpleDateFormat("HH:mm")).format(new Date()));
        // Starts with the middle battery icon until the first battery broadcast arrives.
        pagefactory.setBatterBitmap(BitmapFactory.decodeResource(
                this.getResources(), batteryImage[5]));
        setReadStyle();
        changeFlipPage();
        try {
		    // Book type 1 is opened straight from the path in getBkbmUrl as one buffer; every
		    // other type is treated as a shop book read one chapter at a time.
		    if(bookInfo.getBkType()==1){
		        pagefactory.openbook(bookInfo.getBkbmUrl(),new BkChipInfo(),begin);
		        pagefactory.setM_fontSize(size);
	            pagefactory.onDraw(mCurPageCanvas);
            }else{
                // Shop books may need a network download, so opening runs through openShopBook,
                // which can finish the activity or start DownChp.
                openShopBook();
            }
        } catch (IOException e) {
            Toast.makeText(this, "打开电子书失败", Toast.LENGTH_SHORT).show();
        }

        // The marker table is opened last; it is only used from the popup and markHander, both
        // reachable after onCreate.
        dbMaker=new DBBkMaker(this);
    }

    // Builds a new flip widget of the style chosen in settings and swaps it into the layout; it is
    // called again after a day/night switch and after the settings screen returns.
    public void changeFlipPage(){
    	
        // FLIP_PAGE_REAL and FLIP_PAGE_NONE pick their own widgets; any other stored value falls
        // back to PageWidgetMove.
        int flipPageStype=readSetting.getFlipPage();
        if(flipPageStype == ReadSetting.FLIP_PAGE_REAL){
    		mPageWidget=new PageWidgetReal(this, screenWidth, screenHeight);
    	}else if (flipPageStype == ReadSetting.FLIP_PAGE_NONE){
    	    mPageWidget=new PageWidgetNone(this, screenWidth, screenHeight);
    	}else{
    		mPageWidget=new PageWidgetMove(this, screenWidth, screenHeight);
    	}
    	
		RelativeLayout rlayout = (RelativeLayout) findViewById(R.id.readlayout);
		// The previous widget is removed, so the old instance and its touch listener stop
		// receiving events.
		rlayout.removeAllViews();
		rlayout.addView(mPageWidget);
		// Both slots get the current bitmap so the widget shows a still page until a flip sets a
		// real next page.
		mPageWidget.setBitmaps(mCurPageBitmap, mCurPageBitmap);
	    mPageWidget.setOnTouchListener(new FlipPageOnTouchListener());
    	
    }
    
    /**
     * 从网络获取样张，或是书城内容
     */
    @SuppressLint("WrongCall")
	private void openShopBook(){
        // Looks up the chapter cached in the database at the chapter order last saved for this
        // book.
        BkChipInfo bkChipInfo=dbChpInfo.getCurChp(bookInfo.getArticleId(), readSetting.getChpOrder(bookInfo.getArticleId()));
        // A chapter counts as cached only when the database row exists and its text file is
        // present.
        if(!((bkChipInfo!=null)&&BookFileUtil.checkFile(bkChipInfo.getArticleId(), bkChipInfo.getChpId(), bkChipInfo.getIsFree()))){
            // With too little free space, or no network, the screen closes at once because there
            // is nothing to show; otherwise DownChp fetches the chapter and calls back into this
            // method once it is saved.
            if(SDCardUtil.getAvailableSize()<5){
                UIHelper.ToastMessage(this, "SD卡空间不足，请及时清理");
                finish();
            }else if(!appContext.isNetworkConnected()){
                UIHelper.ToastMessage(appContext, "本地无缓存章节信息,请联网重试");
                finish();
            }else{
                // The trailing 2 is the flip tag passed through to ApiClient.getBookChp.
                new DownChp(this,bookInfo.getArticleId(),readSetting.getChpOrder(bookInfo.getArticleId()),2).execute(0);
            }
        }else{
            try {
                // The saved begin offset is applied inside the chapter file, so the reader resumes
                // mid-chapter.
                pagefactory.openbook(BookFileUtil.readBookPath(bookInfo.getArticleId(),bkChipInfo.getChpId(),bkChipInfo.getIsFree()),bkChipInfo,begin);
                pagefactory.setM_fontSize(size);
                pagefactory.onDraw(mCurPageCanvas);
                mPageWidget.setBitmaps(mCurPageBitmap, mCurPageBitmap);
                readInformation();
                mPageWidget.postInvalidate();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 记录阅读信息;
     */
    private void readInformation(){
        // Persists the resume point, all keyed by article id: offset, chapter id, free flag and
        // chapter order, which openShopBook uses to find the chapter again.
        readSetting.setBegin(bookInfo.getArticleId(),begin);
        readSetting.setChp(bookInfo.getArticleId(), pagefactory.getChpInfo().getChpId());
        readSetting.setFree(bookInfo.getArticleId(), pagefactory.getChpInfo().getIsFree());
        readSetting.setChpOrder(bookInfo.getArticleId(), pagefactory.getChpInfo().getChiporder());
    }
    
    // Clearing the field after dismissing lets the SHOW_DIALOG message create a fresh dialog next
    // time.
    private void loadingDialogDissmiss() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void initSetting() {
        // Copies the persisted reading preferences into fields; it also reloads begin, so calling
        // it mid-session jumps back to the last saved offset.
        size = readSetting.getTextSize();
        pagefactory.setLineMarginAndCount();
        light = readSetting.getLight();
        readStyle = readSetting.getReadStyle();
        isSoundFlip=readSetting.getSoundSwtich();
        begin=readSetting.getBegin(bookInfo.getArticleId());
        // Only the day and night styles change dayOrNight; the other two styles leave it as it
        // was.
        if (readSetting.getReadStyle() == ReadSetting.READ_STYLE_DAY) {
            dayOrNight = false;
        }
        if (readSetting.getReadStyle() == ReadSetting.READ_STYLE_NIGHT) {
            dayOrNight = true;
        }
    }

    // Set when a gesture moves beyond distance; on release in selection mode it decides between
    // re-placing the selection popup and testing a tap.
    private boolean isMove = false;
    
    private float startX;
    private float startY;
    
    // Touch slop in pixels, filled in onCreate; zero until then.
    private int distance = 0;

    // Receives callbacks from the page factory. dispatchMessage is overridden, so messages are
    // handled here directly instead of through handleMessage.
    private Handler handler = new Handler() {
        @Override
        @SuppressLint({ "WrongCall" })
        public void dispatchMessage(Message msg) {
            // Only one loading dialog exists at a time; later SHOW_DIALOG messages are ignored
            // until it is dismissed.
            if (msg.what == SHOW_DIALOG) {
                // 页面加载信息
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(ReadActivity.this);
                    loadingDialog.show();
                    loadingDialog.setCancelable(false);
                }
            } else if (msg.what == LOAD_PRE_PAGE_OK) {
                loadingDialogDissmiss();
                // 设置动画
                mPageWidget.abortAnimation();
                begin = pagefactory.getM_mbBufBegin();
                word = pagefactory.getFirstThreeTxt();
                pagefactory.onDraw(mNextPageCanvas);
                mPageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
                readSetting.setBegin(bookInfo.getArticleId(),begin);
                readSetting.setChp(bookInfo.getArticleId(), pagefactory.getChpInfo().getChpId());
                readSetting.setFree(bookInfo.getArticleId(), pagefactory.getChpInfo().getIsFree());
                mPageWidget.autoAnimtaion(20, screenHeight - 20);

            } else if (msg.what == LOAD_NEXT_PAGE_OK) {
                loadingDialogDissmiss();
                mPageWidget.abortAnimation();
                begin = pagefactory.getM_mbBufBegin();
                word = pagefactory.getFirstThreeTxt();
                pagefactory.onDraw(mNextPageCanvas);
                mPageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
                readSetting.setBegin(bookInfo.getArticleId(),begin);
                readSetting.setChp(bookInfo.getArticleId(), pagefactory.getChpInfo().getChpId());
                readSetting.setFree(bookInfo.getArticleId(), pagefactory.getChpInfo().getIsFree());
                mPageWidget.autoAnimtaion(screenWidth - 20, screenHeight - 20);
            } else if (msg.what == NEED_BUY) {
                if(appContext.isNetworkConnected()){
                    BkChipInfo mBkChipInfo=(BkChipInfo)msg.obj;
                    loadingDialogDissmiss();
                }else{
                    UIHelper.toastNetErrorMsg(mContext);
                }
            } else if (msg.what == NO_DATA) {
                loadingDialogDissmiss();
                if(appContext.isNetworkConnected()){
                    UIHelper.ToastMessage(ReadActivity.this,"此章节暂无缓存");
                }else{
                    UIHelper.toastNetErrorMsg(mContext);
                }
            }else if(msg.what == LOAD_PAGE){
                loadingDialogDissmiss();
            }else if(msg.what == WIDGET_REFRESH){
                begin=pagefactory.getM_mbBufBegin();
                word=pagefactory.getFirstThreeTxt();
                pagefactory.onDraw(mCurPageCanvas);
            	mPageWidget.setBitmaps(mCurPageBitmap, mCurPageBitmap);
            	mPageWidget.postInvalidate();
            }
            
        }
    };
    
    // Each style button in the settings dialog marks itself selected, stores its index as the read
    // style, and the page is restyled and redrawn.
    View.OnClickListener ReadStyleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Index i is the style number, matching readStyleId, readStyleSelect and
            // readStyleUnselect.
            for (int i = 0; i < readStyleView.length; i++) {
                if (v == readStyleView[i]) {
                    readStyleView[i].setImageResource(readStyleSelect[i]);
                    readSetting.setReadStyle(i);
                } else {
                    readStyleView[i]
                            .setImageResource(readStyleUnselect[i]);
                }
                setReadStyle(readSetting.getReadStyle());
                postInvalidateUI();
            }
        }
    };
    
  //选中图片
    private int[] readStyleSelect = { R.drawable.read_style_day_select,
            R.drawable.read_style_night_select,
            R.drawable.read_style_eye_select,
            R.drawable.read_style_paper_select };
    // Unselected icons, indexed the same way as readStyleSelect.
    private int[] readStyleUnselect = { R.drawable.read_style_day_unselect,
            R.drawable.read_style_night_unselect,
            R.drawable.read_style_eye_unselect,
            R.drawable.read_style_paper_unselect };
    
    // Transitions: a long press moves 0 to 2; a drag from 0 goes to 3 while the flip starts, then
    // to 1 if a page was found or 4 if the factory gave none; releasing from 1, 3 or 4 returns to
    // 0, and clearLongPress ends 2.
    private int action = 0;// 屏幕点击状态;0 表示什么都没有操作，1
                           // 表示动画中，2 表示选择中 3 表示abort动画中，4 表示翻页未完成;
    public class FlipPageOnTouchListener implements View.OnTouchListener {
        /**
         * Turns raw touches into page flips, taps and text selection; a false return makes the
         * widget drop the rest of the gesture.
         */
        @Override
        public boolean onTouch(View v, MotionEvent e) {
            int type=0;
            if (v == mPageWidget) {
                // Any touch while the control popup is open only closes it.
                if (show) {
                    popDismiss();
                    return false;
                }
                // The widget can refuse a new drag, for example while it is still busy; then the
                // gesture is ignored.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!mPageWidget.nextDrag()) {
                        return false;
                    }
                    startX = e.getX();
                    startY = e.getY();
                    isMove = false;
                    // If the finger stays within distance for 400 ms, the long-press runnable
                    // switches to text selection.
                    mPageWidget.postDelayed(mLongPressRunnable, 400);
                    return true;
                } else if (e.getAction() == MotionEvent.ACTION_MOVE && (Math.abs(e.getX()-startX)>distance || Math.abs(e.getY() - startY) > distance ) ) {
                    isMove = true;
                    mPageWidget.removeCallbacks(mLongPressRunnable);
                    // Only the first real move of an idle gesture decides the direction and loads
                    // the page; later moves just feed the widget.
                    if (action == 0) {
                        action = 3;
                        mPageWidget.abortAnimation();
                        mPageWidget.calcCornerXY(e.getX(), e.getY());
                        pagefactory.onDraw(mCurPageCanvas);
                        if (mPageWidget.DragToRight()) {
                            try {
                                boolean ret = pagefactory.prePage();
                                // At the first page the music stream is muted and the event
                                // consumed, leaving action at 3 so the release simply resets it.
                                if (pagefactory.isfirstPage()) {
                                    Toast.makeText(mContext, "当前是第一页",
                                            Toast.LENGTH_SHORT).show();
                                    // Sets the music stream to zero through the AudioManager; this
                                    // is the only audio change on this path.
                                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                                    return true;
                                }
                                // A false return from the factory means no page is ready, so the
                                // gesture stays in state 4 and is dropped on release.
                                if (!ret){
                                    action = 4;
                                    return false;
                                }
                                begin = pagefactory.getM_mbBufBegin();
                                word = pagefactory.getFirstThreeTxt();
                            } catch (IOException e1) {
                            }
                            action = 1;
                            pagefactory.onDraw(mNextPageCanvas);
                        } else {
                            try {
                                boolean ret = pagefactory.nextPage();
                                // At the last page the gesture is dropped; action stays 3 until
                                // the next release.
                                if (pagefactory.islastPage()) {
                                    Toast.makeText(mContext, "已经是最后一页",
                                            Toast.LENGTH_SHORT).show();
                                    return false;
                                }
                                if (!ret){
                                    action = 4;
                                    return false;
                                }
                                begin = pagefactory.getM_mbBufBegin();
                                word = pagefactory.getFirstThreeTxt();
                            } catch (IOException e1) {
                            }
                            // The flip is live: the target page is drawn into the next bitmap and
                            // the widget takes over the drag.
                            action = 1;
                            pagefactory.onDraw(mNextPageCanvas);
                        }
                    }

                    // State 2 is text selection: moving the finger moves the selection cursor and
                    // redraws both pages.
                    if (action == 1) {
                        mPageWidget.setBitmaps(mCurPageBitmap,
                                mNextPageBitmap);
                        if (!mPageWidget.doTouchEvent(e))
                            return false;
                    } else if (action == 2) {
                        pagefactory.setCursor(e.getX(), e.getY());
                        pagefactory.onDraw(mCurPageCanvas);
                        pagefactory.onDraw(mNextPageCanvas);
                        mPageWidget.setBitmaps(mCurPageBitmap,
                                mNextPageBitmap);
                        mPageWidget.postInvalidate();
                    }

                }
                // Release: the long-press timer is cancelled first so it cannot fire after the
                // finger lifts.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    mPageWidget.removeCallbacks(mLongPressRunnable);
                    // A flip that never started, or found no page, ends here without touching the
                    // widget.
                    if(action==3)
                    {
                        action = 0;
                        return false;
                    }
                    if(action==4)
                    {
                        action = 0;
                        return false;
                    }
                    // The dragged flip completes, so the new position is persisted before the
                    // widget finishes the animation with this event.
                    if(action==1)
                    {
                        action = 0;
                        mPageWidget.setBitmaps(mCurPageBitmap,mNextPageBitmap);
						// Chapter order is saved too because openShopBook uses it to find the
						// chapter on the next launch.
						readSetting.setBegin(
								bookInfo.getArticleId(), begin);
						readSetting.setChp(
								bookInfo.getArticleId(),
								pagefactory.getChpInfo().getChpId());
						readSetting.setFree(
								bookInfo.getArticleId(),
								pagefactory.getChpInfo().getIsFree());
						readSetting.setChpOrder(bookInfo.getArticleId(), pagefactory.getChpInfo().getChiporder());
						if (!mPageWidget.doTouchEvent(e))
                            return false;
                    }
                    else if (action == 0) {
                        // A tap with no move: the centre zone opens the controls, any other tap
                        // flips a page in the direction the widget computes from the tap corner.
                        type = getTouchLocaltion(e.getX(), e.getY());
                        // The popup opens only if it is not already showing, and the event is then
                        // dropped.
                        if (type == SETTING_AREA) {
                            if (!show) {
                                popShow();
                            }
                            return false;
                        } else {
                            // Tap flip: same steps as the drag case, but the widget receives the
                            // up event directly and animates the whole turn.
                            mPageWidget.abortAnimation();
                            mPageWidget.calcCornerXY(e.getX(), e.getY());
                            pagefactory.onDraw(mCurPageCanvas);
                            if (mPageWidget.DragToRight()) {
                                try {
                                    boolean ret = pagefactory.prePage();
                                    if (pagefactory.isfirstPage()) {
                                        Toast.makeText(mContext, "当前是第一页",
                                                Toast.LENGTH_SHORT).show();
                                        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                                        return true;
                                    }
                                    if (!ret)
                                        return false;
                                    begin = pagefactory
                                            .getM_mbBufBegin();
                                    word = pagefactory.getFirstThreeTxt();
                                } catch (IOException e1) {
                                }
                                pagefactory.onDraw(mNextPageCanvas);
                            } else {
                                try {
                                    boolean ret = pagefactory.nextPage();
                                    if (pagefactory.islastPage()) {
                                        Toast.makeText(mContext, "已经是最后一页",
                                                Toast.LENGTH_SHORT).show();
                                        return false;
                                    }
                                    if (!ret)
                                        return false;
                                    begin = pagefactory
                                            .getM_mbBufBegin();
                                    word = pagefactory.getFirstThreeTxt();
                                } catch (IOException e1) {
                                }
                                pagefactory.onDraw(mNextPageCanvas);
                            }
                            // Position is saved immediately, before the animation, so a tap flip
                            // is persisted even if the activity closes mid-animation.
                            mPageWidget.setBitmaps(mCurPageBitmap,
                                    mNextPageBitmap);
                            readSetting.setBegin(bookInfo.getArticleId(),begin);
                            readSetting.setChp(bookInfo.getArticleId(), pagefactory.getChpInfo().getChpId());
                            readSetting.setFree(bookInfo.getArticleId(), pagefactory.getChpInfo().getIsFree());
                            readSetting.setChpOrder(bookInfo.getArticleId(), pagefactory.getChpInfo().getChiporder());
                            if (!mPageWidget.doTouchEvent(e))
                                return false;
                        }
                    }
                    else if(action==2){
                        // After a drag in selection mode the copy/share popup is rebuilt at the
                        // new selection position; a plain tap outside the selected text leaves
                        // selection mode.
                        if(isMove){
                            pagefactory.clearstartAndend();
                            if (selectedPop != null && selectedPop.isShowing()) {
                                selectedPop.dismiss();
                            }
                            initSelectedPop();
                        }
                        else{
                            if(!pagefactory.positionInCopyText(e.getX(), e.getY())){
                                clearLongPress();
                            }
                        }
                    }
                }
                return true;
            }
            return true;
        }
    }
    
    // The settings zone is the central box between one and three quarters of each dimension: on
    // 720x1280 that is x in (180, 540) and y in (320, 960). Outside it, the right half counts as
    // next and the rest as previous.
    private int getTouchLocaltion(float x, float y) {
        if (x > screenWidth / 4 && x < screenWidth * 3 / 4
                && y > screenHeight / 4 && y < screenHeight * 3 / 4) {
            return SETTING_AREA;
        }

        if (x > screenWidth / 2) {
            return NEXT_AREA;
        }
        return PREVIOUS_AREA;
    }

    // Tears down the screen and releases its hold on the factory and widget.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        pagefactory = null;
        mPageWidget = null;
        // Matches the registerReceiver call in onCreate; unregistering is needed once per
        // registration.
        unregisterReceiver(receiver);
        appManager.finishActivity(this);
    }

    // Every path in this method returns true, so the activity consumes all key presses, including
    // the volume keys when volume flipping is off.
    @SuppressLint("WrongCall")
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With volume flipping on, up turns back and down turns forward; each press first sets the
        // music stream to zero.
        if (isSoundFlip) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                try {
                    boolean ret = pagefactory.prePage();
                    if (pagefactory.isfirstPage()) {
                        Toast.makeText(mContext, "当前是第一页", Toast.LENGTH_SHORT).show();
                        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                        return true;
                    }
                    if (!ret)
                        return true;
                    begin = pagefactory.getM_mbBufBegin();
                    word = pagefactory.getFirstThreeTxt();
                } catch (IOException e) {
                }
                mPageWidget.abortAnimation();
                pagefactory.onDraw(mCurPageCanvas);
                // The corner is set before the next page is drawn so the widget animates from the
                // bottom-left, turning the page backwards.
                mPageWidget.calcCornerXY(20, screenHeight - 20);
                pagefactory.onDraw(mNextPageCanvas);
                mPageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
                readSetting.setBegin(bookInfo.getArticleId(),begin);
                readSetting.setChp(bookInfo.getArticleId(), pagefactory.getChpInfo().getChpId());
                readSetting.setFree(bookInfo.getArticleId(), pagefactory.getChpInfo().getIsFree());
                // No explicit return here: control falls through to the final return true because
                // the key is neither back nor menu.
                mPageWidget.autoAnimtaion(20, screenHeight - 20);
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                try {
                    boolean ret = pagefactory.nextPage();
                    if (pagefactory.islastPage()) {
                        Toast.makeText(mContext, "已经是最后一页", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    if (!ret)
                        return true;
                    begin = pagefactory.getM_mbBufBegin();
                    word = pagefactory.getFirstThreeTxt();
                } catch (IOException e) {
                }
                mPageWidget.abortAnimation();
                pagefactory.onDraw(mCurPageCanvas);
                // Bottom-right corner, so the widget turns the page forwards.
                mPageWidget.calcCornerXY(screenWidth - 20,screenHeight - 20);
                pagefactory.onDraw(mNextPageCanvas);
                mPageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
                readSetting.setBegin(bookInfo.getArticleId(),begin);
                readSetting.setChp(bookInfo.getArticleId(), pagefactory.getChpInfo().getChpId());
                readSetting.setFree(bookInfo.getArticleId(), pagefactory.getChpInfo().getIsFree());
                readSetting.setChpOrder(bookInfo.getArticleId(), pagefactory.getChpInfo().getChiporder());
                mPageWidget.autoAnimtaion(screenWidth - 20,screenHeight - 20);
                return true;
            }
        }
        // Back closes, in order of priority, the text selection, then the control popup, and only
        // then leaves the book, offering to shelve it first if it is not on the shelf.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (action == 2) {
                clearLongPress();
            } else if (show) {
                popDismiss();
            } else {
                try {
                    if(!dbBkbaseInfo.checkBook(bookInfo.getArticleId())){
                        AddBkStore();
                    }else{
                        appManager.finishActivity(this);
                    }
                } catch (AppException e) {
                    e.printStackTrace();
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU){
            // Menu opens the controls only when the reader is idle and the popup is closed;
            // otherwise it closes an existing popup.
            if (action == 0 && !show) {
                popShow();
            } else if (mPopupWindow != null) {
                popDismiss();
            }
        }
        return true;
    }
    
    // Ends text selection and redraws the plain page; it expects the selection popup to exist,
    // which performLongClick ensures before entering state 2.
    @SuppressLint("WrongCall")
	private void clearLongPress() {//屏幕什么也没选择的情况
        action = 0;
        selectedPop.dismiss();
        pagefactory.clearCursor();
        pagefactory.onDraw(mCurPageCanvas);
        mPageWidget.postInvalidate();
    }

    // 屏幕显示主控制区
    public void popShow() {
        // Builds a new full-screen control popup on every call and re-reads progress, brightness
        // and bookmark state, so the controls always reflect the current page.
        show = true;
        View view = getLayoutInflater().inflate(R.layout.popup_read_book, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.showAtLocation(mPageWidget, Gravity.BOTTOM, 0, 0);
        navigationTop = (RelativeLayout) view.findViewById(R.id.read_top_opration);
        navigationBottom = (LinearLayout) view.findViewById(R.id.read_bottom_opration);
        readSizeLayout=(LinearLayout) view.findViewById(R.id.read_size_layout);
        readProgressLayout = (LinearLayout) view.findViewById(R.id.read_progress_layout);
        readLightLayout = (LinearLayout) view.findViewById(R.id.read_light_layout);
        readSizeAdd = (LinearLayout) view.findViewById(R.id.read_size_add);
        readSizeAdd.setOnClickListener(this);
        readSizeDecrese = (LinearLayout) view.findViewById(R.id.read_size_decrease);
        readSizeDecrese.setOnClickListener(this);
        readBack=(ImageView)view.findViewById(R.id.read_back);
        readBack.setOnClickListener(this);
        view.findViewById(R.id.read_close_pop).setOnClickListener(this);
        progressSeekBar = (SeekBar) view.findViewById(R.id.read_progress_seekbar);
        readProgress = (TextView) view.findViewById(R.id.read_progress_text);
        // The progress label is the integer part of the factory's percent string: if it were
        // "37.50%", lastIndexOf(".") gives 2 and "37" is parsed. An empty string or one with no
        // dot shows 0.
        if(pagefactory.strPercent==null || pagefactory.strPercent.equals("")){
        	progress=0;
        }else{
        	int i=pagefactory.strPercent.lastIndexOf(".");
        	if(-1==i){
            	progress=0;
            }else{
            	progress=Integer.parseInt(pagefactory.strPercent.substring(0, i));
            }
        }
        readProgress.setText(progress+"%");
        progressSeekBar.setProgress(progress);
        progressSeekBar.setOnSeekBarChangeListener(this);
        lightSeekBar = (SeekBar) view.findViewById(R.id.read_light_seekbar);
        lightSeekBar.setProgress(light);
        lightSeekBar.setOnSeekBarChangeListener(this);
        readMarkLayout=(LinearLayout)view.findViewById(R.id.read_mark_layout);
        
        readNight=	(TextView)view.findViewById(R.id.read_night);
        readNight.setOnClickListener(this);
        readStyleTxt = (TextView) view.findViewById(R.id.read_progress);
        readStyleTxt.setOnClickListener(this);
        readSizeTxt = (TextView) view.findViewById(R.id.read_txt_size);
        readSizeTxt.setOnClickListener(this);
        readLightTxt = (TextView) view.findViewById(R.id.read_light);
        readLightTxt.setOnClickListener(this);
        markBtn=(ImageView)view.findViewById(R.id.read_top_mark);
        markBtn.setOnClickListener(this);
        try {
            // The bookmark check uses the same key fields as markHander, so the button's add or
            // remove icon matches what pressing it will do.
            BkChipInfo bkChipInfo=pagefactory.getChpInfo();
            if(bkChipInfo!=null){
                MarkVo makerVo = new MarkVo(this.bookInfo.getArticleId(),bkChipInfo.getChpId(), begin, word, "", 0, bkChipInfo.getIsFree(), "",bkChipInfo.getChpName());
                isMarkPage=dbMaker.checkMaker(makerVo);    
            }
        } catch (AppException e1) {
            e1.printStackTrace();
            isMarkPage=false;
        }
        if(isMarkPage){
        	markBtn.setImageResource(R.drawable.read_remove_mark);
        }else{
        	markBtn.setImageResource(R.drawable.read_add_mark);
        }
        
        // The more-settings entry is hidden; the font size button opens that dialog instead.
        view.findViewById(R.id.read_more_setting).setVisibility(View.GONE);
        view.findViewById(R.id.read_catalog).setOnClickListener(this);
        
        // The day/night button shows the current mode with the unselected icon, since no tab is
        // selected when the popup opens.
        if(readSetting.getReadStyle() == ReadSetting.READ_STYLE_NIGHT){
            readNight.setText(getResources().getString(R.string.read_night));
            readNight.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.read_nigth_unselect), null, null);
        }else{
            readNight.setText(getResources().getString(R.string.read_style_day));
            readNight.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.read_day_unselect), null, null);
        }
        
    }

    // Expects popShow to have run, because mPopupWindow is created there.
    private void popDismiss() {
        show = false;
        mPopupWindow.dismiss();
    }
    
    //阅读进度监听函数
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // One seek bar step is a hundredth of the buffer length: with 123456 characters each step
        // is 1234, so 37 moves to offset 45658. A buffer under 100 characters gives 0 and every
        // position maps to the start.
        int tempLen=pagefactory.getM_mbBufLen()/100;
        if(seekBar == lightSeekBar){
        	light=seekBar.getProgress();
        	readSetting.setLight(light);
        	// 将当前Activity的亮度;
        	lp.screenBrightness=(light/100.0f < 0.01f)?0.01f:(light/100.0f);
        	getWindow().setAttributes(lp);
        }
        if(seekBar == progressSeekBar){
        	progress=seekBar.getProgress();
        	readProgress.setText(progress+"%");
        	// Begin and end are set to the same offset so currentPage inside postInvalidateUI lays
        	// out a fresh page from there.
        	pagefactory.setM_mbBufBegin(progress*tempLen);
        	pagefactory.setM_mbBufEnd(progress*tempLen);
        	postInvalidateUI();
        }
        
    }

    // Nothing to do when a drag starts; changes are applied live in onProgressChanged.
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    // Nothing to do when a drag ends; the last onProgressChanged call already moved the page.
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
    
    /**
     * 进度界面
     */
    private void popStyleShow() {
        // Tab switch: highlights the progress tab, dims the other three, and shows only the
        // progress panel.
        readSizeTxt.setTextColor(0xff7f9092);
        readSizeTxt.setCompoundDrawablesWithIntrinsicBounds(null,this.getResources().getDrawable(R.drawable.read_size_image_unselected),null, null);
        readStyleTxt.setTextColor(0xFF048797);
        readStyleTxt.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(R.drawable.read_progress_image_selected), null, null);
        readLightTxt.setTextColor(0xff7f9092);
        readLightTxt.setCompoundDrawablesWithIntrinsicBounds(null,this.getResources().getDrawable(R.drawable.read_light_image_unselected), null, null);
        readNight.setTextColor(0xff7f9092);
        readNight.setCompoundDrawablesWithIntrinsicBounds(null,this.getResources().getDrawable(R.drawable.read_nigth_unselect), null, null);
        readSizeLayout.setVisibility(View.GONE);
        readProgressLayout.setVisibility(View.VISIBLE);
        readLightLayout.setVisibility(View.GONE);
        readMarkLayout.setVisibility(View.GONE);
    }
    
    /**
     * 昼夜切换
     */
    private void popNightOrDay() {
        // Switches between day and night and applies it at once; the panels are hidden because
        // this tab has no panel of its own.
        readSizeTxt.setTextColor(0xff7f9092);
        readSizeTxt.setCompoundDrawablesWithIntrinsicBounds(null,this.getResources().getDrawable(R.drawable.read_size_image_unselected),null, null);
        readStyleTxt.setTextColor(0xff7f9092);
        readStyleTxt.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(R.drawable.read_progress_image_unselected), null, null);
        readLightTxt.setTextColor(0xff7f9092);
        readLightTxt.setCompoundDrawablesWithIntrinsicBounds(null,this.getResources().getDrawable(R.drawable.read_light_image_unselected), null, null);
        readNight.setTextColor(0xFF048797);
        readNight.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(R.drawable.read_nigth_select), null, null);
        readSizeLayout.setVisibility(View.GONE);
        readProgressLayout.setVisibility(View.GONE);
        readLightLayout.setVisibility(View.GONE);
        readMarkLayout.setVisibility(View.GONE);
        // The flag flips first and the new style is stored before initSetting runs, so initSetting
        // reads the new value back into readStyle.
        dayOrNight=!dayOrNight;
        if(dayOrNight){
            readSetting.setReadStyle(ReadSetting.READ_STYLE_NIGHT);
            readNight.setText(getResources().getString(R.string.read_night));
            readNight.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.read_nigth_select), null, null);
        }else{
            readSetting.setReadStyle(ReadSetting.READ_STYLE_DAY);
            readNight.setText(getResources().getString(R.string.read_style_day));
            readNight.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.read_day_select), null, null);
        }
        // The reload also restores begin from the last saved offset, the widget is rebuilt, and
        // the page is laid out again from that offset with the new colours.
        initSetting();
        setReadStyle();
        changeFlipPage();
        pagefactory.setM_mbBufBegin(begin);
        pagefactory.setM_mbBufEnd(begin);
        postInvalidateUI();
    }
    

    /**
     * 字体界面
     */
    private void popSizeShow(){
        // Tab switch for the font size panel; it is not reached from onClick here, where the font
        // size button opens moreSetDailog instead.
        readSizeTxt.setTextColor(0xFF048797);
        readSizeTxt.setCompoundDrawablesWithIntrinsicBounds(null,this.getResources().getDrawable(R.drawable.read_size_image_selected),null, null);
        readStyleTxt.setTextColor(0xff7f9092);
        readStyleTxt.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(R.drawable.read_progress_image_unselected), null, null);
        readLightTxt.setTextColor(0xff7f9092);
        readLightTxt.setCompoundDrawablesWithIntrinsicBounds(null,this.getResources().getDrawable(R.drawable.read_light_image_unselected), null, null);
        readNight.setTextColor(0xff7f9092);
        readNight.setCompoundDrawablesWithIntrinsicBounds(null,this.getResources().getDrawable(R.drawable.read_nigth_unselect), null, null);
        readSizeLayout.setVisibility(View.VISIBLE);
        readProgressLayout.setVisibility(View.GONE);
        readLightLayout.setVisibility(View.GONE);
        readMarkLayout.setVisibility(View.GONE);
    }

    /**
     * 亮度界面
     */
    private void popLightShow() {
        // Tab switch for the brightness panel, showing the brightness slider set in popShow.
        readSizeTxt.setTextColor(0xff7f9092);
        readSizeTxt.setCompoundDrawablesWithIntrinsicBounds(null,this.getResources().getDrawable(R.drawable.read_size_image_unselected),null, null);
        readStyleTxt.setTextColor(0xff7f9092);
        readStyleTxt.setCompoundDrawablesWithIntrinsicBounds(null, this.getResources().getDrawable(R.drawable.read_progress_image_unselected), null, null);
        readLightTxt.setTextColor(0xFF048797);
        readLightTxt.setCompoundDrawablesWithIntrinsicBounds(null,this.getResources().getDrawable(R.drawable.read_light_image_selected), null, null);
        readNight.setTextColor(0xff7f9092);
        readNight.setCompoundDrawablesWithIntrinsicBounds(null,this.getResources().getDrawable(R.drawable.read_nigth_unselect), null, null);
        readSizeLayout.setVisibility(View.GONE);
        readProgressLayout.setVisibility(View.GONE);
        readLightLayout.setVisibility(View.VISIBLE);
        readMarkLayout.setVisibility(View.GONE);
    }
    
    /**
     * 跟多设置
     */
    private void moreSetDailog(){
        // A fresh dialog is built on each call; the size buttons here are local views that shadow
        // the popup's fields of the same names.
        moreSetDialog = new Dialog(this, R.style.Monthly_Dialog_Style);
        moreSetDialog.setContentView(R.layout.dialog_read_more_setting);
        final TextView readSizeAdd = (TextView) moreSetDialog.findViewById(R.id.read_size_add);
        final TextView readSizeDecrese = (TextView) moreSetDialog.findViewById(R.id.read_size_decrease);
        final TextView textSize = (TextView) moreSetDialog.findViewById(R.id.text_size);
        textSize.setText(""+readSetting.getTextSize());
        
        readStyleId = new int[] { R.id.read_style_day_text,R.id.read_style_night_text,R.id.read_style_eye_text, R.id.read_style_parchment_text };
        readStyleView = new ImageView[readStyleId.length];
        for (int i = 0; i < readStyleId.length; i++) {
            readStyleView[i] = (ImageView) moreSetDialog.findViewById(readStyleId[i]);
            readStyleView[i].setOnClickListener(ReadStyleClickListener);
            // The stored style decides which button starts highlighted; writing the same index
            // back leaves the stored value unchanged.
            if (i == readSetting.getReadStyle()) {
                readStyleView[i].setImageResource(readStyleSelect[i]);
                readSetting.setReadStyle(i);
            } else {
                readStyleView[i].setImageResource(readStyleUnselect[i]);
            }
        }
        
        moreSetDialog.findViewById(R.id.read_set_dialog).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                if(moreSetDialog!=null){
                    moreSetDialog.dismiss();
                }
                
            }
        });
        
        // Opens the full settings screen with request code 5; onActivityResult reloads everything
        // when it returns OK.
        moreSetDialog.findViewById(R.id.set_more).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                Intent intent=new Intent(mContext,ReadSettingActivity.class);
                intent.putExtra("bookInfo",bookInfo.getBkType() );
                startActivityForResult(intent, 5);
                if(moreSetDialog!=null){
                    moreSetDialog.dismiss();
                }
                
            }
        });
        
        // Line spacing presets of 45, 25 and 10 are stored in ReadSetting, and the factory
        // recomputes its line spacing and line count from them.
        moreSetDialog.findViewById(R.id.line_spacing_big).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                readSetting.setLineSpace(45);
                pagefactory.setLineMarginAndCount();
            }
        }); 
        
        moreSetDialog.findViewById(R.id.line_spacing_among).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                readSetting.setLineSpace(25);
                pagefactory.setLineMarginAndCount();
            }
        });
        
        moreSetDialog.findViewById(R.id.line_spacing_small).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                readSetting.setLineSpace(10);
                pagefactory.setLineMarginAndCount();
            }
        });
        
        readSizeAdd.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	readSizeDecrese.setEnabled(true);
                // The limits here come from dimension resources in pixels rather than the fixed 18
                // and 90 used by the popup buttons, so the two controls can allow different
                // ranges.
                if (size > mContext.getResources().getDimension(
                        R.dimen.chapter_font_max_size)) {
                    readSizeAdd.setEnabled(false);
                    UIHelper.ToastMessage(mContext, "已经是最大了");
                    return;
                }
                size += 2;
                readSetting.setTextSize(size);
                pagefactory.setM_fontSize(size);
                // The label shows the value read back from ReadSetting, which is what the next
                // session will use.
                textSize.setText(""+readSetting.getTextSize());
                postInvalidateUI2();
            }
        });
        
        readSizeDecrese.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	readSizeAdd.setEnabled(true);
                if (size < mContext.getResources().getDimension(
                        R.dimen.chapter_font_mix_size)) {
                    // 添加对字体控制的判断;
                    readSizeDecrese.setEnabled(false);
                	UIHelper.ToastMessage(mContext, "已经是最小了");
                    return;
                }
                size -= 2;
                readSetting.setTextSize(size);
                pagefactory.setM_fontSize(size);
                textSize.setText(""+readSetting.getTextSize());
                postInvalidateUI2();
            }
        });
        
        moreSetDialog.show();
        
    }

    /**
     * 设置阅读的时候不同风格
     * @param readStyle
     */
    private void setReadStyle(int readStyle){
        // Applies one of the four styles by number: decodes its background, scales it to the
        // screen, and sets both the text colour and base colour. A failed decode keeps the old
        // background but still changes the colours.
        Bitmap bitmap;
        switch (readStyle) {
        case 0:
            bitmap=BitmapFactory.decodeResource(this.getResources(),R.drawable.read_day_bg);
            if(bitmap != null){
                bitmap = ImageUtils.zoomBitmap(bitmap, screenWidth, screenHeight); 
                pagefactory.setBgBitmap(bitmap);
              }
            pagefactory.setM_textColor(Color.rgb(0x34, 0x34, 0x36));
            pagefactory.setBaseColor(Color.rgb(0x34, 0x34, 0x36));
            break;
        case 1:
            bitmap=BitmapFactory.decodeResource(this.getResources(), R.drawable.read_night_bg);
            if(bitmap != null){
                bitmap = ImageUtils.zoomBitmap(bitmap, screenWidth, screenHeight);
                pagefactory.setBgBitmap(bitmap);
              }
            pagefactory.setM_textColor(Color.rgb(0x47, 0x4d, 0x5b));
            pagefactory.setBaseColor(Color.rgb(0x47, 0x4d, 0x5b));
            break;
        case 2:
            bitmap=BitmapFactory.decodeResource(this.getResources(),R.drawable.read_eye_bg);
             if(bitmap != null){
                bitmap = ImageUtils.zoomBitmap(bitmap, screenWidth, screenHeight);
                pagefactory.setBgBitmap(bitmap);
              }
            pagefactory.setM_textColor(Color.rgb(70, 95, 55));
            pagefactory.setBaseColor(Color.rgb(70, 95, 55));
            break;
        case 3:
            bitmap=BitmapFactory.decodeResource(this.getResources(),R.drawable.read_paper_bg);
             if(bitmap != null){
                bitmap = ImageUtils.zoomBitmap(bitmap, screenWidth, screenHeight);
                pagefactory.setBgBitmap(bitmap);
              }
            pagefactory.setM_textColor(Color.rgb(64, 51, 34));
            pagefactory.setBaseColor(Color.rgb(64, 51, 34));
            break;

        }
        
    }
    // Same mapping as setReadStyle(int) but driven by the readStyle field, which initSetting
    // loads; callers must run initSetting first for it to pick up a new style.
    private void setReadStyle(){
                Bitmap bitmap;
                switch (readStyle) {
                case 0:
                    bitmap=BitmapFactory.decodeResource(this.getResources(),R.drawable.read_day_bg);
                    bitmap = ImageUtils.zoomBitmap(bitmap, screenWidth, screenHeight); 
                    pagefactory.setBgBitmap(bitmap);
                    pagefactory.setM_textColor(Color.rgb(0x34, 0x34, 0x36));
                    pagefactory.setBaseColor(Color.rgb(0x34, 0x34, 0x36));
                    break;
                case 1:
                    bitmap=BitmapFactory.decodeResource(this.getResources(), R.drawable.read_night_bg);
                    bitmap = ImageUtils.zoomBitmap(bitmap, screenWidth, screenHeight);
                    pagefactory.setBgBitmap(bitmap);
                    pagefactory.setM_textColor(Color.rgb(0x47, 0x4d, 0x5b));
                    pagefactory.setBaseColor(Color.rgb(0x47, 0x4d, 0x5b));
                    break;
                case 2:
                    bitmap=BitmapFactory.decodeResource(this.getResources(),R.drawable.read_eye_bg);
                    bitmap = ImageUtils.zoomBitmap(bitmap, screenWidth, screenHeight);
                    pagefactory.setBgBitmap(bitmap);
                    pagefactory.setM_textColor(Color.rgb(70, 95, 55));
                    pagefactory.setBaseColor(Color.rgb(70, 95, 55));
                    break;
                case 3:
                    bitmap=BitmapFactory.decodeResource(this.getResources(),R.drawable.read_paper_bg);
                    bitmap = ImageUtils.zoomBitmap(bitmap, screenWidth, screenHeight);
                    pagefactory.setBgBitmap(bitmap);
                    pagefactory.setM_textColor(Color.rgb(64, 51, 34));
                    pagefactory.setBaseColor(Color.rgb(64, 51, 34));
                    break;

                }
    }
//跳転向搜索;
    private void openSearch(){
        // Search runs over a single file: the whole book for type 1, otherwise only the current
        // chapter's file, so search results are offsets within that file.
        this.popDismiss();
        Intent intent = new Intent(this, ReadSearchActivity.class);
        intent.putExtra("bkType", bookInfo.getBkType());
        if (bookInfo.getBkType()==1){
            intent.putExtra("bookPath",bookInfo.getBkbmUrl());
        }else{
            intent.putExtra("bookPath",BookFileUtil.readBookPath(bookInfo.getArticleId(),pagefactory.getChpInfo().getChpId(),pagefactory.getChpInfo().getIsFree()));
        }
        startActivityForResult(intent, 2);
    }
//跳转到目录;
    private void openCatalog(){
        // The book name is written back into bookInfo before it is passed on, because DownChp may
        // have replaced bookInfo with a server result.
        this.popDismiss();
        Intent intent = new Intent(this, ReadCatalogActivity.class);
        bookInfo.setArticleName(bookName);
        intent.putExtra("bkinfo", bookInfo);
        startActivityForResult(intent, 3);
    }
    
    // Applies the choice made on the catalog (3), search (2), selection (4) or settings (5)
    // screen; request codes must stay in step with the startActivityForResult calls.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Catalog results with markType 1 are bookmarks; other catalog results are chapter picks
        // handled further down.
        if(requestCode==3&&resultCode==RESULT_OK&&data.getIntExtra("markType",0)==1)
        {
            MarkVo makerVo = (MarkVo)data.getSerializableExtra("mark");
            if(makerVo==null)
                return;
            // A local book is one buffer, and a bookmark in the current chapter only needs a new
            // offset; any other chapter is loaded with the bookmark's offset after its id and free
            // flag are saved.
            if(bookInfo.getBkType()==1||(makerVo.getChpid()==pagefactory.getChpInfo().getChpId()&&makerVo.getIsFree()==pagefactory.getChpInfo().getIsFree())){
                begin=makerVo.getBegin();
                pagefactory.setM_mbBufBegin(begin);
                pagefactory.setM_mbBufEnd(begin);
                postInvalidateUI();
            }else{
                BkChipInfo bkChipInfo=dbChpInfo.getBkChp(makerVo.getChpid(), makerVo.getIsFree());
                readSetting.setChp(bookInfo.getArticleId(), makerVo.getChpid());
                readSetting.setFree(bookInfo.getArticleId(),makerVo.getIsFree());
                postInvalidateUI(makerVo.getBegin(),bkChipInfo);
            }
        }else if(requestCode==2&&resultCode==RESULT_OK){
            begin=data.getIntExtra("search_begin", begin);
            pagefactory.setM_mbBufBegin(begin);
            pagefactory.setM_mbBufEnd(begin);
            postInvalidateUI();
        }
        else if(requestCode==3&&resultCode==RESULT_OK)
        {
            // Defaults of chapter 1 and free 0 apply when the catalog returns no ids; a different
            // chapter opens at offset 0.
            int cpid=data.getIntExtra("catalog_chp_id", 1);
            int free=data.getIntExtra("catalog_chp_free", 0);
            if(bookInfo.getBkType()==1||(cpid==pagefactory.getChpInfo().getChpId()&&free==pagefactory.getChpInfo().getIsFree())){
                begin=data.getIntExtra("catalog_begin", begin);
                pagefactory.setM_mbBufBegin(begin);
                pagefactory.setM_mbBufEnd(begin);
                postInvalidateUI();
            }else{
                BkChipInfo bkChipInfo=dbChpInfo.getBkChp(cpid,free);
                readSetting.setChp(bookInfo.getArticleId(), cpid);
                readSetting.setFree(bookInfo.getArticleId(),free);
                postInvalidateUI(0,bkChipInfo);
            }
        }
        else if(requestCode==4&&resultCode==RESULT_OK){
        	clearLongPress();
            return;
        }
        else if(5==requestCode&&resultCode==RESULT_OK){
            initSetting();
            setReadStyle();
            changeFlipPage();
            pagefactory.setM_mbBufBegin(begin);
            pagefactory.setM_mbBufEnd(begin);
            postInvalidateUI();
        }
        // Runs for every result that falls through, including cancelled ones, so the current
        // offset is always persisted on return.
        readSetting.setBegin(bookInfo.getArticleId(),begin);
        
    }
    
    // Filter for the minute tick and battery broadcasts; actions are added in onCreate before
    // registering.
    private IntentFilter filter = new IntentFilter();
    // Keeps the clock and battery icon drawn on the page current; each update re-lays out the same
    // page from begin and repaints.
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        @SuppressLint({ "WrongCall" })
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == Intent.ACTION_TIME_TICK) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                pagefactory.setTime(sdf.format(new Date()));
                pagefactory.setM_mbBufBegin(begin);
                pagefactory.setM_mbBufEnd(begin);
                postInvalidateUI();
            } else if (intent.getAction() == Intent.ACTION_BATTERY_CHANGED) {
                // Level is scaled to a percentage: level 57 with scale 100 gives 57 and icon 5.
                // With missing extras curLevel stays -1, and -1 / 10 is 0 in Java, so the empty
                // icon is shown.
                int level = intent.getIntExtra("level", -1);
                int scale = intent.getIntExtra("scale", -1);
                int curLevel = -1;
                if (level >= 0 && scale > 0)
                    curLevel = level * 100 / scale;
                pagefactory.setBatterBitmap(BitmapFactory.decodeResource(getResources(),batteryImage[curLevel/ 10]));
                pagefactory.setM_mbBufBegin(begin);
                pagefactory.setM_mbBufEnd(begin);
                postInvalidateUI();
            }
        }
    };
    
    /**
     * 
     * 用于页面IO的是被，从本地或者网络取下一张页面
     * 
     */
    private class DownChp extends AsyncTask<Integer,Integer,BkInfo> {
        /**
         * Downloads a chapter in the background and then stores and opens it. Its constructor
         * shows a modal loading dialog when the activity is still alive, and onPostExecute
         * dismisses it.
         */
        private LoadingDialog dialog;
        private Context context;
        private int mArticleId=0;
        private int mChpOrder=0;
        /**
         * Flip tag passed unchanged to ApiClient.getBookChp; openShopBook passes 2.
         */
        private int mfliptag=0;
        
        @SuppressLint("WrongCall")
        public DownChp(Context context, int artId, int chpOrder, int flipTag) {
            this.mArticleId = artId;
            this.mChpOrder = chpOrder;
            this.context = context;
            this.mfliptag=flipTag;
            if (dialog == null&&!isFinishing()) {
                dialog = new LoadingDialog(context);
                dialog.setCancelable(false);
                dialog.show();
            }
        }
        
        @Override
        protected BkInfo doInBackground(Integer... params) {
            BkInfo bookChp=null;
            try {
                // Runs off the main thread; an AppException is logged and turns into a null
                // result, which onPostExecute treats as a failed fetch.
                bookChp=ApiClient.getBookChp(appContext, mArticleId, mChpOrder, mfliptag, true);
            } catch (AppException e) {
                e.printStackTrace();
            }
            return bookChp;
        }
        
        @Override
        protected void onPostExecute(BkInfo result) {
            super.onPostExecute(result);
            dialog.dismiss();
            dialog=null;
            
            // Results are checked in order: null or error code 0 closes the reader with a network
            // or server message, 6 returns silently, 7 closes for an empty chapter, and empty or
            // literal "null" content also closes the reader.
            if(result==null||(result.getErrorCode()==0)){
                if(appContext.isNetworkConnected()){
                    UIHelper.ToastMessage(context, "服务器正在维护中...");
                }else{
                    UIHelper.toastNetErrorMsg(context);
                }
                appManager.finishActivity(ReadActivity.this);
                return;
            }
            if(result.getErrorCode() == 6){
                return;
            }else if(result.getErrorCode()==7){
                UIHelper.ToastMessage(context, "此章节暂无内容");
                appManager.finishActivity(ReadActivity.this);
                return;
            }
            if((result.stdetail==null)||(result.stdetail.size()==0)||(result.stdetail.get(0).getContent().trim().length()==0)||result.stdetail.get(0).getContent().equals("null")){
                UIHelper.ToastMessage(context, "获取内容为空");
                appManager.finishActivity(ReadActivity.this);
                return;
            }
            // Every returned chapter is written to the database and to disk; the first is also
            // made current and opened.
            for(int i=0;i<result.stdetail.size();i++){
                try {
                    if (i == 0) {
                        // bookInfo is replaced with the server result and the chapter set on the
                        // factory before readInformation, so the saved chapter order points at the
                        // downloaded chapter.
                        bookInfo=result;
                        pagefactory.setChpInfo(result.stdetail.get(i));
                        readInformation();
                        dbChpInfo.insertBkChp(result.stdetail.get(i));
                        // The file must be saved before openShopBook runs, because openShopBook
                        // only reads the chapter when its file already exists; otherwise it would
                        // start another download.
                        BookFileUtil.saveFile(mArticleId, result.stdetail.get(i).getChpId(),result.stdetail.get(i).getIsFree(), result.stdetail.get(i).getContent());
                        openShopBook();
                    } else {
                        dbChpInfo.insertBkChp(result.stdetail.get(i));
                        BookFileUtil.saveFile(mArticleId, result.stdetail.get(i).getChpId(), result.stdetail.get(i).getIsFree(), result.stdetail.get(i).getContent());
                    }
                } catch (AppException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    
    // Ends the analytics page session and closes any loading dialog while the activity is only
    // pausing; when finishing, the dialog is left to close with the window.
    @Override
    protected void onPause() {
        super.onPause();
        
        MobclickAgent.onPageEnd(ReadActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
        if (loadingDialog != null) {
            if(!isFinishing()){
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }
    
    // Posted 400 ms after a touch down and removed on a real move or on release, so it only runs
    // for a finger held still.
    Runnable mLongPressRunnable = new Runnable() {// 设置长按时触发打开菜单

        @Override
        public void run() {
            performLongClick();
        }
    };
    
    // Enters text selection only from the idle state: the cursor is placed at the touch-down
    // point, both pages are redrawn, and the copy/share popup is shown.
    @SuppressLint("WrongCall")
    private void performLongClick() {// 打开长按菜单对应的事件。
        if(action==0){
            action=2;
            pagefactory.setCursor(startX, startY);
            pagefactory.onDraw(mCurPageCanvas);
            pagefactory.onDraw(mNextPageCanvas);
            mPageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
            mPageWidget.postInvalidate();
            // Clearing the start and end marks after drawing leaves only the cursor from setCursor
            // for the selection popup to position against.
            pagefactory.clearstartAndend();
            
            if (selectedPop != null && selectedPop.isShowing()) {
                selectedPop.dismiss();
            }
            initSelectedPop();
        }
    }
    
    //进行界面刷新
    @SuppressLint("WrongCall")
    public void postInvalidateUI() {
        // Cancels any running flip, lets the factory lay out the page from its buffer begin, takes
        // that begin and first text as the current position, and repaints both bitmaps. An
        // IOException leaves the old position.
        mPageWidget.abortAnimation();
        try {
            pagefactory.currentPage();
            begin = pagefactory.getM_mbBufBegin();
            word = pagefactory.getFirstThreeTxt();
            
        } catch (IOException e) {
        }
        pagefactory.onDraw(mCurPageCanvas);
        pagefactory.onDraw(mNextPageCanvas);
        mPageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
        mPageWidget.postInvalidate();
    }
    
    //字体大小修改后界面刷新
    public void postInvalidateUI2() {
        // Same steps as postInvalidateUI; the font size buttons use this one.
        mPageWidget.abortAnimation();
        try {
            pagefactory.currentPage();
            begin = pagefactory.getM_mbBufBegin();
            word = pagefactory.getFirstThreeTxt();
        } catch (IOException e) {
        }
        pagefactory.onDraw(mCurPageCanvas);
        pagefactory.onDraw(mNextPageCanvas);
        mPageWidget.setBitmaps(mCurPageBitmap, mNextPageBitmap);
        mPageWidget.postInvalidate();
    }
    
    @SuppressLint("WrongCall")
    public void postInvalidateUI(int beginn,BkChipInfo mBkChipInfo) {
        mPageWidget.abortAnimation();
        pagefactory.onDraw(mCurPageCanvas);
        try {
            pagefactory.currentPage(beginn,mBkChipInfo);
        } catch (IOException e) {
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the voice-call stream binding when returning to the screen, matching onCreate.
        this.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        MobclickAgent.onPageStart(ReadActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
        
    }
    
    // Places the copy/share popup relative to the selection: a span over 60dp puts it in the
    // middle; otherwise it goes 50dp above the start if there is room, else 50dp below the end. At
    // 2x density, y1 300 and y2 360 span 60px, not over 120, and 300 is over 120, so y is 200.
    private void initSelectedPop() {
        View view = getLayoutInflater().inflate(R.layout.read_selected_pop,null);
        selectedPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        int y1 = pagefactory.getStartCursorY();
        int y2 = pagefactory.getEndCursorY();
        int y;
        if (y2 - y1 > DisplayUtil.dip2px(this, 60)) {
            y = y1 + (y2 - y1) / 2;
        } else if (y1 > DisplayUtil.dip2px(this, 60)) {
            y = y1 - DisplayUtil.dip2px(this, 50);
        } else {
            y = y2 + DisplayUtil.dip2px(this, 50);
        }

        selectedPop.showAtLocation(mPageWidget, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,y);
        txtCopy = (TextView) view.findViewById(R.id.text_copy);
        txtCopy.setOnClickListener(this);
        txtShare = (TextView) view.findViewById(R.id.text_share);
        txtShare.setOnClickListener(this);
    }
    
    // Uses the older text ClipboardManager and stores the selection with surrounding whitespace
    // trimmed.
    @SuppressLint("NewApi")
    private void copy(String content, Context context) {
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
    }
    
    // Sends the selected text as plain text through the system chooser, titled with the activity
    // title; the new-task flag is set on the inner intent.
    private void share(){
    	 Intent intent=new Intent(Intent.ACTION_SEND);
    	 intent.setType("text/plain");
    	 intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
    	 intent.putExtra(Intent.EXTRA_TEXT, "#分享自书海阅读#："+pagefactory.getSelectedWork());
    	 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	 startActivity(Intent.createChooser(intent, getTitle()));
    	 
    }
    
    /**
     * 
     * 添加进书架对话框
     * 
     */
    private void AddBkStore(){
        // Asks whether to add the book to the shelf before leaving; both buttons finish the
        // reader, so this dialog is always the last step of closing.
        addBkstoreDialog = new Dialog(this, R.style.MyDialog);
        addBkstoreDialog.setContentView(R.layout.dialog_add_bkstore); 
        TextView determine = (TextView) addBkstoreDialog.findViewById(R.id.determine);
        TextView cancle = (TextView) addBkstoreDialog.findViewById(R.id.cancel);
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBkstoreDialog.dismiss();
        		// Fetching the base info runs for everyone; the shelf add also needs a logged-in
        		// user.
        		new GetBookBaseInfoTask(ReadActivity.this,true).execute(bookInfo.getArticleId());
        		if(appContext.isLogin()){
        			new AddStoreTask(ReadActivity.this).execute(bookInfo.getArticleId());
        		}
                appManager.finishActivity(ReadActivity.this);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appManager.finishActivity(ReadActivity.this);
                addBkstoreDialog.dismiss();
            }
        });
        addBkstoreDialog.show();  
    }
}
