/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk), not served by any registry: the WeChat entry point. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);
}
