/* Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), not served by any registry in the API the
 * app uses (old and new API generations in one package set): a web page to share. */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WebpageObject {

    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;
    public byte[] thumbData;

    /** Stores the bitmap as JPEG bytes in thumbData; a null bitmap leaves thumbData as it is. */
    public void setThumbImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        thumbData = out.toByteArray();
    }
}
