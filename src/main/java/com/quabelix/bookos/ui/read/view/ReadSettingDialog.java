/*
 * A bottom-sheet dialog of reader settings. When created, it loads text size, page mode, page
 * style and brightness mode from ReadSettingSharedPreferences. Each control then writes its change
 * back there and pushes it at once to the PageLoader or the window brightness. onCreate runs
 * window setup, data loading, widget setup and listeners in that order, because the widgets and
 * listeners read the loaded values. Showing the dialog asks the server for the current article's
 * auto-subscribe state with type "2", and the checkbox switches it with "1" or "0". Other entries
 * open the login screen or the full settings screen.
 */
package com.quabelix.bookos.ui.read.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.databinding.DialogReadSettingBinding;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.activity.LoginActivity;
import com.quabelix.bookos.ui.activity.ReadSettingActivity;
import com.quabelix.bookos.ui.read.page.PageLoader;
import com.quabelix.bookos.ui.read.page.PageMode;
import com.quabelix.bookos.ui.read.page.PageStyle;
import com.quabelix.bookos.ui.read.util.BrightnessUtils;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

public class ReadSettingDialog extends Dialog {
    private static final String TAG = "ReadSettingDialog";
    private static final int DEFAULT_TEXT_SIZE = 16; // 字體大小

    /**
     * Five theme image views. A view's index in this array is used as a PageStyle ordinal, so the
     * id order below must follow the enum order.
     */
    private   AppCompatImageView[] readStyleView;
    /**
     * True in manual brightness mode, the inverse of the stored system-light flag on open. Seek
     * bar drags save the light level only while it is true.
     */
    private boolean isCheck = false;
    private final ReadActivity mActivity;
    private final PageLoader mPageLoader;
    private ReadSettingSharedPreferences mSettingManager;
    private int mTextSize;
    private PageMode mPageMode;
    private PageStyle mPageStyle;
    private DialogReadSettingBinding viewBinding;

    /**
     * Only keeps the activity and the page loader. Views are bound later in onCreate, so
     * viewBinding is null until the dialog is first created.
     */
    public ReadSettingDialog(ReadActivity activity, PageLoader pageLoader) {
        super(activity, R.style.ReadSettingDialog);
        mActivity = activity;
        mPageLoader = pageLoader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = DialogReadSettingBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        setUpWindow();

        initData();

        initWidget();

        initClick();
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so viewBinding exists below. Logged-in
        // users with a network connection ask the server for the state; otherwise the box is
        // simply unchecked.
        super.show();
        if (UserSharedPreferences.getInstance().isLogin()&&NetworkUtils.isConnected(mActivity)) {
            autoOrderChapter(mActivity.getArticleId(), "2");
        } else viewBinding.readSettingAutoSubscriberCB.setChecked(false);


    }

    /**
     * Full width, content height, pinned to the bottom of the screen.
     */
    private void setUpWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    private void initData() {
        mSettingManager = ReadSettingSharedPreferences.getInstance();
        // 获取配置信息
        mTextSize = mSettingManager.getTextSize();
        mPageMode = mSettingManager.getPageMode();
        mPageStyle = mSettingManager.getPageStyle();
    }

    private void initWidget() {
        viewBinding.readSettingTvFont.setText(mTextSize + "");

        // System light selected means brightness follows the system, so isCheck becomes false;
        // otherwise manual mode sets it true.
        if (mSettingManager.getSystemLight()) {
            isCheck = false;
            viewBinding.systemLight.setSelected(true);
        } else {
            viewBinding.systemLight.setSelected(false);
            isCheck = true;
        }
    }

    /**
     * Resolves the drawable through ContextCompat so the same call works on every API level.
     */
    private Drawable getDrawable(int drawRes) {
        return ContextCompat.getDrawable(getContext(), drawRes);
    }

    private void initClick() {
        //调节亮度
        viewBinding.lightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Dragging only stores progress in manual mode; the brightness itself is applied
                // on release.
                if (isCheck) {
                    mSettingManager.setLight(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the bar clears the system toggle, stores the flag as false, and
                // applies and saves the bar's value. isCheck is flipped rather than set, so a
                // release in manual mode makes it false, and later drags stop saving until another
                // release flips it back.
                viewBinding.systemLight.setSelected(false);
                mSettingManager.setSystemLight(false);
                isCheck = !isCheck;
                BrightnessUtils.setBrightness(mActivity, seekBar.getProgress());
                mSettingManager.setLight(seekBar.getProgress());
            }
        });
        // Set after the listener is attached, so a changed progress fires onProgressChanged, which
        // in manual mode writes the same stored value back.
        viewBinding.lightSeekBar.setProgress(mSettingManager.getLight());

