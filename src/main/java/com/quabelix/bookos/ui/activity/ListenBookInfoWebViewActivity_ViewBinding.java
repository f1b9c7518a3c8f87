/*
 * Binds the listen-book info screen's views to fields of ListenBookInfoWebViewActivity and sends
 * clicks on six of them to the activity's onViewClicked(View). The two-argument constructor does
 * every lookup under a given root view. The one-argument form uses the window's decor view as that
 * root, so it has to run after the activity's content view is set. Each clickable view is also
 * kept in a field of its own so that unbind can detach its listener. unbind then nulls the
 * activity's fields and these references, and it may run only once.
 */
package com.quabelix.bookos.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabelix.bookos.R;

public class ListenBookInfoWebViewActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null value here is how a second unbind
     * call is detected.
     */
    private ListenBookInfoWebViewActivity target;

    /**
     * Kept only so unbind can remove the click listener; the activity's own field for the same
     * view is nulled separately.
     */
    private View backView;

    private View addBookStoreRlView;

    private View batchSubscribeRlView;

    private View startPlayTvView;

    private View reloadView;

    private View roundImgIvView;

    /**
     * Searches the whole window from its decor view; if the layout is not inflated yet, the first
     * required lookup throws.
     */
    @UiThread
    public ListenBookInfoWebViewActivity_ViewBinding(ListenBookInfoWebViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ListenBookInfoWebViewActivity_ViewBinding(final ListenBookInfoWebViewActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is
        // not of the given class; the quoted text names the field in that message.
        target.listenActivityInfoBgIv = Utils.findRequiredViewAsType(source, R.id.listenInfoActivity_bg_iv, "field 'listenActivityInfoBgIv'", AppCompatImageView.class);
        View view;
        // Looked up once as a plain View and then cast, so the same reference fills the activity
        // field, is stored for unbind, and receives the listener.
        view = Utils.findRequiredView(source, R.id.listenInfoActivity_back_iv, "field 'listenInfoActivityBackIv' and method 'onViewClicked'");
        target.listenInfoActivityBackIv = Utils.castView(view, R.id.listenInfoActivity_back_iv, "field 'listenInfoActivityBackIv'", AppCompatImageView.class);
        backView = view;
        // The debouncing listener ignores a click that arrives before an earlier debounced click's
        // main-thread pass ends; passing clickedView lets the single handler branch on the view's
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.listenInfoActivityBookImgIv = Utils.findRequiredViewAsType(source, R.id.listenInfoActivity_bookImg_iv, "field 'listenInfoActivityBookImgIv'", AppCompatImageView.class);
        target.listenInfoActivityBookTitleTv = Utils.findRequiredViewAsType(source, R.id.listenInfoActivity_bookTitle_tv, "field 'listenInfoActivityBookTitleTv'", AppCompatTextView.class);
        target.listenInfoActivityBookAuthorTv = Utils.findRequiredViewAsType(source, R.id.listenInfoActivity_bookAuthor_tv, "field 'listenInfoActivityBookAuthorTv'", AppCompatTextView.class);
        target.listenInfoActivityAddBookStoreTv = Utils.findRequiredViewAsType(source, R.id.listenInfoActivity_addBookStore_tv, "field 'listenInfoActivityAddBookStoreTv'", AppCompatTextView.class);
        // Same pattern as the back button: the row layout, not its inner text view bound above, is
        // what takes the click.
        view = Utils.findRequiredView(source, R.id.listenInfoActivity_addBookStore_rl, "field 'listenInfoActivityAddBookStoreRl' and method 'onViewClicked'");
        target.listenInfoActivityAddBookStoreRl = Utils.castView(view, R.id.listenInfoActivity_addBookStore_rl, "field 'listenInfoActivityAddBookStoreRl'", RelativeLayout.class);
        addBookStoreRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The batch-subscribe row forwards to the same onViewClicked as every other clickable view
        // here.
        view = Utils.findRequiredView(source, R.id.listenInfoActivity_batchSubscribe_rl, "field 'listenInfoActivityBatchSubscribeRl' and method 'onViewClicked'");
        target.listenInfoActivityBatchSubscribeRl = Utils.castView(view, R.id.listenInfoActivity_batchSubscribe_rl, "field 'listenInfoActivityBatchSubscribeRl'", RelativeLayout.class);
        batchSubscribeRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // A text view used as a clickable control; it is bound with its listener like the layouts.
        view = Utils.findRequiredView(source, R.id.listenInfoActivity_startPlay_tv, "field 'listenInfoActivityStartPlayTv' and method 'onViewClicked'");
        target.listenInfoActivityStartPlayTv = Utils.castView(view, R.id.listenInfoActivity_startPlay_tv, "field 'listenInfoActivityStartPlayTv'", AppCompatTextView.class);
        startPlayTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The card, web view and error layout get no listeners; among the load-related views only
        // the reload button forwards clicks.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        // The reload button sits inside the error layout's id space but is bound and listened to
        // on its own.
        view = Utils.findRequiredView(source, R.id.reload, "field 'reload' and method 'onViewClicked'");
        target.reload = Utils.castView(view, R.id.reload, "field 'reload'", AppCompatButton.class);
        reloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.errorLayout = Utils.findRequiredViewAsType(source, R.id.view_load_fail, "field 'errorLayout'", LinearLayoutCompat.class);
        // This id is also bound in MainActivity_ViewBinding, so each layout that includes it gets
        // the same field name and click routing.
        view = Utils.findRequiredView(source, R.id.listenInfo_roundImg_iv, "field 'listenInfoRoundImgIv' and method 'onViewClicked'");
        target.listenInfoRoundImgIv = Utils.castView(view, R.id.listenInfo_roundImg_iv, "field 'listenInfoRoundImgIv'", AppCompatImageView.class);
        roundImgIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the field can be cleared before the activity's fields are nulled,
        // while the local still reaches them.
        ListenBookInfoWebViewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call hit the exception above.
        this.target = null;
        target.listenActivityInfoBgIv = null;
        target.listenInfoActivityBackIv = null;
        target.listenInfoActivityBookImgIv = null;
        target.listenInfoActivityBookTitleTv = null;
        target.listenInfoActivityBookAuthorTv = null;
        target.listenInfoActivityAddBookStoreTv = null;
        target.listenInfoActivityAddBookStoreRl = null;
        target.listenInfoActivityBatchSubscribeRl = null;
        target.listenInfoActivityStartPlayTv = null;
        target.cardView = null;
        target.webView = null;
        target.reload = null;
        target.errorLayout = null;
        target.listenInfoRoundImgIv = null;
        // Listeners are removed before each reference is dropped, since once nulled the view can
        // no longer be reached to detach the listener that captures the activity.
        backView.setOnClickListener(null);
        backView = null;
        addBookStoreRlView.setOnClickListener(null);
        addBookStoreRlView = null;
        batchSubscribeRlView.setOnClickListener(null);
        batchSubscribeRlView = null;
        startPlayTvView.setOnClickListener(null);
        startPlayTvView = null;
        reloadView.setOnClickListener(null);
        reloadView = null;
        roundImgIvView.setOnClickListener(null);
        roundImgIvView = null;
    }
}
