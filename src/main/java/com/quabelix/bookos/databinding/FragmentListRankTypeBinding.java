/*
 * Holds typed references to the views of the inflated fragment_list_rank_type layout: a
 * ConstraintLayout root, two separate RecyclerViews, a SmartRefreshLayout and a nested
 * LoadFailedLayoutBinding. inflate creates the tree and passes it to bind, and bind can also wrap
 * a tree built elsewhere. bind checks all four children in a fixed order and calls the private
 * constructor only when every one is present. Code holding a binding can therefore use any field
 * without a null check.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quabelix.bookos.R;

public final class FragmentListRankTypeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView listRankTypeFragmentBookRV;

    @NonNull
    public final RecyclerView listRankTypeFragmentRv;

    @NonNull
    public final SmartRefreshLayout smartRefreshLayout;

    @NonNull
    public final LoadFailedLayoutBinding viewLoadFail;

    private FragmentListRankTypeBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView listRankTypeFragmentBookRV,
            @NonNull RecyclerView listRankTypeFragmentRv,
            @NonNull SmartRefreshLayout smartRefreshLayout,
            @NonNull LoadFailedLayoutBinding viewLoadFail) {
        this.rootView = rootView;
        this.listRankTypeFragmentBookRV = listRankTypeFragmentBookRV;
        this.listRankTypeFragmentRv = listRankTypeFragmentRv;
        this.smartRefreshLayout = smartRefreshLayout;
        this.viewLoadFail = viewLoadFail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentListRankTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentListRankTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while attaching false lets the root get layout params from it. The
        // addView below does the attaching, and it needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_list_rank_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentListRankTypeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Because id is set before each lookup, a break carries the id of the first missing view
        // out of the block; for example, if both RecyclerViews are absent, only
        // listRankTypeFragment_book_rV is reported.
        missingId: {
            id = R.id.listRankTypeFragment_book_rV;
            RecyclerView listRankTypeFragmentBookRV = rootView.findViewById(id);
            if (listRankTypeFragmentBookRV == null) {
                break missingId;
            }

            id = R.id.listRankTypeFragment_rv;
            RecyclerView listRankTypeFragmentRv = rootView.findViewById(id);
            if (listRankTypeFragmentRv == null) {
                break missingId;
            }

            id = R.id.smartRefreshLayout;
            SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
            if (smartRefreshLayout == null) {
                break missingId;
            }

            // The included failure layout is found under the id view_load_fail, not viewLoadFail,
            // so the layout must use that id.
            id = R.id.view_load_fail;
            View viewLoadFail = rootView.findViewById(id);
            if (viewLoadFail == null) {
                break missingId;
            }
            // The nested binding is built from the included view, so its inner views are reached
            // through viewLoadFail instead of through lookups on this root.
            LoadFailedLayoutBinding binding_viewLoadFail = LoadFailedLayoutBinding.bind(viewLoadFail);

            // The arguments must follow the constructor's order. The two RecyclerViews have the
            // same type, so swapping them would still compile but would put each list in the wrong
            // field.
            return new FragmentListRankTypeBinding((ConstraintLayout) rootView,
                    listRankTypeFragmentBookRV, listRankTypeFragmentRv, smartRefreshLayout,
                    binding_viewLoadFail);
        }
        // The resource name replaces the raw integer id in the message, which shows which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
