/*
 * Shows a purchase screen for one paid chapter, which arrives as the parcelable "chapterInfo"
 * extra. On start, two independent requests run: one loads the chapter's price and the user's
 * balance into chipInfo, and the other loads batch-subscription pricing into chpSubscription. The
 * click handlers read these two fields and report a network error while they are still null. A
 * successful purchase resets the saved reading position to this chapter, posts an EventBus
 * message, and then reopens the reader or returns a result. Most exits put an int under the
 * "stutas" extra with RESULT_OK, and a login dialog stands in for any action taken while logged
 * out.
 */
package com.quabelix.bookos.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseBindingActivity;
import com.quabelix.bookos.bean.ChapterEntity;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.bean.SubscriberChapterBean;
import com.quabelix.bookos.databinding.ActivitySubscribeChapterBinding;
import com.quabelix.bookos.databinding.DialogAddBookstoreBinding;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.AppManager;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.dialog.CommonDialog;
import com.quabelix.bookos.ui.read.OpenReadBookTask;
import com.quabelix.bookos.ui.read.view.ReadActivity;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.ScreenUtils;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;
import com.umeng.analytics.MobclickAgent;

import io.com.quabelix.easylib.bean.EventMessage;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class SubscribeChapterActivity extends BaseBindingActivity implements View.OnClickListener {
    private ActivitySubscribeChapterBinding viewBinding;
    private AppManager appManager;
    private Dialog loginDialog;
    /**
     * Set only when the chapter-content response has code "0100". It stays null otherwise, and
     * every click handler checks it before use.
     */
    private ChapterEntity chipInfo;//章节详情
    /**
     * Set only when both JSON layers of the subscription response parse. Batch purchase needs it
     * for the discounted price.
     */
    private SubscriberChapterBean chpSubscription;//章节订阅详情
    /**
     * Created in initData before the requests start, so it already exists when the pay-reminder
     * dialog is built from the response.
     */
    private MyHandler mHandler;

    @Override
    public ViewBinding getViewBinding() {
        // Stores the binding in the field while returning it, so every later method reaches its
        // views through viewBinding.
        return viewBinding = ActivitySubscribeChapterBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        // Shown before the requests start. It is closed by the chapter-content callback (in
        // finally or in onError), or at once when no chapter extra was passed.
        loadingDialog.show();
        appManager = AppManager.getAppManager();
        // Registering here lets the appManager.finishActivity calls in dialogs and callbacks close
        // this screen.
        appManager.addActivity(this);
        ChapterEntity chapInfo = getIntent().getParcelableExtra("chapterInfo");
        mHandler = new MyHandler(Looper.getMainLooper(), this);
        if (chapInfo != null) {
            // Sends the article id, chapter id and chapter order as strings, a fixed 0, and the
            // caller's "status" extra, which defaults to -1 when absent.
            BookApis.getInstance().getChapterContent(Integer.toString(chapInfo.getArticleId())
                    , Integer.toString(chapInfo.getChapterId()), Integer.toString(chapInfo.getChapterOrder()), 0, getIntent().getIntExtra("status", -1), new Observer<ResponseBody>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String json = new String(responseBody.bytes());
                        JSONObject jsonObject = JSON.parseObject(json);
                        // A body counts as valid only when it parses to an object with a non-empty
                        // "code". Anything else gets the generic service-error toast.
                        if (jsonObject != null && (!TextUtils.isEmpty(jsonObject.getString("code")))) {
                            // Re-parses the full JSON into the entity, using the article id from
                            // the extra rather than one from the response.
                            chipInfo = ChapterEntity.parse(chapInfo.getArticleId(), json);
                            // Any code other than "0100" leaves the labels empty, but the finally
                            // block still closes the loading dialog.
                            if (chipInfo.getCode().equals("0100")) {
                                // Shows the reminder only when getJsFree is 1 and a user is logged
                                // in. The chapter name is formatted into the reminder string.
                                if (chipInfo.getJsFree() == Integer.parseInt("1") && UserSharedPreferences.getInstance().isLogin()) {
                                    CommonDialog.getInstance(mContext, mHandler, String.format(getString(R.string.chapter_pay_remind), chipInfo.getChapterName()), "payRemind").showView();
                                }
                                viewBinding.chapterName.setText("章节：" + chipInfo.getChapterName());
                                viewBinding.chapterEglod.setText("特惠价：" + getString(R.string.special_price) + chipInfo.getDischptEgold() + getString(R.string.e_glod));
                                viewBinding.overageEglod.setText("余额：" + chipInfo.getEgold() + getString(R.string.e_glod));
                                //判断余额是否足够
                                if (chipInfo.getEgold() < chipInfo.getChapterEgold()) {
                                    viewBinding.confirmBuyChapter.setText(getString(R.string.insufficient_balance));
                                    viewBinding.overageEglod.setText("余额：" + chipInfo.getEgold() + getString(R.string.e_glod));
                                } else {//余额充足
                                    viewBinding.confirmBuyChapter.setText(getString(R.string.confirm_purchase));
                                }
                                // Every load by a logged-in user sends "1" to turn
                                // auto-subscription on. This matches the checkbox that configViews
                                // starts as checked.
                                if (UserSharedPreferences.getInstance().isLogin()) {
                                    autoOrderChapter(Integer.toString(chipInfo.getArticleId()), "1");
                                }
                            }
                        } else {
                            ToastUtils.toastServiceError();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // The dismissal is in finally so the spinner also closes after an
                        // IOException. The null check is needed because onPause may have cleared
                        // the dialog.
                        if (loadingDialog != null && !SubscribeChapterActivity.this.isFinishing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (loadingDialog != null && !SubscribeChapterActivity.this.isFinishing()) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onComplete() {

                }
            });
            // Only this second request depends on connectivity. The two requests run in parallel,
            // so chipInfo and chpSubscription may arrive in either order.
            if (NetworkUtils.isConnected(mContext)) {
                BookApis.getInstance().getSubscriptionInfo(Integer.toString(chapInfo.getArticleId()), "0", new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is wrapped: MessageBean's message holds a second JSON
                            // string, which is parsed again into SubscriberChapterBean. A failure
                            // at either layer shows the same toast.
                            MessageBean messageBean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                            if (messageBean == null) {
                                ToastUtils.showToast("订阅信息获取失败！");
                                return;
                            }
                            Log.d("MessageBean", "onNext: " + messageBean.toString());
                            SubscriberChapterBean subscriberChapterBean = FastJsonUtils.toBean(messageBean.getMessage(), SubscriberChapterBean.class);
                            if (subscriberChapterBean == null) {
                                ToastUtils.showToast("订阅信息获取失败！");
                                return;
                            }
                            chpSubscription = subscriberChapterBean;
                            viewBinding.chapters.setText("可订阅章节：" + chpSubscription.getChapters() + "章");
                            // With salepriceAf "8" and salepriceAl "10", the text is
                            // "折扣价：8书海币/原价10书海币". The span offsets below are found from the first
                            // "：", the first "书" and the first "/".
                            String string = String.format("折扣价：%1$s书海币/原价%2$s书海币", chpSubscription.getSalepriceAf(), chpSubscription.getSalepriceAl());
                            if (string == null || string.length() < 0) {
                                return;
                            }
                            SpannableStringBuilder span = new SpannableStringBuilder(string);
                            // Covers from just after "：" (index 4) up to the first "书" (index 5),
                            // so in the example only "8" turns red.
                            span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), string.indexOf("：") + 1, string.indexOf("书"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            // This span and the next two cover from "/" to the end, which is
                            // "/原价10书海币" in the example. That part is greyed, shrunk and struck
                            // through.
                            span.setSpan(new ForegroundColorSpan(Color.parseColor("#b2b2b2")), string.indexOf("/"), string.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            // AbsoluteSizeSpan takes pixels, so dip2px converts 12dp first.
                            span.setSpan(new AbsoluteSizeSpan(ScreenUtils.dip2px(mContext, 12)), string.indexOf("/"), string.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            span.setSpan(new StrikethroughSpan(), string.indexOf("/"), string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            viewBinding.discountPrice.setText(span);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Errors here are silent. chpSubscription stays null, so batch buy later
                    // reports a network error.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } else {
                ToastUtils.toastNetErrorMsg();
            }
        } else if (loadingDialog != null && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void configViews() {
        // setFlags replaces every paint flag, which clears anti-aliasing. The next line turns it
        // back on.
        viewBinding.rechargeCenter.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        viewBinding.rechargeCenter.getPaint().setAntiAlias(true);
        viewBinding.rechargeCenter.setOnClickListener(this);
        viewBinding.titleLayout.systemBack.setOnClickListener(this);
        viewBinding.autoOrderCheck.setOnClickListener(this);
        viewBinding.titleLayout.systemHome.setOnClickListener(this);
        //隐藏搜索
        viewBinding.titleLayout.systemSearch.setVisibility(View.GONE);
        viewBinding.batchBuyChapter.setOnClickListener(this);
        // Starts checked before any server reply. autoOrderChapter changes it only when the server
        // answers "0000".
        viewBinding.autoOrderCheck.setChecked(true);
        viewBinding.confirmBuyChapter.setOnClickListener(this);
        viewBinding.titleLayout.windowTitle.setText(getResources().getString(R.string.subscription_information));

        //未登录时提示用户登录
        if (!UserSharedPreferences.getInstance().isLogin()) {
            loginDialog();
        }
    }

    /**
     * Each call builds a new non-cancelable dialog on the add-bookstore layout and overwrites the
     * field. Both buttons set a result, finish this screen and close the dialog. The confirm
     * button first opens LoginActivity, but only when connected.
     */
    private void loginDialog() {//没有登录，弹出提示，是否登录
        loginDialog = new Dialog(this, R.style.NoticeDialog);
        DialogAddBookstoreBinding loginBinding = DialogAddBookstoreBinding.inflate(getLayoutInflater());
        loginDialog.setContentView(loginBinding.getRoot());
        // Not cancelable, so the back key cannot dismiss it and the user must pick a button.
        loginDialog.setCancelable(false);
        loginBinding.bookstoreMenuLocalReading.setText(getString(R.string.not_login_prompt));
        loginBinding.bookReadAddBookstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isConnected(mContext)) {
                    Intent intent = new Intent(SubscribeChapterActivity.this, LoginActivity.class);
                    // Uri.encode escapes the stored user name and password, so characters such as
                    // & or = cannot split the query.
                    String url = UrlUtils.makeWebUrl("https://app.bookstore.example/app/userinfo?op=toLogin&uname="
                            + Uri.encode(UserSharedPreferences.getInstance().getUserName())
                            + "&pass=" + Uri.encode(UserSharedPreferences.getInstance().getPass()));
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                Intent intent = new Intent();
                // The confirm button returns 34, where the cancel button returns 18.
                intent.putExtra("stutas", 34);
                setResult(RESULT_OK, intent);
                appManager.finishActivity(SubscribeChapterActivity.this);
                loginDialog.dismiss();
            }
        });
        loginBinding.bookReadCancelBookstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("stutas", 18);
                setResult(RESULT_OK, intent);
                appManager.finishActivity(SubscribeChapterActivity.this);
                loginDialog.dismiss();
            }
        });
        // Skips showing a window for an activity that is already finishing.
        if (!isFinishing()) {
            loginDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts analytics page timing. onPageEnd in onPause ends it.
        MobclickAgent.onPageStart(SubscribeChapterActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(SubscribeChapterActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
        // Clears the loading dialog when pausing unless the activity is finishing. Later uses all
        // check for null, so a purchase after returning from recharge runs with no spinner.
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Static, so queued messages do not hold the activity. The activity is reached only through
     * the weak reference.
     */
    private static class MyHandler extends Handler {

        /**
         * 弱引用，在垃圾回收时，防止内存泄露
         */
        private final WeakReference<SubscribeChapterActivity> mActivty;

        /**
         * MyHandler的构造方法
         */
        public MyHandler(Looper looper, SubscribeChapterActivity activity) {
            super(looper);
            //对activity进行弱连接
            mActivty = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // get() returns null once the activity has been collected, which the check below
            // covers.
            SubscribeChapterActivity activity = mActivty.get();
            super.handleMessage(msg);
            if (activity != null) {
                int what = msg.what;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.system_back:
                // Returns 18, the same value as the hardware back key and the login dialog's
                // cancel button.
                setResult(RESULT_OK, new Intent().putExtra("stutas", 18));
                finish();
                break;
            case R.id.system_home:
                AppManager.getAppManager().returnToHome(this);
                break;
            case R.id.auto_order_check:
                // A null chipInfo, whether the response has not arrived or had a code other than
                // "0100", is reported as a network error.
                if (chipInfo == null || !NetworkUtils.isConnected(mContext)) {
                    ToastUtils.toastNetErrorMsg();
                    return;
                }
                if (UserSharedPreferences.getInstance().isLogin()) {
                    // A CheckBox toggles before its click listener runs, so isChecked is the state
                    // the user just chose: "1" turns auto-subscription on and "0" turns it off.
                    if (viewBinding.autoOrderCheck.isChecked()) {
                        autoOrderChapter(Integer.toString(chipInfo.getArticleId()), "1");
                    } else {
                        autoOrderChapter(Integer.toString(chipInfo.getArticleId()), "0");
                    }
                } else {
                    loginDialog();
                }
                break;
            case R.id.batch_buy_chapter:
                // Batch purchase needs both responses: chipInfo for the balance and article id,
                // and chpSubscription for the price.
                if (chpSubscription == null || chipInfo == null || !NetworkUtils.isConnected(mContext)) {
                    ToastUtils.toastNetErrorMsg();
                    return;
                }
                // salepriceAf is parsed as a float and compared with the balance. For example, a
                // balance of 5 against "8" sends the user to recharge instead of buying.
                if (chipInfo.getEgold() < Float.parseFloat(chpSubscription.getSalepriceAf())) {
                    toRecharge();
                    return;
                }
                if (UserSharedPreferences.getInstance().isLogin()) {
                    BookApis.getInstance().batchBuyChapter(chipInfo.getArticleId(), new Observer<ResponseBody>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // No spinner is shown for a batch purchase, but one left over from
                            // loading is closed here.
                            if (loadingDialog != null && !SubscribeChapterActivity.this.isFinishing()) {
                                loadingDialog.dismiss();
                            }
                            try {
                                MessageBean messageBean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                                if (messageBean == null) {
                                    ToastUtils.showToast(getResources().getString(R.string.buy_fail));
                                    return;
                                }
                                // On "0000", resets the saved position for the article to the
                                // start of this chapter, closes the open reader, reopens it at
                                // this chapter, then closes this screen.
                                if (messageBean.getCode().equals("0000")) {
                                    ToastUtils.showToast(getResources().getString(R.string.buy_success));
                                    refreshPersonCenter();
                                    ReadSettingSharedPreferences.getInstance().setBegin(Integer.toString(chipInfo.getArticleId()), 0);
                                    ReadSettingSharedPreferences.getInstance().setLastReadChapterId(Integer.toString(chipInfo.getArticleId()), chipInfo.getChapterId());
                                    // The old reader is closed before readBook so that a new
                                    // reader loads the now-purchased content.
                                    AppManager.getAppManager().finishReadActivity(ReadActivity.class);
                                    OpenReadBookTask.getInstance(SubscribeChapterActivity.this).readBook(0
                                            , Integer.toString(chipInfo.getArticleId()), chipInfo.getChapterId(), chipInfo.getChapterOrder(), null, null);
                                    appManager.finishActivity(SubscribeChapterActivity.class);
                                } else {
                                    // Any other code shows the server's message and keeps this
                                    // screen open.
                                    ToastUtils.showToast(messageBean.getMessage());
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
                } else {
                    loginDialog();
                }
                break;
            case R.id.confirm_buy_chapter:
                if (chipInfo == null || !NetworkUtils.isConnected(mContext)) {
                    ToastUtils.showToast(R.string.buy_information_fail);
                    return;
                }
                // Uses the same balance rule as the button label set in initData.
                if (chipInfo.getEgold() < chipInfo.getChapterEgold()) {
                    toRecharge();
                    return;
                }
                if (UserSharedPreferences.getInstance().isLogin() && chipInfo != null && !isFinishing()) {
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                    BookApis.getInstance().confirmBuyChapter(chipInfo.getArticleId(), chipInfo.getChapterId(), new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            if (loadingDialog != null && !SubscribeChapterActivity.this.isFinishing()) {
                                loadingDialog.dismiss();
                            }
                            try {
                                MessageBean messageBean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                                if (messageBean == null) {
                                    ToastUtils.showToast(getResources().getString(R.string.payment_failed));
                                    return;
                                }
                                if (messageBean.getCode().equals("0000")) {
                                    ToastUtils.showToast(getResources().getString(R.string.buy_success));
                                    refreshPersonCenter();
                                    ReadSettingSharedPreferences.getInstance().setBegin(Integer.toString(chipInfo.getArticleId()), 0);
                                    ReadSettingSharedPreferences.getInstance().setLastReadChapterId(Integer.toString(chipInfo.getArticleId()), chipInfo.getChapterId());
                                    // The caller's "status" extra decides the follow-up: 0 reopens
                                    // the reader, 1 returns 30, and any other value just closes
                                    // the screen.
                                    int status = getIntent().getIntExtra("status", -1);
                                    if (status == 0) {
                                        AppManager.getAppManager().finishReadActivity(ReadActivity.class);
                                        OpenReadBookTask.getInstance(SubscribeChapterActivity.this).readBook(0
                                                , Integer.toString(chipInfo.getArticleId()), chipInfo.getChapterId(), chipInfo.getChapterOrder(), null, null);
                                    } else if (status == 1) {
                                        setResult(RESULT_OK, new Intent().putExtra("stutas", 30));
                                    }
                                } else {
                                    // A server-side failure returns 18. The screen is then closed
                                    // as it is on success.
                                    setResult(RESULT_OK, new Intent().putExtra("stutas", 18));
                                }
                                // Inside the try, so an IOException while reading the body leaves
                                // the screen open.
                                appManager.finishActivity(SubscribeChapterActivity.class);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (loadingDialog != null && !SubscribeChapterActivity.this.isFinishing()) {
                                loadingDialog.dismiss();
                            }
                            // Network failures close the spinner and show the network error. No
                            // result is set.
                            ToastUtils.toastNetErrorMsg();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                } else {
                    loginDialog();
                }
                break;
            case R.id.recharge_center:
                // Recharge needs chipInfo because toRecharge reads its vip value.
                if (chipInfo == null || !NetworkUtils.isConnected(mContext)) {
                    ToastUtils.toastNetErrorMsg();
                    return;
                }
                toRecharge();
                break;
        }
    }

    /**
     * 自动订阅
     */
    private void autoOrderChapter(String articleId, String flag) {
        // The flag is "1" to enable or "0" to disable. Only a "0000" reply updates the checkbox
        // and shows the server message. Other codes, parse failures and errors leave the checkbox
        // as the click left it.
        BookApis.getInstance().autoSubscriberChapter(articleId, flag, new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    MessageBean messageBean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                    if (messageBean == null) {
                        return;
                    }
                    if (messageBean.getCode().equals("0000")) {
                        if (flag.equals("1")) {
                            viewBinding.autoOrderCheck.setChecked(true);
                        } else if (flag.equals("0")) {
                            viewBinding.autoOrderCheck.setChecked(false);
                        }
                        ToastUtils.showToast(messageBean.getMessage());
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


    /**
     * 去充值
     */
    private void toRecharge() {
        // Reads chipInfo without a null check. Each onClick path checks it before calling here.
        if (UserSharedPreferences.getInstance().isLogin()) {
            Intent intent = new Intent(this, PayAboutActivity.class);
            String url = UrlUtils.makeUserUrl("https://app.bookstore.example/app/pay?vip="
                    + chipInfo.getVip());
            intent.putExtra("url", url);
            startActivity(intent);
        } else {
            loginDialog();
        }
    }


    /**
     * 通知个人中心刷新
     */
    public void refreshPersonCenter() {
        // Posts an EventMessage built with 1 and no payload on the default bus, once for each
        // successful purchase.
        EventMessage im = new EventMessage(1, null);
        EventBus.getDefault().post(im);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets result 18 during teardown and removes this class through AppManager, as the success
        // paths do.
        Intent intent = new Intent();
        intent.putExtra("stutas", 18);
        setResult(RESULT_OK, intent);
        appManager.finishActivity(SubscribeChapterActivity.class);
        // Dismissed here so the dialog does not outlive the window. It may already be null after
        // onPause.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key by returning true, so default handling is skipped after result 18
        // is set and the activity finishes.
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
