/* Stand-in for the Tencent QQ open SDK (com.tencent.tauth, com.tencent.connect, com.tencent.open),
 * not served by any registry: the error handed to IUiListener.onError. */
package com.tencent.tauth;

public class UiError {

    public int errorCode;
}
