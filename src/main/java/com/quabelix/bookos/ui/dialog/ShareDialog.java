/*
 * A bottom-sheet dialog that shares one article to a chosen target. The article is a link, an
 * image, intro text and a title, all given to the constructor. initView wires six views to
 * onClick. For each of five social targets, onClick builds a ShareParams for that ShareWay, hands
 * it to ShareEasy, and reports start, success, cancel or failure as toasts; the sixth view uses
 * the system share path. Three targets also earn a once-a-day task: a per-slot share time in
 * UserSharedPreferences is checked against today, refreshed, then reported to BookApis.addTask
 * with the same slot number. Every click ends by dismissing the dialog.
 */
package com.quabelix.bookos.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.quabelix.bookos.R;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.TimeFormatUtil;
import com.quabelix.bookos.utils.ToastUtils;

import io.com.quabelix.easylib.ShareEasy;
import io.com.quabelix.easylib.callback.OnShareResultListener;
import io.com.quabelix.easylib.enums.ShareWay;
import io.com.quabelix.easylib.params.ShareParams;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import okhttp3.ResponseBody;

public class ShareDialog extends BaseDialog implements View.OnClickListener {

    private static final String TAG = "ShareDialog";
    /**
     * The share content is fixed at construction and reused by every target: url is the link, img
     * the icon URL, and intro is also the text handed to the system share path.
     */
    private String url;
    private String img;
    private String intro;
    private String articleName;

    /**
     * Each share case casts mContext to Activity for ShareParams.Builder, so a context that is not
     * an Activity throws ClassCastException on the first target tap.
     */
    public ShareDialog(Context context, String url, String img, String intro, String articleName){
        super(context, R.style.dialog_from_bottom_dim);
        this.url = url;
        this.img  = img;
        this.intro= intro;
        this.articleName = articleName;
    }

