/*
 * Carries what a share action needs: the Activity, the link, icon URL, intro text and title of the
 * shared item, the share way, per-platform app identifiers, a Sina app secret, scope and redirect
 * URL, an authorities string, and the HTTP method and network client. Fields are private and
 * accessed only through getters and setters. The nested Builder gathers values through chained
 * calls, and build() copies them into a fresh instance through those setters. The network client
 * defaults to OkHttp and the HTTP method to Post in both classes.
 */
package io.com.quabelix.easylib.params;

import android.app.Activity;

import io.com.quabelix.easylib.enums.HttpType;
import io.com.quabelix.easylib.enums.NetworkClientType;
import io.com.quabelix.easylib.enums.ShareWay;

public class ShareParams {
    private Activity activity;
    private String url;
    private String iconUrl;
    private String intro;//介绍

    private String articleName;//标题
    /**
     * The share way is null until set; neither the setter nor the Builder supplies a default for
     * it.
     */
    private ShareWay shareWay;

    private String wechatAppId;//微信


    private String QQAppId;

    private String sinaAppId;//新浪微博
    private String sinaAppSecretAndroid;
    private String scope;
    private String sinaRedirectUrl;//回调地址

    private String authorities;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public void setWechatAppId(String wechatAppId) {
        this.wechatAppId = wechatAppId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getArticleName() {
        return articleName;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    /**
     * These fields are declared below the first accessors, but their initializers still run at
     * construction, so new ShareParams() already holds OkHttp and Post.
     */
    private NetworkClientType networkClientType=NetworkClientType.OkHttp;
    private HttpType httpType=HttpType.Post;

    public NetworkClientType getNetworkClientType() {
        return networkClientType;
    }

    public void setNetworkClientType(NetworkClientType networkClientType) {
        this.networkClientType = networkClientType;
    }

    public ShareWay getShareWay() {
        return shareWay;
    }

    public void setShareWay(ShareWay shareWay) {
        this.shareWay = shareWay;
    }

    public HttpType getHttpType() {
        return httpType;
    }

    public void setHttpType(HttpType httpType) {
        this.httpType = httpType;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getQQAppId() {
        return QQAppId;
    }

    public void setQQAppId(String QQAppId) {
        this.QQAppId = QQAppId;
    }

    public String getSinaAppId() {
        return sinaAppId;
    }

    public void setSinaAppId(String sinaAppId) {
        this.sinaAppId = sinaAppId;
    }

    public String getSinaAppSecretAndroid() {
        return sinaAppSecretAndroid;
    }

    public void setSinaAppSecretAndroid(String sinaAppSecretAndroid) {
        this.sinaAppSecretAndroid = sinaAppSecretAndroid;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getSinaRedirectUrl() {
        return sinaRedirectUrl;
    }

    public void setSinaRedirectUrl(String sinaRedirectUrl) {
        this.sinaRedirectUrl = sinaRedirectUrl;
    }

    public String getAuthorities() {
        return authorities;
    }

    public void setAuthorities(String authorities) {
        this.authorities = authorities;
    }

    /**
     * Mirrors the outer class's fields so values can be set in any order before build(). The
     * Activity is taken by the constructor and every other field is optional.
     */
    public static class Builder{
        String url;
        String iconUrl;
        String intro;//介绍

        String articleName;//标题

        ShareWay shareWay;

        String wechatAppId;//微信
        String authorities;


        String QQAppId;

        String sinaAppId;//新浪微博
        String sinaAppSecretAndroid;
        String scope;
        String sinaRedirectUrl;//回调地址

        NetworkClientType networkClientType=NetworkClientType.OkHttp;
        HttpType httpType=HttpType.Post;
        Activity activity;

        /**
         * The Activity passed here is kept as given, and build() hands the same reference to the
         * result.
         */
        public Builder(Activity activity1){
            this.activity=activity1;
        }

        /**
         * Method names here keep their own casing, such as Url, iConUrl and QQAppId, so callers
         * must match them exactly.
         */
        public Builder Url(String vUrl){
            this.url=vUrl;
            return this;
        }
        public Builder iConUrl(String vIconUrl){
            this.iconUrl=vIconUrl;
            return this;
        }
        public Builder intro(String vIntro){
            this.intro=vIntro;
            return this;
        }
        public Builder articleName(String articleName){
            this.articleName=articleName;
            return this;
        }
        public Builder shareWay(ShareWay shareWay){
            this.shareWay=shareWay;
            return this;
        }
        public Builder wechatAppId(String wechatAppId){
            this.wechatAppId=wechatAppId;
            return this;
        }
        public Builder sinaAppId(String sinaAppId){
            this.sinaAppId=sinaAppId;
            return this;
        }
        public Builder sinaAppSecretAndroid(String sinaAppSecretAndroid){
            this.sinaAppSecretAndroid=sinaAppSecretAndroid;
            return this;
        }
        public Builder scope(String vScope){
            this.scope=vScope;
            return this;
        }
        public Builder sinaRedirectUrl(String sinaRedirectUrl){
            this.sinaRedirectUrl=sinaRedirectUrl;
            return this;
        }
        public Builder QQAppId(String QQAppId){
            this.QQAppId=QQAppId;
            return this;
        }
        public Builder authorities(String authorities){
            this.authorities=authorities;
            return this;
        }
        /**
         * Each call creates a new ShareParams and copies the Builder's current values, so
         * instances already built don't change when the Builder is later modified.
         */
        public ShareParams build(){
            ShareParams shareParams=new ShareParams();
            shareParams.setActivity(activity);
            shareParams.setArticleName(articleName);
            shareParams.setIconUrl(iconUrl);
            shareParams.setUrl(url);
            shareParams.setIntro(iconUrl);
            shareParams.setIntro(intro);
            shareParams.setWechatAppId(wechatAppId);
            shareParams.setQQAppId(QQAppId);
            shareParams.setAuthorities(authorities);
            shareParams.setSinaAppId(sinaAppId);
            shareParams.setScope(scope);
            shareParams.setSinaRedirectUrl(sinaRedirectUrl);
            shareParams.setSinaAppSecretAndroid(sinaAppSecretAndroid);
            // The Builder's own defaults pass through here, so the result keeps Post and OkHttp
            // unless other values were set; a null passed to the Builder is copied as null.
            shareParams.setHttpType(httpType);
            shareParams.setNetworkClientType(networkClientType);
            // A share way never given to the Builder reaches the result as null.
            shareParams.setShareWay(shareWay);
            return shareParams;
        }
    }
}
