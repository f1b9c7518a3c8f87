/*
 * Bottom-sheet dialog for reader settings: font size, line spacing, brightness, background style
 * and auto-subscription, plus buttons for the orientation switch, a full settings screen and a
 * theme dialog. onCreate sets the layout, stretches the window along the bottom edge, then
 * initView loads each control's state from ReadSettingSharedPreferences and wires listeners. Each
 * change is written to those preferences and passed to the BaseFactory, while actions the dialog
 * does not perform itself go to the reader as Handler messages. The auto-subscribe box is synced
 * with the server through BookApis, queried on open and reverted when a change request fails.
 */
package com.quabelix.bookos.ui.read;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.ThemeManager;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.activity.ReadSettingActivity;
import com.quabelix.bookos.ui.dialog.BookReadThemeSettingDialog;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.ImageUtils;
import com.quabelix.bookos.utils.ScreenUtils;
import com.quabelix.bookos.utils.ToastUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

public class BookReadMoreSettingDialog extends Dialog implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static BookReadMoreSettingDialog instance = null;
    /**
     * Current font size in pixels; the default 30 is replaced by the stored size in initView
     * before any button can change it.
     */
    private int size = 30;
    private TextView textSizePrompt;
    /**
     * Parallel to lineSpaceView and textSize by index: entry i of each is the view id, the view
     * and the spacing value for big, medium and small.
     */
    private int[] lineSpaceId;
    private ImageView[] lineSpaceView;
    private int[] textSize;
    /**
     * True while brightness is set by hand; onProgressChanged only sends and stores values while
     * it is true.
     */
    private boolean isCheck = false;
    private Context mContext;
    private Handler mHandler;
    private TextView systemLight;
    private SeekBar lightSeekBar;
    private int light;
    /**
     * The index in this array is the style number stored in preferences and passed to
     * setReadStyle.
     */
    private int readStyleId[];
    private ImageView[] readStyleView;
    private int readThemeIds[];
    private ImageView readThemeViews[];
    private ReadSettingSharedPreferences readSettingSharedPreferences;
    private int[] readThemeParams;
    private BaseFactory pageFactory;
    private CheckBox autoOrderCheckBox;
    private static final String TAG="BookReadMoreSettingDial";

    /**
     * Applies the given dialog style and lets the back key and outside touches close the dialog.
     */
    private BookReadMoreSettingDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        init();
    }

    private void init() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Chains to the styled constructor with the bottom-sliding style, so init runs before the
     * handler and page factory are set; neither is used until onCreate.
     */
    private BookReadMoreSettingDialog(Context context, Handler handler,BaseFactory pageFactory) {
        this(context, R.style.dialog_from_bottom);
        this.mHandler = handler;
        this.pageFactory = pageFactory;
        readSettingSharedPreferences = ReadSettingSharedPreferences.getInstance();
    }

    /**
     * Builds a dialog bound to the given handler and page factory unless a stored instance exists,
     * in which case that one is returned with its original handler and factory.
     */
    public static BookReadMoreSettingDialog getInstance(Context context, Handler handler,BaseFactory pageFactory) {
        if(instance==null){
            return new BookReadMoreSettingDialog(context, handler,pageFactory);
        }
        return instance;
    }

    //显示对话框
    public void showView() {
        this.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_more_setting);
        // initView must follow setContentView because every findViewById call looks up views in
        // that layout.
        initValues();
        initView();
    }

    private void initValues() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // Full screen width, height wrapping the content, pinned to the bottom edge.
        lp.width = dm.widthPixels;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    private void initView() {
        //初始化字号控件
        findViewById(R.id.read_size_decrease).setOnClickListener(this);
        findViewById(R.id.read_size_add).setOnClickListener(this);
        textSizePrompt = (TextView) findViewById(R.id.text_size);
        // The stored size overrides the default 30 before the label shows it.
        size = readSettingSharedPreferences.getTextSize();
        textSizePrompt.setText(String.valueOf(size));
        //初始化阅读行间距控件
        lineSpaceId = new int[]{R.id.line_spacing_big, R.id.line_spacing_among, R.id.line_spacing_small};
        lineSpaceView = new ImageView[lineSpaceId.length];
        for (int i = 0; i < lineSpaceId.length; i++) {
            lineSpaceView[i] = (ImageView) findViewById(lineSpaceId[i]);
            lineSpaceView[i].setOnClickListener( new LineSpaceOnClickListener());
        }
        // Values match views by index: 45 to big, 25 to medium, 10 to small. For a stored spacing
        // of 25, index 1 is selected and setLineSpace(25) re-applies it to preferences and the
        // page factory; a stored value matching none leaves every view unselected and the factory
        // untouched.
        textSize = new int[]{45, 25, 10};
        for (int i = 0; i < textSize.length; i++) {
            if (textSize[i] == readSettingSharedPreferences.getLineSpace()) {
                lineSpaceView[i].setSelected(true);
                setLineSpace(textSize[i]);
            }
        }
        //初始化亮度控件
        systemLight = (TextView) findViewById(R.id.system_light);
        systemLight.setOnClickListener(this);
        // isCheck is the inverse of the system-light flag, so the seek bar only drives brightness
        // while following the system is off.
        if (readSettingSharedPreferences.getSystemLight()) {
            isCheck = false;
            systemLight.setSelected(true);
        } else {
            systemLight.setSelected(false);
            isCheck = true;
        }
        findViewById(R.id.screen_switch).setOnClickListener(this);
        findViewById(R.id.set_more).setOnClickListener(this);
        //初始化阅读风格选项卡
        readStyleId = new int[]{R.id.read_style_day_text, R.id.read_style_blue_text, R.id.read_style_eye_text, R.id.read_style_parchment_text};
        readStyleView = new ImageView[readStyleId.length];
        for (int i = 0; i < readStyleId.length; i++) {
            readStyleView[i] = (ImageView) findViewById(readStyleId[i]);
            readStyleView[i].setOnClickListener( new ReadStyleOnClickListener());
        }
        // A stored style outside 0 to 3 selects no view but is still applied by setReadStyle
        // below.
        for (int i = 0; i < readStyleId.length; i++) {
            if (readSettingSharedPreferences.getReadStyle() == i) {
                readStyleView[i].setSelected(true);
            }
        }
        setReadStyle(readSettingSharedPreferences.getReadStyle());

        findViewById(R.id.theme_more).setOnClickListener(this);
        lightSeekBar = (SeekBar) findViewById(R.id.light_seekbar);
        lightSeekBar.setOnSeekBarChangeListener(this);
        // Because the listener is attached first, this call can reach onProgressChanged, which
        // with system light off sends the stored light to the handler and writes it back.
        lightSeekBar.setProgress(readSettingSharedPreferences.getLight());
        autoOrderCheckBox = (CheckBox) findViewById(R.id.auto_order_check);
        autoOrderCheckBox.setOnClickListener(this);
        // A logged-in user gets the box state from the server (type "2", applied in onNext);
        // otherwise the box is cleared without a request.
        if(UserSharedPreferences.getInstance().isLogin()){
            autoOrderChapter(pageFactory.getArticleId(),"2");
        }else {
            autoOrderCheckBox.setChecked(false);
        }
    }
    //设置阅读风格
    private void setReadStyle(int num) {
        //设置Bitmap
        pageFactory.setBgBitmap(ThemeManager.getThemeDrawable(num));
        //判断设置字体颜色
        if (num == 5 || num == 8 || num == 10) {
            // The background comes from ThemeManager for the style index; styles 5, 8 and 10 get
            // text rgb(89,89,89) with color_21 as base, all others rgb(71,77,91) with color_33.
            pageFactory.setTextColor(Color.rgb(89, 89, 89));
            pageFactory.setBaseColor(R.color.color_21);
        } else {
            pageFactory.setTextColor(Color.rgb(71, 77, 91));
            pageFactory.setBaseColor(R.color.color_33);
        }
    }

    private void setReadStyle(int resource, int color) {
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resource);
        // If the resource cannot be decoded the background stays as it was; otherwise it is scaled
        // to screen width and height before use.
        if (bitmap != null) {
            bitmap = ImageUtils.zoomBitmap(bitmap, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
            pageFactory.setBgBitmap(bitmap);
        }
    }

    //设置行间距
    private void setLineSpace(int lineSpace) {
        // Persisted first and then applied, so the next initView finds the value the page is
        // using.
        readSettingSharedPreferences.setLineSpace(lineSpace);
        pageFactory.setLineSpacing(lineSpace);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.read_size_decrease: //减少字号
                setFontSize(false);
                break;
            case R.id.read_size_add: //增加字号
                setFontSize(true);
                break;
            case R.id.screen_switch: //横竖屏切换
                // The switch itself is left to the handler that receives message 37; the dialog
                // closes right away.
                mHandler.sendEmptyMessage(37);
                dismiss();
                break;
            case R.id.set_more: //更多设置
                // mContext must be an Activity or the cast below throws; the result returns to
                // that activity's onActivityResult under request code 5.
                Intent intent = new Intent(mContext, ReadSettingActivity.class);
                intent.putExtra("bookType",pageFactory.getBKtype());
                ((Activity)mContext).startActivityForResult(intent,5);
                dismiss();
                break;
            case R.id.system_light: //是否跟随系统亮度
                Message msg = new Message();
                msg.what = 25;
                // Branches on the old flag: turning following off sends arg1 27, turning it on
                // sends arg1 26 and resets the seek bar to the stored light. The flag is inverted
                // only after both branches, then message 25 is sent.
                if (readSettingSharedPreferences.getSystemLight()) {
                    systemLight.setSelected(false);
                    msg.arg1 = 27;
                } else {
                    systemLight.setSelected(true);
                    msg.arg1 = 26;
                    lightSeekBar.setProgress(readSettingSharedPreferences.getLight());
                }
                readSettingSharedPreferences.setSystemLight(!readSettingSharedPreferences.getSystemLight());
                mHandler.sendMessage(msg);
                break;
            case R.id.theme_more: //主题
                // The theme dialog gets the same page factory and handler, so its changes reach
                // the same reader.
                new BookReadThemeSettingDialog(mContext,pageFactory,mHandler).show();
                dismiss();
                break;
            case R.id.auto_order_check:
                if(UserSharedPreferences.getInstance().isLogin()){
                    // The click has already toggled the box; type "1" turns auto-subscribe on and
                    // "0" turns it off; their responses are only logged, and a failed request
                    // reverts the box.
                    if(autoOrderCheckBox.isChecked()) {
                        autoOrderCheckBox.setChecked(true);
                        ToastUtils.showToast(R.string.start_auto_subscription);
                        autoOrderChapter(pageFactory.getArticleId(),"1");
                    }else{
                        autoOrderCheckBox.setChecked(false);
                        ToastUtils.showToast(R.string.close_auto_subscription);
                        autoOrderChapter(pageFactory.getArticleId(),"0");
                    }
                }else {
                   // Without login no request is made: a login toast is shown and the box is
                   // forced back to unchecked.
                   ToastUtils.toastLogin();
                    autoOrderCheckBox.setChecked(false);
                }
                break;
        }
    }

    private void setFontSize(boolean isAdd) {
        if (isAdd) {
            // The limit is checked against the size after the 2-point step, so size never passes
            // the maximum; size and the dimension are both pixels.
            if (size + 2 > mContext.getResources().getDimension(R.dimen.chapter_font_max_size)) {
                ToastUtils.showToast(mContext.getResources().getString(R.string.max_imun));
                return;
            } else {
                size += 2;
            }
        } else {
            // Same for the minimum: size never drops below it.
            if (size - 2 < mContext.getResources().getDimension(R.dimen.chapter_font_mix_size)) {
                ToastUtils.showToast(mContext.getResources().getString(R.string.mix_imun));
                return;
            } else {
                size -= 2;
            }
        }
        // Preferences are written before the label, which reads the size back from them rather
        // than from the field.
        readSettingSharedPreferences.setTextSize(size);
        pageFactory.setFontSizes(size);
        textSizePrompt.setText(readSettingSharedPreferences.getTextSize()+"");
    }


    //设置行间距的点击监听器
    private class LineSpaceOnClickListener implements View.OnClickListener {
        /**
         * Only the clicked view ends selected and only its spacing is applied; the loop clears
         * every other view.
         */
        public void onClick(View clickedView) {
            for (int i = 0; i < lineSpaceId.length; i++) {
                if (clickedView == lineSpaceView[i]) {
                    lineSpaceView[i].setSelected(true);
                    setLineSpace(textSize[i]);
                } else {
                    lineSpaceView[i].setSelected(false);
                }
            }
        }
    }

    //阅读风格的点击事件
    private class ReadStyleOnClickListener implements View.OnClickListener {
        /**
         * Stores the clicked view's index as the style, then applies whatever style the
         * preferences now hold and sends message 35 to the handler.
         */
        public void onClick(View view) {
            for (int i = 0; i < readStyleView.length; i++) {
                if (view == readStyleView[i]) {
                    readStyleView[i].setSelected(true);
                    readSettingSharedPreferences.setReadStyle(i);
                } else {
                    readStyleView[i].setSelected(false);
                }
            }
            setReadStyle(readSettingSharedPreferences.getReadStyle());
            mHandler.sendEmptyMessage(35);
        }

    }

    /**
     * 滑动亮度SeekBar，拖动过程记录并应用最新数值
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Calls while isCheck is false, including ones caused by setProgress in code, change
        // nothing.
        if (isCheck) {
            Message msg = new Message();
            msg.what = 24;
            // Reads the bar's current value, sends it as arg1 of message 24 and stores it, so the
            // page and preferences track each drag step.
            light = seekBar.getProgress();
            msg.arg1 = light;
            mHandler.sendMessage(msg);
            readSettingSharedPreferences.setLight(light);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Touching the bar turns off following the system and opens the isCheck gate before the
        // first drag update arrives.
        systemLight.setSelected(false);
        readSettingSharedPreferences.setSystemLight(false);
        // 手动拖动后不再跟随系统亮度
        isCheck = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Sends articleId and a type to the auto-subscribe API: "2" queries the current state, "1" and
     * "0" set it; the observer updates autoOrderCheckBox directly.
     */
    private void autoOrderChapter(String articleId,final String autoOderType){
        BookApis.getInstance().autoSubscriberChapter(articleId, autoOderType,new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body is read once as a string and parsed into a MessageBean; only a type
                    // "2" reply changes the box, checking it on code "0000" and otherwise clearing
                    // it and showing the server's message.
                    MessageBean messageBean= FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                    Log.d(TAG, "onNext: "+messageBean);
                    if(messageBean!=null){
                        String code = messageBean.getCode();
                        if(autoOderType.equals("2")){
                            if(code.equals("0000")){
                                autoOrderCheckBox.setChecked(true);
                            }else {
                                autoOrderCheckBox.setChecked(false);
                                ToastUtils.showToast(messageBean.getMessage());
                            }
                        }
                    }
                } catch (IOException e) {
                    // A failed body read is only printed; the box keeps its state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: "+e);
                // Undoes the toggle already made by the click: a failed "1" clears the box, a
                // failed "0" checks it again, and a failed "2" query leaves it unchanged.
                if(autoOderType.equals("1")){
                    autoOrderCheckBox.setChecked(false);
                }else if(autoOderType.equals("0")){
                    autoOrderCheckBox.setChecked(true);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