    @Override
    public void initView() {
        // Six views are wired here; any other view id reaching onClick falls to the empty default
        // and only dismisses the dialog.
        findViewById(R.id.we_chat_friends).setOnClickListener(this);
        findViewById(R.id.we_chat_friends_circle).setOnClickListener(this);
        findViewById(R.id.qq_friends).setOnClickListener(this);
        findViewById(R.id.qq_zone).setOnClickListener(this);
        findViewById(R.id.sina_weibo).setOnClickListener(this);
        findViewById(R.id.other_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.we_chat_friends:{
                // WeChat friends is the only target that logs the failure code before the toast,
                // and it awards no daily task.
                ShareEasy.getInstance(
                        new ShareParams.Builder((Activity) mContext)
                        .articleName(articleName)
                        .iConUrl(img)
                        .Url(url)
                        .intro(intro)
                        .wechatAppId("YOUR_WECHAT_APP_ID")
                        .shareWay(ShareWay.WeChatFriends)
                        .build()
                ).requestShareInfo(new OnShareResultListener() {
                    @Override
                    public void onShareInfoRequestStart() {
                        ToastUtils.showToast(R.string.share_start);
                    }

                    @Override
                    public void onShareSuccess() {
                        ToastUtils.showToast(R.string.share_success);
                    }

                    @Override
                    public void onShareCancel() {
                        ToastUtils.showToast(R.string.share_cancel);
                    }

                    @Override
                    public void onShareFailure(int errCode) {
                        Log.d(TAG, "onShareFailure: "+errCode);
                        ToastUtils.showToast(R.string.share_fail);
                    }
                });
            }
                break;

            case R.id.we_chat_friends_circle:{
                // This moments case is the only one whose task reward sits inside onShareSuccess,
                // so slot 4 is claimed only after a confirmed share.
                ShareEasy.getInstance(
                        new ShareParams.Builder((Activity) mContext)
                        .articleName(articleName)
                        .iConUrl(img)
                        .Url(url)
                        .intro(intro)
                        .wechatAppId("YOUR_WECHAT_APP_ID")
                        .shareWay(ShareWay.WeChatZone)
                        .build()
                ).requestShareInfo(new OnShareResultListener() {
                    @Override
                    public void onShareInfoRequestStart() {
                        ToastUtils.showToast(R.string.share_start);
                    }

                    @Override
                    public void onShareSuccess() {
                        ToastUtils.showToast(R.string.share_success);
                        // Slot 4 is claimed at most once per calendar day. If the stored share
                        // time is not today, it is overwritten with now before addTask runs, so a
                        // later success the same day skips the call. Example: the stored time is
                        // yesterday and the share succeeds, so the time becomes now and addTask(4)
                        // fires; a second success an hour later sees today and does nothing.
                        if(!TimeFormatUtil.isToady(UserSharedPreferences.getInstance().getShareTime(4))){
                            UserSharedPreferences.getInstance().setShareTime(4, TimeFormatUtil.getCurrentDateTimeSeconds());
                            // The observer ignores every result. A failed addTask still leaves
                            // today's time stored, so the task is not retried until the next day.
                            BookApis.getInstance().addTask(4, new Observer<ResponseBody>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(ResponseBody responseBody) {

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

                    @Override
                    public void onShareCancel() {
                        ToastUtils.showToast(R.string.share_cancel);
                    }

                    @Override
                    public void onShareFailure(int errCode) {
                        ToastUtils.showToast(R.string.share_fail);
                    }
                });
            }
                break;
            case R.id.qq_friends:{
                // QQ targets pass a file-provider authority alongside the QQ app id; neither QQ
                // case shows a start toast.
                ShareEasy.getInstance(
                        new ShareParams.Builder((Activity) mContext)
                        .articleName(articleName)
                        .iConUrl(img)
                        .Url(url)
                        .intro(intro)
                        .QQAppId("YOUR_QQ_APP_ID")
                        .authorities("com.quabelix.bookos.fileProvider")
                        .shareWay(ShareWay.QFriends)
                        .build()
                ).requestShareInfo(new OnShareResultListener() {
                    @Override
                    public void onShareInfoRequestStart() {

                    }

                    @Override
                    public void onShareSuccess() {
                        ToastUtils.showToast(R.string.share_success);
                    }

                    @Override
                    public void onShareCancel() {
                        ToastUtils.showToast(R.string.share_cancel);
                    }

                    @Override
                    public void onShareFailure(int errCode) {
                        ToastUtils.showToast(R.string.share_fail);
                    }
                });
            }
            break;
            case R.id.qq_zone:{
                ShareEasy.getInstance(
                        new ShareParams.Builder((Activity) mContext)
                                .articleName(articleName)
                                .iConUrl(img)
                                .Url(url)
                                .intro(intro)
                                .QQAppId("YOUR_QQ_APP_ID")
                                .authorities("com.quabelix.bookos.fileProvider")
                                .shareWay(ShareWay.QZone)
                                .build()
                ).requestShareInfo(new OnShareResultListener() {
                    @Override
                    public void onShareInfoRequestStart() {

                    }

                    @Override
                    public void onShareSuccess() {
                        ToastUtils.showToast(R.string.share_success);
                    }

                    @Override
                    public void onShareCancel() {
                        ToastUtils.showToast(R.string.share_cancel);
                    }

                    @Override
                    public void onShareFailure(int errCode) {
                        ToastUtils.showToast(R.string.share_fail);
                    }
                });
                // This check runs right after the share request is issued, outside the listener.
                // Slot 2 is therefore claimed whether the share later succeeds, is cancelled or
                // fails, and still only once per day.
                if(!TimeFormatUtil.isToady(UserSharedPreferences.getInstance().getShareTime(2))){
                    UserSharedPreferences.getInstance().setShareTime(2, TimeFormatUtil.getCurrentDateTimeSeconds());
                    BookApis.getInstance().addTask(2, new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {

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
            break;
            case R.id.sina_weibo: {
                // Weibo needs an app id, a redirect URL and a scope in addition to the shared
                // content fields.
                ShareEasy.getInstance(
                        new ShareParams.Builder((Activity) mContext)
                                .articleName(articleName)
                                .iConUrl(img)
                                .Url(url)
                                .intro(intro)
                                .sinaAppId("YOUR_SINA_APP_ID")
                                .sinaRedirectUrl("https://api.weibo.com/oauth2/default.html")
                                .sinaAppSecretAndroid("email,direct_messages_read,direct_messages_write," +
                                        "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                                        "follow_app_official_microblog,invitation_write")
                                .scope("email,direct_messages_read,direct_messages_write," +
                                        "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                                        "follow_app_official_microblog,invitation_write")
                                .shareWay(ShareWay.XinLangZone)
                                .build()
                ).requestShareInfo(new OnShareResultListener() {
                    @Override
                    public void onShareInfoRequestStart() {

                    }

                    @Override
                    public void onShareSuccess() {
                        ToastUtils.showToast(R.string.share_success);
                    }

                    @Override
                    public void onShareCancel() {
                        ToastUtils.showToast(R.string.share_cancel);
                    }

                    @Override
                    public void onShareFailure(int errCode) {
                        ToastUtils.showToast(R.string.share_fail);
                    }
                });

                // Same once-per-day rule as slot 2, here for slot 3, also evaluated as soon as the
                // request is issued rather than on success.
                if(!TimeFormatUtil.isToady(UserSharedPreferences.getInstance().getShareTime(3))){
                        UserSharedPreferences.getInstance().setShareTime(3, TimeFormatUtil.getCurrentDateTimeSeconds());
                    BookApis.getInstance().addTask(3, new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {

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
            break;
            case R.id.other_share:{
                // Falls back to AppUtils.shareBook with intro and url; no daily task applies to
                // this path.
                AppUtils.shareBook(mContext,intro,url,null);
            }
            break;
            default:
        }
        // Runs after every case, including the default. The dialog closes as soon as a target is
        // chosen, while the share callbacks still arrive later and show their toasts.
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public int gravity() {
        // Anchors the dialog to the screen bottom, matching the bottom style passed to the
        // superclass.
        return Gravity.BOTTOM;
    }

}
