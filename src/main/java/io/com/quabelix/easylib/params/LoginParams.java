/*
 * Holds the settings for one login call: the Activity, an app identifier and app secret, a
 * redirect URL, scope and state strings, the login way, an open id and access token, an
 * authorities string, plus the HTTP method and network client to use. Values go in either through
 * the public setters or through the nested Builder, whose build() creates a fresh instance and
 * fills it through those same setters. The HTTP method starts as Post and the client as OkHttp in
 * both this class and the Builder, so neither is null unless null is set explicitly.
 */
package io.com.quabelix.easylib.params;

import android.app.Activity;

import io.com.quabelix.easylib.enums.HttpType;
import io.com.quabelix.easylib.enums.LoginWay;
import io.com.quabelix.easylib.enums.NetworkClientType;

public class LoginParams {

    /**
     * These fields have package-private access, so other classes in this package can read or write
     * them directly without going through the setters.
     */
    String mApiUrl;
    Activity mActivity;
    String APP_ID;
    String WEIBO_REDIRECT_URL;
    String APP_SECRET_ANDROID;
    String API_KEY;

    String scope;
    String state;
    String callBackUrl;
    LoginWay mLoginWay;
    String authorities;


    /**
     * The open id and access token are plain strings held as given; nothing here checks or
     * refreshes them.
     */
    String openId;
    String accessToken;

    /**
     * As an int, the price defaults to 0 when never set, never null.
     */
    int mGoodsPrice;
    String mGoodsName;
    String mGoodsIntroduction;

