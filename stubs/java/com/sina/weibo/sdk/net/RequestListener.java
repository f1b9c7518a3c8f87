/* Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), not served by any registry in the API the
 * app uses (old and new API generations in one package set): the old API's callback for an open-API request. */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {

    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
