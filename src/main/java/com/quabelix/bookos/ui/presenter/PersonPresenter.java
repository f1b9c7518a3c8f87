/*
 * Handles sign-in for the person screen in two chained steps. thirdPartyBindUser sends a
 * third-party openId and type to the server and, on success, passes the returned pass to
 * userLogin. userLogin then stores the LoginBean and notifies the rest of the app. Both steps read
 * the body as a MessageBean whose message field carries LoginBean JSON when code is "0000".
 * Notifications travel by EventBus (EventMessage 8 and 1) and by calls on the view held in mView.
 */
package com.quabelix.bookos.ui.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.quabelix.bookos.base.RxPresenter;
import com.quabelix.bookos.bean.LoginBean;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.activity.LoginActivity;
import com.quabelix.bookos.ui.activity.SetUserInformationActivity;
import com.quabelix.bookos.ui.contract.PersonContract;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.MobclickAgentUtil;

import io.com.quabelix.easylib.bean.EventMessage;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class PersonPresenter extends RxPresenter<PersonContract.View> implements PersonContract.Presenter<PersonContract.View> {

    private static final String TAG = "PersonPresenter";

    /**
     * The generic openId is passed straight to BookApis.bindUser. Nothing is stored unless pass,
     * uname and uid are all non-empty. The analytics login uses the uid and casts mView to
     * LoginActivity, so that view must be attached.
     */
    @Override
    public <T> void thirdPartyBindUser(T openId, String type) {
        BookApis.getInstance().bindUser(openId, type, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    MessageBean bean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                    Log.d(TAG, "onNext: " + bean);
                    if (bean.getCode().equals("0000")) {
                        LoginBean bean1 = FastJsonUtils.toBean(bean.getMessage(), LoginBean.class);
                        if (!TextUtils.isEmpty(bean1.getPass()) && !TextUtils.isEmpty(bean1.getUname()) && !TextUtils.isEmpty(bean1.getUid()) && !TextUtils.isEmpty(bean1.getPass())) {
                            MobclickAgentUtil.login(((LoginActivity) mView), bean1.getUid());
                            UserSharedPreferences.getInstance().setUserName(bean1.getUname());
                            UserSharedPreferences.getInstance().setUid(bean1.getUid());
                            // userLogin repeats the login with the returned pass, and that second
                            // response is where the full LoginBean is saved.
                            userLogin(bean1.getPass());
                        }
                    } else {
                        // Any other code shows the server's message text to the view as the error.
                        mView.showError(bean.getMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // mView is null-checked before use, so a read failure after the view is gone
                    // only prints the trace.
                    if (mView != null) mView.showError(e.getMessage());
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (mView != null) mView.showError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * On code "0000" the LoginBean is saved before any event is posted or any screen is opened.
     */
    @Override
    public void userLogin(String pass) {
        BookApis.getInstance().userLogin(pass, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    MessageBean bean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                    Log.d(TAG, "onNext: " + bean.getMessage());
                    if ("0000".equals(bean.getCode())) {
                        LoginBean bean1 = FastJsonUtils.toBean(bean.getMessage(), LoginBean.class);
                        // 用户登录成功
                        UserSharedPreferences.getInstance().saveInfo(bean1);
                        // EventMessage 8 carrying newpeople is posted only when newpeople is
                        // non-empty and getNewUserFreeReceiveDialog returns true for the current
                        // app version code.
                        if (!TextUtils.isEmpty(bean1.getNewpeople()) && UserSharedPreferences.getInstance().getNewUserFreeReceiveDialog(AppUtils.getAppVersionCode())) {
                            EventBus.getDefault().post(new EventMessage(8, bean1.getNewpeople()));
                        }
                        // 跳转身份信息填写
                        if (bean1.getIscompletion() == 0) {
                            ((AppCompatActivity) mView).startActivity(new Intent((AppCompatActivity) mView, SetUserInformationActivity.class).putExtra("result", bean1));
                        }
                        // EventMessage 1 is posted and the view is told the binding status. Before
                        // this, an iscompletion of 0 opens SetUserInformationActivity with the
                        // LoginBean as the "result" extra, a step that needs mView to be an
                        // AppCompatActivity.
                        EventBus.getDefault().post(new EventMessage(1, null));
                        mView.userBinderStatue();
                    } else {
                        // 用户登录失败
                        UserSharedPreferences.getInstance().clearUserInfo();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                if (mView != null) mView.showError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
