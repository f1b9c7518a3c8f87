package io.com.quabelix.easylib.params;

import android.app.Activity;

/**
 * Holds the settings for one payment: the Activity that starts it and, for WeChat pay, the app
 * id to register with WeChat. An instance keeps a strong reference to the Activity for as long as
 * it is reachable.
 */
public class PayParams {

    private Activity mActivity;
    private String mWeChatAppId;

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public String getWeChatAppId() {
        return mWeChatAppId;
    }

    public void setWeChatAppId(String weChatAppId) {
        this.mWeChatAppId = weChatAppId;
    }

    /**
     * Each method stores one value and returns this for chaining; nothing is validated.
     */
    public static class Builder {
        Activity mActivity;
        String mWeChatAppId;

        public Builder(Activity activity) {
            this.mActivity = activity;
        }

        /**
         * Used when the WeChat pay info from the server carries no appid of its own.
         */
        public Builder weChatAppId(String appId) {
            this.mWeChatAppId = appId;
            return this;
        }

        /**
         * Each call creates a new PayParams.
         */
        public PayParams build() {
            PayParams payParams = new PayParams();
            payParams.setActivity(mActivity);
            payParams.setWeChatAppId(mWeChatAppId);
            return payParams;
        }
    }
}
