/*
 * Binds the views of the activity_search layout to typed, non-null fields so callers reach them
 * without repeated lookups. Callers get an instance either from inflate, which creates the layout
 * and may add it to a parent, or from bind on a view tree that already exists. Both paths end in
 * bind, which checks every required id and only then calls the private constructor. The
 * load-failure area is exposed as its own nested binding rather than as a plain view.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quabelix.bookos.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class ActivitySearchBinding implements ViewBinding {
    /**
     * Top of the bound tree and the value getRoot returns; bind casts the passed view to
     * RelativeLayout, so the layout's root must be one.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView listenInfoRoundImgIv;

    @NonNull
    public final AppCompatImageView searchActivityClearAllIv;

    @NonNull
    public final AppCompatEditText searchActivityEt;

    @NonNull
    public final RecyclerView searchActivityRV;

    @NonNull
    public final RelativeLayout searchActivityRecordCL;

    @NonNull
    public final TagFlowLayout searchActivityTagFlowLayout;

    @NonNull
    public final AppCompatImageView searchIv;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    @NonNull
    public final AppCompatImageView systemBack;

    /**
     * Held as a nested binding over the included view, so its children are reached through that
     * object rather than by id here.
     */
    @NonNull
    public final LoadFailedLayoutBinding viewLoadFail;

    @NonNull
    public final WebView webView;

    /**
     * Private, so every instance comes from bind after all lookups succeeded, which is what keeps
     * the non-null fields true.
     */
    private ActivitySearchBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView listenInfoRoundImgIv,
            @NonNull AppCompatImageView searchActivityClearAllIv,
            @NonNull AppCompatEditText searchActivityEt, @NonNull RecyclerView searchActivityRV,
            @NonNull RelativeLayout searchActivityRecordCL,
            @NonNull TagFlowLayout searchActivityTagFlowLayout,
            @NonNull AppCompatImageView searchIv, @NonNull SmartRefreshLayout smartRefreshLayout,
            @NonNull AppCompatImageView systemBack,
            @NonNull LoadFailedLayoutBinding viewLoadFail, @NonNull WebView webView) {
        this.rootView = rootView;
        this.listenInfoRoundImgIv = listenInfoRoundImgIv;
        this.searchActivityClearAllIv = searchActivityClearAllIv;
        this.searchActivityEt = searchActivityEt;
        this.searchActivityRV = searchActivityRV;
        this.searchActivityRecordCL = searchActivityRecordCL;
        this.searchActivityTagFlowLayout = searchActivityTagFlowLayout;
        this.searchIv = searchIv;
        this.smartRefreshLayout = smartRefreshLayout;
        this.systemBack = systemBack;
        this.viewLoadFail = viewLoadFail;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent and no attaching, so the root gets no layout params from a parent.
     */
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params from the root's layout
        // attributes; attachToRoot stays false so the inflated root, not the parent, is returned
        // and handed to bind.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // Any failed lookup breaks out of this labeled block to the error path below; the only
        // normal exit is the return at its end.
        missingId:
        {
            // Lookups run in a fixed order and stop at the first missing view, so only that one is
            // reported. Example: if searchActivity_et is absent, the first two lookups pass, id
            // becomes R.id.searchActivity_et, the break fires, and the message ends with that id's
            // full resource name.
            id = R.id.listenInfo_roundImg_iv;
            AppCompatImageView listenInfoRoundImgIv = rootView.findViewById(id);
            if (listenInfoRoundImgIv == null) {
                break missingId;
            }

            id = R.id.searchActivity_clearAll_iv;
            AppCompatImageView searchActivityClearAllIv = rootView.findViewById(id);
            if (searchActivityClearAllIv == null) {
                break missingId;
            }

            id = R.id.searchActivity_et;
            AppCompatEditText searchActivityEt = rootView.findViewById(id);
            if (searchActivityEt == null) {
                break missingId;
            }

            id = R.id.searchActivity_rV;
            RecyclerView searchActivityRV = rootView.findViewById(id);
            if (searchActivityRV == null) {
                break missingId;
            }

            id = R.id.searchActivity_record_cL;
            RelativeLayout searchActivityRecordCL = rootView.findViewById(id);
            if (searchActivityRecordCL == null) {
                break missingId;
            }

            id = R.id.searchActivity_tagFlowLayout;
            TagFlowLayout searchActivityTagFlowLayout = rootView.findViewById(id);
            if (searchActivityTagFlowLayout == null) {
                break missingId;
            }

            id = R.id.search_iv;
            AppCompatImageView searchIv = rootView.findViewById(id);
            if (searchIv == null) {
                break missingId;
            }

            id = R.id.smartRefreshLayout;
            SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            id = R.id.system_back;
            AppCompatImageView systemBack = rootView.findViewById(id);
            if (systemBack == null) {
                break missingId;
            }

            id = R.id.view_load_fail;
            View viewLoadFail = rootView.findViewById(id);
            if (viewLoadFail == null) {
                break missingId;
            }
            // The included view is wrapped right after it is found and before the webView lookup,
            // so anything the nested bind raises happens ahead of that check.
            LoadFailedLayoutBinding binding_viewLoadFail = LoadFailedLayoutBinding.bind(viewLoadFail);

            id = R.id.webView;
            WebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned non-null; the cast throws
            // ClassCastException if the root is not a RelativeLayout.
            return new ActivitySearchBinding((RelativeLayout) rootView, listenInfoRoundImgIv,
                    searchActivityClearAllIv, searchActivityEt, searchActivityRV,
                    searchActivityRecordCL, searchActivityTagFlowLayout, searchIv, smartRefreshLayout,
                    systemBack, binding_viewLoadFail, webView);
        }
        // Turns the numeric id into its full resource name, in the form package:id/entry, so the
        // error names the layout id; throwing means no caller ever receives a partly filled
        // binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
