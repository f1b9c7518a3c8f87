/* Stand-in for the dyhdyh loading widget (com.dyhdyh.widget.loading), not served by any registry:
 * create() returns the dialog the factory makes, with the factory's window animation, not yet
 * shown; cancel() dismisses every such dialog that is showing. */
package com.dyhdyh.widget.loading.dialog;

import android.app.Dialog;
import android.content.Context;

import com.dyhdyh.widget.loading.factory.DialogFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class LoadingDialog {

    private static final Set<Dialog> CREATED = Collections.newSetFromMap(new WeakHashMap<Dialog, Boolean>());

    private final Context context;
    private final DialogFactory factory;

    private LoadingDialog(Context context, DialogFactory factory) {
        this.context = context;
        this.factory = factory;
    }

    public static LoadingDialog make(Context context, DialogFactory factory) {
        return new LoadingDialog(context, factory);
    }

    public Dialog create() {
        Dialog dialog = factory.onCreateDialog(context);
        int animateStyleId = factory.getAnimateStyleId();
        if (animateStyleId != 0 && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(animateStyleId);
        }
        synchronized (CREATED) {
            CREATED.add(dialog);
        }
        return dialog;
    }

    public static void cancel() {
        ArrayList<Dialog> dialogs;
        synchronized (CREATED) {
            dialogs = new ArrayList<>(CREATED);
        }
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
