package io.com.quabelix.easylib.enums;

/**
 * 登录方式: the platform whose id LoginParams carries in APP_ID.
 */
public enum LoginWay {
    /**
     * 微信登录
     */
    WeChatLogin,
    /**
     * QQ登录
     */
    QQLogin,
    /**
     * 新浪微博登录
     */
    WeiBoLogin
}