        //亮度调节
        viewBinding.systemLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当前选中
                if (mSettingManager.getSystemLight()) {
                    viewBinding.systemLight.setSelected(false);
                    BrightnessUtils.setBrightness(mActivity, viewBinding.lightSeekBar.getProgress());
                } else {
                    viewBinding.systemLight.setSelected(true);
                    BrightnessUtils.setBrightness(mActivity, BrightnessUtils.getScreenBrightness(mActivity));
                }
                mSettingManager.setSystemLight(!mSettingManager.getSystemLight());
            }
        });

        //字体调节
        viewBinding.readSettingTvFontMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFontSize(false);
            }
        });

        viewBinding.readSettingTvFontPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFontSize(true);
            }
        });

        //阅读背景调节
        int[] styleTextIds={R.id.read_style_theme_00_text,R.id.read_style_theme_01_text,R.id.read_style_theme_02_text,R.id.read_style_theme_03_text,R.id.read_style_theme_04_text};
        // Views are looked up with findViewById; their position in styleTextIds fixes their
        // PageStyle index.
        readStyleView = new AppCompatImageView[5];
        for (int i = 0; i < 5; i++) {
            readStyleView[i] = this.findViewById(styleTextIds[i]);
            readStyleView[i].setOnClickListener(new ReadStyleOnClickListener());
        }
        // Highlights the saved style; an ordinal of 5 or more selects no view.
        for (int i = 0; i < 5; i++) {
            if (mPageStyle.ordinal() == i) {
                readStyleView[i].setSelected(true);
            }
        }

        viewBinding.readSettingAutoSubscriberCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first. Guests get the checkbox reset and are sent to the login
                // screen with the stored user name and password URI-encoded into its address.
                // Online users send type "1" when the box is now checked or "0" when it is
                // unchecked, and the reply then sets the box.
                dismiss();
                if (!UserSharedPreferences.getInstance().isLogin()) {
                    ToastUtils.toastLogin();
                    viewBinding.readSettingAutoSubscriberCB.setChecked(false);
                    mActivity.startActivity(new Intent(mActivity, LoginActivity.class)
                            .putExtra("url", UrlUtils.makeWebUrl("https://appdata.bookapp.example/ireader/app/userinfo?op=toLogin&uname=" + Uri.encode(UserSharedPreferences.getInstance().getUserName()) + "&pass=" + Uri.encode(UserSharedPreferences.getInstance().getPass()))));
                    return;
                }
                if (NetworkUtils.isConnected(mActivity)) {
                    if (viewBinding.readSettingAutoSubscriberCB.isChecked()) autoOrderChapter(mActivity.getArticleId(), "1");
                    else autoOrderChapter(mActivity.getArticleId(), "0");
                } else {
                    ToastUtils.toastNetErrorMsg();
                }
            }
        });
        // Opens the full settings screen with request code 5, passing the current book type, then
        // closes this dialog.
        viewBinding.setMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity,
                        ReadSettingActivity.class);
                intent.putExtra("bookType", mActivity.getBookType());
                mActivity.startActivityForResult(intent, 5);
                dismiss();
            }
        });
    }

    /**
     * Returns isCheck, which initWidget sets true when system brightness is off.
     */
    public boolean isBrightFollowSystem() {
        return isCheck;
    }

    private class ReadStyleOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Selects only the tapped view and saves the style whose ordinal equals its index; the
            // fourth view, for example, stores PageStyle.values()[3]. The loader then reads the
            // saved style back.
            for (int i = 0; i < readStyleView.length; i++) {
                if (v == readStyleView[i]) {
                    readStyleView[i].setSelected(true);
                    mSettingManager.setPageStyle(PageStyle.values()[i]);
                } else {
                    readStyleView[i].setSelected(false);
                }
            }

            //更改UI和配置
            mPageLoader.setPageStyle(mSettingManager.getPageStyle());
        }
    }

    /**
     * Changes the size in steps of 2 and compares the result with dimension resources read as
     * pixels. A step past the max or min only shows a toast and changes nothing. For example, at
     * 16 with a max of 30, plus gives 18, which is saved, sent to the loader and shown.
     */
    private void setFontSize(boolean isAdd) {
        if (isAdd) {
            if (mTextSize + 2 > mActivity.getResources().getDimension(R.dimen.chapter_font_max_size)) {
                ToastUtils.showToast(mActivity.getResources().getString(R.string.max_imun));
                return;
            }
            mTextSize += 2;
        } else {
            if (mTextSize - 2 < mActivity.getResources().getDimension(R.dimen.chapter_font_mix_size)) {
                ToastUtils.showToast(mActivity.getResources().getString(R.string.mix_imun));
                return;
            }
            mTextSize -= 2;
        }

        mSettingManager.setTextSize(mTextSize);
        mPageLoader.setTextSize(mTextSize);
        viewBinding.readSettingTvFont.setText(Integer.toString(mTextSize));
    }


    /**
     * Type "2" reads the current state: "0000" checks the box, and any other code unchecks it and
     * shows the server message. Types "1" and "0" set or clear the box and show fixed toasts
     * whatever the code. A null bean or a read failure leaves the box as it is, and onError does
     * nothing.
     */
    private void autoOrderChapter(String articleId, String oderType) {
        BookApis.getInstance().autoSubscriberChapter(articleId, oderType, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    MessageBean messageBean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                    Log.d(TAG, "onNext: "+messageBean);
                    if (messageBean == null) return;
                    String code = messageBean.getCode();
                    // The first else belongs to the code check; the following else-if chain
                    // belongs to the type check.
                    if (oderType.equals("2"))
                        if (code.equals("0000")) {
                            viewBinding.readSettingAutoSubscriberCB.setChecked(true);
                        } else {
                            viewBinding.readSettingAutoSubscriberCB.setChecked(false);
                            ToastUtils.showToast(messageBean.getMessage());
                        } else if (oderType.equals("1")) {
                        viewBinding.readSettingAutoSubscriberCB.setChecked(true);
                        ToastUtils.showToast(R.string.start_auto_subscription);
                    } else if (oderType.equals("0")) {
                        viewBinding.readSettingAutoSubscriberCB.setChecked(false);
                        ToastUtils.showToast(R.string.close_auto_subscription);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
