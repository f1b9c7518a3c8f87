/* Stand-in for the old WeChat SDK (com.tencent.mm.sdk), not served by any registry: the base of every request sent to WeChat. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;
}
