/*
 * Binds each @BindView field of BuyChapterActivity to its view, looked up by id in a root view and
 * checked against the field's type. unbind later clears those fields and releases the base class
 * bindings. The target is stored so that unbind can refuse to run twice.
 */
package com.quabelix.bookos.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.internal.Utils;

import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseActivity_ViewBinding;

public class BuyChapterActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BuyChapterActivity target;

    @UiThread
    public BuyChapterActivity_ViewBinding(BuyChapterActivity target) {
        // Uses the window's decor view as the root, so the ids are searched in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BuyChapterActivity_ViewBinding(BuyChapterActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when an id is missing or has the wrong type, naming the
        // field in the message.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.window_title, "field 'titleView'", AppCompatTextView.class);
        target.chapterEglod = Utils.findRequiredViewAsType(source, R.id.chapter_eglod, "field 'chapterEglod'", AppCompatTextView.class);
        target.chapterName = Utils.findRequiredViewAsType(source, R.id.chapter_name, "field 'chapterName'", AppCompatTextView.class);
        target.confirmBuy = Utils.findRequiredViewAsType(source, R.id.confirm_buy_chapter, "field 'confirmBuy'", AppCompatTextView.class);
        target.overageEglod = Utils.findRequiredViewAsType(source, R.id.overage_eglod, "field 'overageEglod'", AppCompatTextView.class);
        target.discountPrice = Utils.findRequiredViewAsType(source, R.id.discount_price, "field 'discountPrice'", AppCompatTextView.class);
        target.chapters = Utils.findRequiredViewAsType(source, R.id.chapters, "field 'chapters'", AppCompatTextView.class);
        target.autoOrderCheckBox = Utils.findRequiredViewAsType(source, R.id.auto_order_check, "field 'autoOrderCheckBox'", AppCompatCheckBox.class);
        target.subScriptionLayout = Utils.findRequiredViewAsType(source, R.id.subscription_layout, "field 'subScriptionLayout'", LinearLayoutCompat.class);
        target.rechargeCenter = Utils.findRequiredViewAsType(source, R.id.recharge_center, "field 'rechargeCenter'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        BuyChapterActivity target = this.target;
        // The target is cleared below, so a second unbind fails here instead of nulling fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.chapterEglod = null;
        target.chapterName = null;
        target.confirmBuy = null;
        target.overageEglod = null;
        target.discountPrice = null;
        target.chapters = null;
        target.autoOrderCheckBox = null;
        target.subScriptionLayout = null;
        target.rechargeCenter = null;

        // The superclass bindings are released only after this class's own fields are cleared.
        super.unbind();
    }
}
