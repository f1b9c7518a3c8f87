/*
 * WeChat delivers its callback intent here; the SDK decodes it into onReq or onResp, and the
 * activity closes after either. For a share response, the error code is posted on the default
 * EventBus and a toast shows the outcome. On success, the stored share type and that type's last
 * share time decide whether the task is recorded with the server.
 */
package com.quabelix.bookos.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quabelix.bookos.R;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.utils.TimeFormatUtil;
import com.quabelix.bookos.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.com.quabelix.easylib.bean.EventMessage;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

import okhttp3.ResponseBody;

/**
 * WeChat's answer to a share: WeChat opens this activity (package.wxapi.WXEntryActivity) with the
 * result. The result code goes on to the easylib WechatShareStrategy as an EventMessage; a
 * successful share from CustomShareActivity reports its task (the WeChat share type stored before
 * sending) once per calendar day.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mIwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIwxapi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
        // handleIntent returns false when the SDK cannot read the intent, so no callback will
        // arrive and the activity would otherwise stay open with nothing to do.
        if (!mIwxapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A later callback can reach this instance; it replaces the held intent and is decoded the
        // same way.
        setIntent(intent);
        mIwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are not acted on; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only send-message responses, which are shares, are handled; any other response type goes
        // straight to finish.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Posted for every error code, so the share strategy hears about cancels and failures
            // as well as successes.
            EventBus.getDefault().post(new EventMessage(baseResp.errCode, null));
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtils.showToast(R.string.share_success);
                int type = UserSharedPreferences.getInstance().getWechatShareType();
                // A type of 0 means no share type was stored. For example, if the stored time for
                // type 3 is from earlier today, isToady is true and nothing is sent.
                if (type != 0 && !TimeFormatUtil.isToady(UserSharedPreferences.getInstance().getShareTime(type))) {
                    // The time is saved before the request, so the task counts as done today even
                    // if addTask later fails.
                    UserSharedPreferences.getInstance().setShareTime(type, TimeFormatUtil.getCurrentDateTimeSeconds());
                    BookApis.getInstance().addTask(type, new Observer<ResponseBody>() {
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
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.showToast(R.string.share_cancel);
            } else {
                ToastUtils.showToast(R.string.share_fail);
            }
        }
        // Reached for every response, so the activity never outlives a callback.
        finish();
    }
}
