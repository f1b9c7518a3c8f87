/*
 * Base for the QQ share strategies. The first constructor call creates one process-wide Tencent
 * instance from the QQ app id, activity and authorities, and every later strategy reuses it.
 * setOnResultCallbackListener builds the static IUiListener that forwards QQ's complete, error and
 * cancel results to the caller's listener. A subclass must call it before sharing, because the
 * shared listener field is filled only there.
 */
package io.com.quabelix.easylib.share.sharestrategy;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.com.quabelix.easylib.callback.OnShareResultListener;
import io.com.quabelix.easylib.params.ShareParams;

public abstract class QqShareStrategy implements ShareStrategyInterface {
    //腾讯实例
    protected static Tencent mTencent;
    protected ShareParams mShareParams;
    private OnShareResultListener mOnShareResultListener;
    /**
     * Replaced on every setOnResultCallbackListener, so only the latest share's listener receives
     * results; warnings are ignored.
     */
    public static IUiListener mUIUiListener;

    public QqShareStrategy(ShareParams shareParams) {
        this.mShareParams = shareParams;
        if (mTencent == null) {
            mTencent = Tencent.createInstance(shareParams.getQQAppId(), mShareParams.getActivity(), mShareParams.getAuthorities());
        }
    }

    public void setOnResultCallbackListener(OnShareResultListener listener) {
        mOnShareResultListener = listener;
        mUIUiListener = new IUiListener() {
            @Override
            public void onComplete(Object queryJSONObject) {
                mOnShareResultListener.onShareSuccess();
            }

            @Override
            public void onError(UiError uiError) {
                mOnShareResultListener.onShareFailure(uiError.errorCode);
            }

            @Override
            public void onCancel() {
                mOnShareResultListener.onShareCancel();
            }

            @Override
            public void onWarning(int i) {

            }
        };
    }
}
