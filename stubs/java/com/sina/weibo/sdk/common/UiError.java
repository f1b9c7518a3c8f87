/* Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), not served by any registry in the API the
 * app uses (old and new API generations in one package set): the error the new API hands to WbShareCallback.onError. */
package com.sina.weibo.sdk.common;

public class UiError {
}
