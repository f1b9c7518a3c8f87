/* Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), not served by any registry in the API the
 * app uses (old and new API generations in one package set): the old API's share entry point. */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {

    boolean registerApp();

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