    /**
     * Field initializers run on every construction, so a new LoginParams already has Post and
     * OkHttp before any setter is called.
     */
    HttpType mHttpType=HttpType.Post;
    NetworkClientType mNetworkClientType=NetworkClientType.OkHttp;

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }
    public void setAPP_ID(String APP_ID) {
        this.APP_ID = APP_ID;
    }
    public void setAPP_SECRET_ANDROID(String APP_SECRET_ANDROID) {
        this.APP_SECRET_ANDROID = APP_SECRET_ANDROID;
    }
    public void setAPI_KEY(String API_KEY) {
        this.API_KEY = API_KEY;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public void setLoginWay(LoginWay mLoginWay) {
        this.mLoginWay = mLoginWay;
    }

    public void setGoodsPrice(int mGoodsPrice) {
        this.mGoodsPrice = mGoodsPrice;
    }

    public void setGoodsName(String mGoodsName) {
        this.mGoodsName = mGoodsName;
    }

    public void setGoodsIntroduction(String mGoodsIntroduction) {
        this.mGoodsIntroduction = mGoodsIntroduction;
    }

    public void setHttpType(HttpType mHttpType) {
        this.mHttpType = mHttpType;
    }

    public void setNetworkClientType(NetworkClientType mNetworkClientType) {
        this.mNetworkClientType = mNetworkClientType;
    }

    public void setApiUrl(String mApiUrl) {
        this.mApiUrl = mApiUrl;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public String getAPP_ID() {
        return APP_ID;
    }

    public String getAPP_SECRET_ANDROID() {
        return APP_SECRET_ANDROID;
    }

    public String getAPI_KEY() {
        return API_KEY;
    }

    public String getScope() {
        return scope;
    }

    public String getState() {
        return state;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public LoginWay getLoginWay() {
        return mLoginWay;
    }

    public int getGoodsPrice() {
        return mGoodsPrice;
    }

    public String getGoodsName() {
        return mGoodsName;
    }

    public String getGoodsIntroduction() {
        return mGoodsIntroduction;
    }

    public HttpType getHttpType() {
        return mHttpType;
    }

    public NetworkClientType getNetworkClientType() {
        return mNetworkClientType;
    }

    /**
     * The getter is named getmApiUrl, not getApiUrl, so callers must use this exact name to read
     * the value stored by setApiUrl.
     */
    public String getmApiUrl() {
        return mApiUrl;
    }

    public String getWEIBO_REDIRECT_URL() {
        return WEIBO_REDIRECT_URL;
    }

    public void setWEIBO_REDIRECT_URL(String WEIBO_REDIRECT_URL) {
        this.WEIBO_REDIRECT_URL = WEIBO_REDIRECT_URL;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAuthorities() {
        return authorities;
    }

    public void setAuthorities(String authorities) {
        this.authorities = authorities;
    }

    /**
     * Collects values through chained calls that each return this, then build() copies them into a
     * new LoginParams. Only the Activity is taken by the constructor; every other field is
     * optional and stays null, or at its default, if never set.
     */
    public static class  Builder{
        String mApiUrl;
        Activity mActivity;
        String APP_ID;
        String WEIBO_REDIRECT_URL;
        String APP_SECRET_ANDROID;
        String API_KEY;

        String mScope;
        String mState;
        String callBackUrl;
        LoginWay mLoginWay;

        String openId;
        String accessToken;
        String authorities;

        int mGoodsPrice;
        String mGoodsName;
        String mGoodsIntroduction;

        HttpType mHttpType=HttpType.Post;
        NetworkClientType mNetworkClientType=NetworkClientType.OkHttp;

        public Builder(Activity activity){
            this.mActivity=activity;
        }
        /**
         * weChatAppId, weiBoAppId and tencentAppId all write the same APP_ID field, so only the
         * last one called survives; for example, weChatAppId("a").tencentAppId("b") builds with
         * APP_ID "b".
         */
        public Builder weChatAppId(String appId){
            this.APP_ID=appId;
            return this;
        }
        /**
         * weChatAppSecret and weiBoAppSecret share APP_SECRET_ANDROID in the same way, with the
         * later call overwriting the earlier.
         */
        public Builder weChatAppSecret(String secret){
            this.APP_SECRET_ANDROID=secret;
            return this;
        }
        public Builder weiBoAppId(String appId){
            this.APP_ID=appId;
            return this;
        }
        public Builder weiBoAppSecret(String secret){
            this.APP_SECRET_ANDROID=secret;
            return this;
        }
        public Builder tencentAppId(String appId){
            this.APP_ID=appId;
            return this;
        }
        public Builder weiBoRedirectUrl(String resUrl){
            this.WEIBO_REDIRECT_URL=resUrl;
            return this;
        }

        public Builder netWorkClientType(NetworkClientType netWorkClientType){
            this.mNetworkClientType=netWorkClientType;
            return this;
        }
        /**
         * This method has the same name as the HttpType enum; Java keeps method and type names
         * apart, so it is called as builder.HttpType(HttpType.Post).
         */
        public Builder HttpType(HttpType httpType){
            this.mHttpType =httpType;
            return this;
        }

        public Builder scope(String cope){
            this.mScope=cope;
            return this;
        }
        /**
         * The value given here is stored as mState, and build() passes it to setState.
         */
        public Builder statue(String s){
            this.mState=s;
            return this;
        }
        public Builder loginWay(LoginWay loginWay){
            this.mLoginWay=loginWay;
            return this;
        }

        public Builder openId(String openId){
            this.openId=openId;
            return this;
        }
        public Builder accessToken(String accessToken){
            this.accessToken=accessToken;
            return this;
        }
        public Builder authorities(String authorities){
            this.authorities=authorities;
            return this;
        }
        /**
         * Each call makes a new LoginParams, so one Builder can produce several separate
         * instances, and later Builder changes don't touch objects already built. Only references
         * are copied, so the Activity in the result is the same object passed to the Builder's
         * constructor.
         */
        public LoginParams build(){
            LoginParams loginParams =new LoginParams();
            loginParams.setActivity(mActivity);
            loginParams.setLoginWay(mLoginWay);
            loginParams.setNetworkClientType(mNetworkClientType);
            loginParams.setHttpType(mHttpType);
            loginParams.setAPP_ID(APP_ID);
            loginParams.setWEIBO_REDIRECT_URL(WEIBO_REDIRECT_URL);
            loginParams.setAPP_SECRET_ANDROID(APP_SECRET_ANDROID);
            loginParams.setScope(mScope);
            loginParams.setState(mState);
            loginParams.setOpenId(openId);
            loginParams.setAccessToken(accessToken);
            loginParams.setAuthorities(authorities);
            return loginParams;
        }
    }
}
