package io.com.quabelix.easylib.enums;

/**
 * 分享方式: the platform ShareEasy picks a strategy for.
 */
public enum ShareWay {
    /**
     * 微信好友
     */
    WeChatFriends,
    /**
     * 微信朋友圈
     */
    WeChatZone,
    /**
     * QQ好友
     */
    QFriends,
    /**
     * QQ空间
     */
    QZone,
    /**
     * 新浪微博
     */
    XinLangZone
}
