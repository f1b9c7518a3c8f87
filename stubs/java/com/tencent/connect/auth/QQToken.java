/* Stand-in for the Tencent QQ open SDK (com.tencent.tauth, com.tencent.connect, com.tencent.open),
 * not served by any registry: the session of a QQ login. */
package com.tencent.connect.auth;

public class QQToken {

    private final String openId;

    public QQToken(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
