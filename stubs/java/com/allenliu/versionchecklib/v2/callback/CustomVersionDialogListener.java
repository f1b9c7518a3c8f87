/* Stand-in for CheckVersionLib v2 (com.allenliu.versionchecklib.v2), not served by any registry: builds the update dialog from the version data. */
package com.allenliu.versionchecklib.v2.callback;

import android.app.Dialog;
import android.content.Context;

import com.allenliu.versionchecklib.v2.builder.UIData;

public interface CustomVersionDialogListener {

    Dialog getCustomVersionDialog(Context context, UIData versionBundle);
}
