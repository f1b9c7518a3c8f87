package io.com.quabelix.easylib.login.loginstrategy;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import io.com.quabelix.easylib.params.LoginParams;

/**
 * QQ登录授权: logs in through the Tencent SDK with the id, activity, scope and authorities of a
 * LoginParams.
 * <p>
 * mIUiListener is static so the activity that receives the QQ result (request code 11101) can hand
 * it to Tencent.onActivityResultData; each requestLogin replaces it.
 */
public class TencentLoginAuthStrategy {

    //腾讯实例
    private static Tencent mTencent;
    public static IUiListener mIUiListener;

    private final LoginParams mLoginParams;

    public TencentLoginAuthStrategy(LoginParams loginParams) {
        mLoginParams = loginParams;
        // Created once; later instances reuse it, as the QQ share strategy does.
        if (mTencent == null) {
            mTencent = Tencent.createInstance(loginParams.getAPP_ID(), loginParams.getActivity(), loginParams.getAuthorities());
        }
    }

    /**
     * Starts the QQ login; the SDK answers on the listener. Without a scope, "all" is asked for.
     */
    public void requestLogin(IUiListener listener) {
        mIUiListener = listener;
        String scope = mLoginParams.getScope() == null ? "all" : mLoginParams.getScope();
        mTencent.login(mLoginParams.getActivity(), scope, mIUiListener);
    }
}
