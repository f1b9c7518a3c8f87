package io.com.quabelix.easylib.share;

/**
 * 分享结果code
 */
public class ShareResult {

}
