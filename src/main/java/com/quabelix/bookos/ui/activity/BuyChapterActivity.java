/*
 * Shows the purchase screen for one chapter, which arrives as the "chapterInfo" intent extra.
 * initData asks the server for that chapter's content and pricing, and parses the reply into
 * chipInfo. That data fills the labels and decides whether the button offers purchase or recharge.
 * For logged-in users it also loads batch subscription pricing into chpSubscription. onClick
 * drives the single purchase, the batch purchase, the auto-subscribe toggle and navigation, and
 * each purchase path needs chipInfo to be loaded first. Leaving without buying returns a result
 * with "stutas" 18, and a successful purchase saves the reading position before the reader is
 * reopened or the caller is told.
 */
package com.quabelix.bookos.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseActivity;
import com.quabelix.bookos.bean.ChapterEntity;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.bean.SubscriberChapterBean;
import com.quabelix.bookos.db.sharedp.ReadSetting;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.AppManager;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.net.callback.ApiCallback;
import com.quabelix.bookos.net.exception.ApiException;
import com.quabelix.bookos.ui.dialog.CommonDialog;
import com.quabelix.bookos.ui.dialog.LoadingCallback;
import com.quabelix.bookos.ui.read.OpenReadBookTask;
import com.quabelix.bookos.ui.read.SReadActivity;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.ScreenUtils;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

/**
 * The annotated views are filled in by BuyChapterActivity_ViewBinding, so they are usable from
 * configViews and initData onward.
 */
