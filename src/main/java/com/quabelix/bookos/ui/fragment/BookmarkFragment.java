/*
 * Lists the bookmarks of one article and lets the user open or delete them. initData loads them
 * from DataBaseManager with the "articleId" argument, so the fragment needs arguments set as
 * newInstance does, because requireArguments throws without them. configView picks the empty-state
 * view or the list, fills BookmarkRecyclerViewAdapter and enables swipe-to-delete. markList and
 * the adapter's data are kept aligned so that a click position also indexes markList, and a click
 * or long click posts the chosen bookmark over EventBus and closes the activity.
 */
package com.quabelix.bookos.ui.fragment;

import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseBindingFragment;
import com.quabelix.bookos.bean.BookMarkEntity;
import com.quabelix.bookos.databinding.FragmentBookmarkBinding;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.ui.adapter.BaseCommonAdapter;
import com.quabelix.bookos.ui.adapter.BookmarkRecyclerViewAdapter;

import io.com.quabelix.easylib.bean.EventMessage;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 书签
 */
public class BookmarkFragment extends BaseBindingFragment {

    private BaseCommonAdapter<BookMarkEntity> markCommonAdapter;
    /**
     * Mirror of the adapter's rows; besides deletion it is used to look up the bookmark at a
     * clicked position.
     */
    private List<BookMarkEntity> markList;
    private FragmentBookmarkBinding viewBinding;
    private BookmarkRecyclerViewAdapter mAdapter;
    private static final String TAG = "BookmarkFragment";
    private boolean bookmarkTag = false;

    @Override
    public ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        viewBinding = FragmentBookmarkBinding.inflate(inflater, container, false);
        return viewBinding;
    }

    @Override
    public void initData() {
        markList = DataBaseManager.getInstance().findMakerById(requireArguments().getString("articleId"));
    }

    @Override
    public void configView() {
        if (markList != null && markList.size() > 0) {
            Log.d(TAG, "initData: " + markList);
            // In this branch the list keeps its layout visibility; only the empty-state view is
            // hidden.
            viewBinding.noDataMark.setVisibility(View.GONE);
        } else {
            viewBinding.noDataMark.setVisibility(View.VISIBLE);
            viewBinding.bookmarkFragmentRV.setVisibility(View.GONE);
        }
        viewBinding.bookmarkFragmentRV.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BookmarkRecyclerViewAdapter(R.layout.item_read_mark);
        viewBinding.bookmarkFragmentRV.setAdapter(mAdapter);
        mAdapter.addData(markList);
        mAdapter.getDraggableModule().setSwipeEnabled(true);
        // Swipe is limited to the start edge, so only a swipe toward the start removes a row.
        mAdapter.getDraggableModule().getItemTouchHelperCallback().setSwipeMoveFlags(ItemTouchHelper.START);
        mAdapter.getDraggableModule().setOnItemSwipeListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
                // Finds the swiped bookmark by comparing markList against the adapter's current
                // data: each entry no longer in the adapter is deleted from the database, and the
                // last one found is dropped from markList so both lists stay aligned for later
                // click positions.
                BookMarkEntity bookMarkEntity = null;
                Iterator<BookMarkEntity> iterator = markList.iterator();
                while (iterator.hasNext()) {
                    BookMarkEntity item = iterator.next();
                    if (!mAdapter.getData().contains(item)) {
                        DataBaseManager.getInstance().deleteMaker(item);
                        bookMarkEntity = item;
                    }
                }
                markList.remove(bookMarkEntity);
                // Once the last row is gone, the empty-state view replaces the list.
                if (mAdapter.getData().isEmpty()) {
                    viewBinding.noDataMark.setVisibility(View.VISIBLE);
                    viewBinding.bookmarkFragmentRV.setVisibility(View.GONE);
                }
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
                // 滑动时绘制背景色
                canvas.drawColor(ContextCompat.getColor(mContext, R.color.book_store_bar_select));
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Posts event code 18 with the bookmark at this position, then finishes the host
                // activity so the receiver can act on it.
                EventBus.getDefault().post(new EventMessage(18, markList.get(position)));
                requireActivity().finish();
            }
        });
        mAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                EventBus.getDefault().post(new EventMessage(18, markList.get(position)));
                requireActivity().finish();
                // The long click does the same as a plain click and returns true so the event is
                // consumed.
                return true;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding once the view is destroyed so the fragment holds no views that no
        // longer exist.
        viewBinding = null;
    }

    /**
     * The "articleId" stored here is the key initData reads to load this article's bookmarks.
     */
    public static BookmarkFragment newInstance(String articleId) {
        BookmarkFragment bookmarkFragment = new BookmarkFragment();
        Bundle args = new Bundle();
        args.putString("articleId", articleId);
        bookmarkFragment.setArguments(args);
        return bookmarkFragment;
    }
}
