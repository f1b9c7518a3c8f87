/*
 * Holds typed references to the views of the inflated fragment_invite_friend layout: a FrameLayout
 * root, a SmartRefreshLayout and a WebView. inflate creates the tree and passes it to bind, and
 * bind can also wrap an existing tree. An instance is built only when both children are found.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quabelix.bookos.R;

public final class FragmentInviteFriendBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    @NonNull
    public final WebView webView;

    private FragmentInviteFriendBinding(@NonNull FrameLayout rootView,
            @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull WebView webView) {
        this.rootView = rootView;
        this.smartRefreshLayout = smartRefreshLayout;
        this.webView = webView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInviteFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInviteFriendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is always inflated detached, and it is added afterwards only when asked. A true
        // attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_invite_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInviteFriendBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The lookups run in a fixed order. If both views are absent, id still holds
        // smartRefreshLayout at the break, so only that one is reported.
        missingId: {
            id = R.id.smartRefreshLayout;
            SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // The root itself must be a FrameLayout; any other type fails this cast with a
            // ClassCastException instead of the missing-view error.
            return new FragmentInviteFriendBinding((FrameLayout) rootView, smartRefreshLayout,
                    webView);
        }
        // This point is reached only by a break, so id is the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