public class BuyChapterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.window_title)
    AppCompatTextView titleView;
    @BindView(R.id.chapter_eglod)
    AppCompatTextView chapterEglod;
    @BindView(R.id.chapter_name)
    AppCompatTextView chapterName;
    @BindView(R.id.confirm_buy_chapter)
    AppCompatTextView confirmBuy;
    @BindView(R.id.overage_eglod)
    AppCompatTextView overageEglod;
    @BindView(R.id.discount_price)
    AppCompatTextView discountPrice;
    @BindView(R.id.chapters)
    AppCompatTextView chapters;
    @BindView(R.id.auto_order_check)
    AppCompatCheckBox autoOrderCheckBox;
    @BindView(R.id.subscription_layout)
    LinearLayoutCompat subScriptionLayout;
    @BindView(R.id.recharge_center)
    AppCompatTextView rechargeCenter;
    /**
     * Set in each purchase request's onStart and dismissed in onNext, in onPause (only when not
     * finishing) or in onDestroy.
     */
    private Dialog loadingDialog;
    private Dialog loginDialog;
    /**
     * Stays null until getChapterContent's onNext parses a reply; the purchase branches in onClick
     * read the balance, ids and vip value from it.
     */
    private ChapterEntity chipInfo;
    /**
     * Set only by the subscription callback; the batch purchase branch returns early while it is
     * null.
     */
    private SubscriberChapterBean chpSubscription;
    private AppManager appManager;
    private MyHandler mHandler;

    @Override
    public void initData() {
        // Registering with AppManager is what lets the later
        // finishActivity(BuyChapterActivity.class) calls close this screen.
        appManager = AppManager.getAppManager();
        appManager.addActivity(this);
        final ChapterEntity chapterEntity = getIntent().getParcelableExtra("chapterInfo");
        // Created before the request because onNext passes it to CommonDialog.
        mHandler = new MyHandler(this);
        if (chapterEntity != null) {
            // Sends the article id, chapter id and chapter order as strings, a fixed 0, and the
            // caller's "status" extra (-1 when absent).
            BookApis.getInstance().getChapterContent(Integer.toString(chapterEntity.getArticleId()),
                    Integer.toString(chapterEntity.getChapterId()), Integer.toString(chapterEntity.getChapterOrder())
                    , 0, getIntent().getIntExtra("status", -1), new ApiCallback<String>() {
                        @Override
                        public void onStart() {

                        }

                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onNext(String s) {
                            // The parsed result takes its article id from the intent's entity; a
                            // null parse leaves every label unchanged.
                            chipInfo = ChapterEntity.parse(chapterEntity.getArticleId(), s);
                            if (chipInfo != null) {
                                // Only reply code "0100" fills the views; any other code leaves
                                // the layout's default text.
                                if (chipInfo.getCode().equals("0100")) {
                                    // A jsFree value of 1 for a logged-in user shows the
                                    // "payRemind" dialog, formatted with the chapter name and tied
                                    // to mHandler.
                                    if (chipInfo.getJsFree() == Integer.parseInt("1") && UserSharedPreferences.getInstance().isLogin()) {
                                        CommonDialog.getInstance(mContext, mHandler, String.format(getResources().getString(R.string.chapter_pay_remind), chipInfo.getChapterName()), "payRemind").showView();
                                    }
                                    chapterName.setText("章节：" + chipInfo.getChapterName());
                                    chapterEglod.setText("特惠价：" + getResources().getString(R.string.special_price) + chipInfo.getDischptEgold() + getResources().getString(R.string.e_glod));
                                    overageEglod.setText("余额：" + chipInfo.getEgold() + getResources().getString(R.string.e_glod));
                                    // The balance is compared with the full chapter price, not the
                                    // discounted price shown above; for example a balance of 5
                                    // against a price of 8 selects the insufficient-balance label.
                                    // onClick repeats the same test to choose between recharge and
                                    // purchase.
                                    if (chipInfo.getEgold() < chipInfo.getChapterEgold()) {
                                        confirmBuy.setText(getResources().getString(R.string.insufficient_balance));
                                        overageEglod.setText("余额：" + chipInfo.getEgold() + getResources().getString(R.string.e_glod));
                                    } else {
                                        confirmBuy.setText(getResources().getString(R.string.confirm_purchase));
                                    }
                                    // Each successful load turns auto-ordering on for the book,
                                    // matching the checkbox that configViews leaves checked.
                                    if (UserSharedPreferences.getInstance().isLogin()) {
                                        autoOrderChapter(Integer.toString(chipInfo.getArticleId()), "1");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(ApiException e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
        // This check runs as soon as getChapterContent is called, not inside its callback, so it
        // sees chipInfo only if onNext has already run by then.
        if (chipInfo != null && UserSharedPreferences.getInstance().isLogin()) {
            subScriptionLayout.setVisibility(View.VISIBLE);
            // When offline, only a network-error toast is shown, and the subscription layout keeps
            // its default text.
            if (NetworkUtils.isConnected(mContext)) {
                BookApis.getInstance().getSubscriptionInfo(Integer.toString(chipInfo.getArticleId()), "0", new ApiCallback<MessageBean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onNext(MessageBean bean) {
                        // The message field carries JSON for SubscriberChapterBean; if parsing
                        // gives null, chpSubscription stays null and batch purchase does nothing.
                        SubscriberChapterBean bean1 = FastJsonUtils.toBean(bean.getMessage(),
                                SubscriberChapterBean.class);
                        if (bean1 == null) {
                            ToastUtils.showToast("订阅信息获取失败！");
                            return;
                        }
                        BuyChapterActivity.this.chpSubscription = bean1;
                        chapters.setText("可订阅章节：" + chpSubscription.getChapters() + "章");
                        // With an after-price of 8 and an original price of 10 this gives
                        // "折扣价：8书海币/原价10书海币", 16 characters long.
                        String str = String.format("折扣价：%1$s书海币/原价%2$s书海币", chpSubscription.getSalepriceAf(), chpSubscription.getSalepriceAl());
                        if (str != null) {
                            if (str.length() >= 0) {
                                SpannableStringBuilder builder = new SpannableStringBuilder(str);
                                // In that example "：" is at index 3 and the first "书" at index 5,
                                // so the span covers index 4, the discounted amount "8", in red.
                                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), str.indexOf("：") + 1, str.indexOf("书"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                // From "/" (index 8 in the example) to the end, the original price
                                // is drawn grey, at 12dp and struck through.
                                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#b2b2b2")), str.indexOf("/"), str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                builder.setSpan(new AbsoluteSizeSpan(ScreenUtils.dip2px(mContext, 12)), str.indexOf("/"), str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                builder.setSpan(new StrikethroughSpan(), str.indexOf("/"), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                discountPrice.setText(builder);
                            }
                        }

                    }

                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } else {
                ToastUtils.toastNetErrorMsg();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_chapter;
    }

    @Override
    public void configViews() {
        // setFlags replaces all paint flags with the underline flag alone, so anti-aliasing has to
        // be turned back on afterwards.
        rechargeCenter.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置下划线
        rechargeCenter.getPaint().setAntiAlias(true);//抗锯齿
        rechargeCenter.setOnClickListener(this);
        findViewById(R.id.system_back).setOnClickListener(this);
        autoOrderCheckBox.setOnClickListener(this);
        findViewById(R.id.system_home).setOnClickListener(this);
        findViewById(R.id.system_search).setOnClickListener(this);
        findViewById(R.id.batch_buy_chapter).setOnClickListener(this);
        // Checked by default to match the auto-order request that initData sends for logged-in
        // users.
        autoOrderCheckBox.setChecked(true);
        confirmBuy.setOnClickListener(this);
        titleView.setText(getResources().getString(R.string.subscription_information));
        // A user who is not logged in gets the modal login prompt at once.
        if (!UserSharedPreferences.getInstance().isLogin()) {
            loginDialog();
        }
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Builds a new non-cancelable dialog on each call, reusing the add-bookstore layout with its
     * title replaced. Confirming opens login only when the network is connected; cancelling
     * returns "stutas" 18 and closes the screen.
     */
    private void loginDialog() {
        loginDialog = new Dialog(this, R.style.NoticeDialog);
        loginDialog.setContentView(R.layout.dialog_add_bookstore);
        loginDialog.setCancelable(false);//点击外部不可dismiss
        final AppCompatTextView go_login = (AppCompatTextView) loginDialog.findViewById(R.id.bookread_add_bookstore);
        final AppCompatTextView not_go_login = (AppCompatTextView) loginDialog.findViewById(R.id.bookread_cancel_bookstore);
        AppCompatTextView title_login = (AppCompatTextView) loginDialog.findViewById(R.id.bookstore_menu_local_reading);
        title_login.setText(getResources().getString(R.string.not_login_prompt));
        go_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialog.dismiss();
                if (NetworkUtils.isConnected(mContext)) {
                    Intent intent = new Intent(BuyChapterActivity.this, LoginActivity.class);
                    // The login URL carries the stored user name and password, each passed through
                    // Uri.encode, and is wrapped by makeWebUrl.
                    intent.putExtra("url", UrlUtils.makeWebUrl("https://appdata.novelapp.example/reader/app/userinfo?op=toLogin&uname=" + Uri.encode(UserSharedPreferences.getInstance().getUserName()) + "&pass=" + Uri.encode(UserSharedPreferences.getInstance().getPass())));
                    startActivity(intent);
                }
            }
        });
        not_go_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // 18 is the same "left without buying" result that the back button, the back key
                // and onDestroy set.
                intent.putExtra("stutas", 18);
                setResult(RESULT_OK, intent);
                appManager.finishActivity(BuyChapterActivity.this);
                loginDialog.dismiss();
            }
        });
        // Skips showing the dialog over an activity that is already being closed.
        if (!isFinishing()) {
            loginDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onResume pair with onPageEnd and onPause in onPause for the analytics
        // page tracking.
        MobclickAgent.onPageStart(BuyChapterActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(BuyChapterActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
        // Clears a visible loading dialog when the screen is left without finishing; onDestroy
        // handles the finishing case.
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auto_order_check:
                // The checkbox has already toggled itself before onClick runs, so isChecked gives
                // the new state. It sends "1" to enable and "0" to disable auto-ordering for the
                // book.
                if (autoOrderCheckBox.isChecked()) {
                    autoOrderCheckBox.setChecked(true);
                    ToastUtils.showToast(R.string.start_auto_subscription);
                    autoOrderChapter(Integer.toString(chipInfo.getArticleId()), "1");
                } else {
                    autoOrderCheckBox.setChecked(false);
                    ToastUtils.showToast(R.string.close_auto_subscription);
                    autoOrderChapter(Integer.toString(chipInfo.getArticleId()), "0");
                }
                break;
            case R.id.system_back:
                // Same result as cancelling the login dialog and the hardware back key.
                setResult(RESULT_OK, new Intent().putExtra("stutas", 18));
                finish();
                break;
            case R.id.system_home:
                AppManager.getAppManager().returnToHome(this);
                break;
            case R.id.system_search:
                Intent intent = new Intent(this, BookAboutActivity.class);
                intent.putExtra("url", UrlUtils.makeUserUrl("https://appdata.novelapp.example/reader/app/bookstore?op=search"));
                startActivity(intent);
                break;
            case R.id.recharge_center:
                toRechanger();
                break;
            case R.id.confirm_buy_chapter:
                // chipInfo is null while the chapter request has not succeeded, so purchase is
                // refused with a toast.
                if (chipInfo == null) {
                    ToastUtils.showToast(R.string.buy_information_fail);
                    break;
                }
                // Same balance test as in initData: a short balance opens recharge for a logged-in
                // user and the login prompt otherwise.
                if (chipInfo.getEgold() < chipInfo.getChapterEgold()) {
                    if (UserSharedPreferences.getInstance().isLogin()) {
                        toRechanger();
                    } else {
                        loginDialog();
                    }
                } else {
                    if (UserSharedPreferences.getInstance().isLogin()) {
                        BookApis.getInstance().confirmBuyChapter(chipInfo.getArticleId(), chipInfo.getChapterId(), new ApiCallback<MessageBean>() {
                            @Override
                            public void onStart() {
                                // The loading dialog is non-cancelable for a single-chapter
                                // purchase, while the batch purchase uses a cancelable one.
                                loadingDialog = LoadingDialog.make(mContext, new LoadingCallback()).create();
                                loadingDialog.setCancelable(false);
                                loadingDialog.show();
                            }

                            @Override
                            public void onNext(MessageBean bean) {
                                if (loadingDialog != null && !isFinishing()) {
                                    loadingDialog.dismiss();
                                }
                                if (bean != null) {
                                    // Only "0000" counts as success. Another code just dismisses
                                    // the dialog with no message, and a null bean shows
                                    // payment_failed.
                                    if (bean.getCode().equals("0000")) {
                                        ToastUtils.showToast(getResources().getString(R.string.buy_success));
                                        refreshPersonCenter();
                                        // Stores the bought chapter as the current chapter with a
                                        // begin offset of 0, so reading starts at the top of that
                                        // chapter.
                                        ReadSetting.getInstance().setChp(Integer.toString(chipInfo.getArticleId()), chipInfo.getChapterId());
                                        ReadSetting.getInstance().setBegin(Integer.toString(chipInfo.getArticleId()), 0);
                                        // The caller's "status" extra chooses the follow-up. 0
                                        // closes any open SReadActivity and reopens the reader at
                                        // this chapter, 1 returns "stutas" 30, and any other value
                                        // just closes.
                                        int flag = getIntent().getIntExtra("status", -1);
                                        if (flag == 0) {
                                            AppManager.getAppManager().finishSreadActivity(SReadActivity.class);
                                            OpenReadBookTask.getInstance(BuyChapterActivity.this).readBook(0, Integer.toString(chipInfo.getArticleId()), chipInfo.getChapterId(), chipInfo.getChapterOrder(), null, null);
                                        } else if (flag == 1) {
                                            setResult(RESULT_OK, new Intent().putExtra("stutas", 30));
                                        }
                                        appManager.finishActivity(BuyChapterActivity.class);
                                    }
                                } else {
                                    ToastUtils.showToast(getResources().getString(R.string.payment_failed));
                                }
                            }

                            @Override
                            public void onError(ApiException e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    } else {
                        loginDialog();
                    }
                }
                break;
            case R.id.batch_buy_chapter:
                if (chpSubscription == null) {
                    return;
                }
                // The batch after-price arrives as a string and is parsed for the comparison; a
                // balance of 20 against "25.5" goes to recharge.
                if (chipInfo.getEgold() < Float.parseFloat(chpSubscription.getSalepriceAf())) {
                    if (UserSharedPreferences.getInstance().isLogin()) {
                        toRechanger();
                    } else {
                        loginDialog();
                    }
                } else {
                    if (UserSharedPreferences.getInstance().isLogin()) {
                        // A batch purchase is identified by the article id alone.
                        BookApis.getInstance().batchBuyChapter(chipInfo.getArticleId(), new ApiCallback<MessageBean>() {
                            @Override
                            public void onStart() {
                                loadingDialog = LoadingDialog.make(mContext, new LoadingCallback()).create();
                                loadingDialog.setCancelable(true);
                                loadingDialog.show();
                            }

                            @Override
                            public void onNext(MessageBean bean) {
                                if (loadingDialog != null && !isFinishing()) {
                                    loadingDialog.dismiss();
                                }
                                if (bean != null) {
                                    // Unlike the single purchase, success always reopens the
                                    // reader whatever the "status" extra says, and other codes
                                    // show the server's message.
                                    if (bean.getCode().equals("0000")) {
                                        ToastUtils.showToast(getResources().getString(R.string.buy_success));
                                        refreshPersonCenter();
                                        ReadSetting.getInstance().setChp(Integer.toString(chipInfo.getArticleId()), chipInfo.getChapterId());
                                        ReadSetting.getInstance().setBegin(Integer.toString(chipInfo.getArticleId()), 0);
                                        AppManager.getAppManager().finishSreadActivity(SReadActivity.class);
                                        OpenReadBookTask.getInstance(BuyChapterActivity.this).readBook(0, Integer.toString(chipInfo.getArticleId()), chipInfo.getChapterId(), chipInfo.getChapterOrder(), null, null);
                                        appManager.finishActivity(BuyChapterActivity.class);
                                    } else {
                                        ToastUtils.showToast(bean.getMessage());
                                    }
                                } else {
                                    ToastUtils.showToast("购买失败");
                                }
                            }

                            @Override
                            public void onError(ApiException e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    } else {
                        loginDialog();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends "1" to enable or "0" to disable auto-ordering for the given book. The server message
     * is shown only when the code is not "0000", and a null response is ignored.
     */
    private void autoOrderChapter(String arid, final String isOrder) {
        BookApis.getInstance().autoOrderChapter(arid, isOrder, new ApiCallback<MessageBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onNext(MessageBean bean) {
                if (bean != null) {
                    if (!bean.getCode().equals("0000")) {
                        ToastUtils.showToast(bean.getMessage());
                    }
                }
            }

            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Opens the pay page, passing chipInfo's vip value in the URL, so chipInfo must already be
     * loaded.
     */
    private void toRechanger() {
        Intent intent = new Intent(this, PayAboutActivity.class);
        intent.putExtra("url", UrlUtils.makeUserUrl("https://appdata.novelapp.example/reader//app/pay?vip=" + chipInfo.getVip()));
        startActivity(intent);
    }


    /**
     * Sends a local broadcast with refresh type 1 after a purchase; LocalBroadcastManager delivers
     * it only within this app process.
     */
    public void refreshPersonCenter() {
        Intent intent = new Intent();
        intent.setAction("com.quabelix.bookos.MAIN_REFRESH_FILTER");
        intent.putExtra("com.quabelix.bookos.MAIN_REFRESH_TYPE", 1);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Holds the activity through a WeakReference so that queued messages do not keep a destroyed
     * activity in memory.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<BuyChapterActivity> mActivty;

        public MyHandler(BuyChapterActivity baseActivity) {
            mActivty = new WeakReference<>(baseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity is resolved once and used only when it has not yet been collected.
            BuyChapterActivity activity = mActivty.get();
            super.handleMessage(msg);
            if (activity != null) {
                int taskType = msg.what;
            }
        }
    }

    /**
     * Repeats the "stutas" 18 result, removes the screen through AppManager and dismisses any
     * loading dialog that onPause left open.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent();
        intent.putExtra("stutas", 18);
        setResult(RESULT_OK, intent);
        appManager.finishActivity(BuyChapterActivity.class);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here by returning true, after setting the same 18 result that
        // the back button sets.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("stutas", 18);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
