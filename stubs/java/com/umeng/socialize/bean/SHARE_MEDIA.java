/* Stand-in for the Umeng share SDK (com.umeng.socialize), not served by any registry: the
 * platforms the app logs in with. */
package com.umeng.socialize.bean;

import java.util.Locale;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    SINA;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
