package io.com.quabelix.easylib.share.sharestrategy;

/**
 * 分享操作
 */
public interface ShareStrategyInterface {

    /**
     * 实现分享
     */
    <T> void requestShare(final T callBack);

}
