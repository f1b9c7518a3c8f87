/* Stand-in for the dyhdyh loading widget (com.dyhdyh.widget.loading), not served by any registry:
 * makes the loading dialog; the app's LoadingCallback implements it. */
package com.dyhdyh.widget.loading.factory;

import android.app.Dialog;
import android.content.Context;

public interface DialogFactory {

    Dialog onCreateDialog(Context context);

    void setMessage(Dialog dialog, CharSequence message);

    /** Window animation style of the dialog, or 0 for none. */
    int getAnimateStyleId();
}
