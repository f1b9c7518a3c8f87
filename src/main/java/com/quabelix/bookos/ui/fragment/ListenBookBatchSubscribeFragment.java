/*
 * Shows one group of chapters on a batch-subscribe screen and lets the user pick chapters and buy
 * them together. Selection state is shared: onAttach takes checkBoxMaps and groupValue from the
 * host ListenBookBatchSubscribeActivity, so each group's fragment writes into the same map and
 * totals cover all groups. initData reads the group's chapters and a "residual" count from
 * arguments, configView builds the list, and clicks on items or on the select-all row update both
 * each chapter's check flag and the shared map before refreshing totals and the select-all
 * checkbox. The buy button joins the selected chapter ids and sends them to
 * BookApis.batchbuychapters.
 */
package com.quabelix.bookos.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseBindingFragment;
import com.quabelix.bookos.bean.BookCatalogBean;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.databinding.FragmentListenBookBatchSubscribeBinding;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.activity.ListenBookBatchSubscribeActivity;
import com.quabelix.bookos.ui.adapter.ListenBookBatchSubscribeRecyclerViewAdapter;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.ToastUtils;

import io.com.quabelix.easylib.bean.EventMessage;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class ListenBookBatchSubscribeFragment extends BaseBindingFragment implements View.OnClickListener {

    private ArrayList<BookCatalogBean.MessageBean.ChapterListBean> groupList;
    private static final String TAG = "BatchSubscribeFragment";
    /**
     * Size of a full group, copied from the host activity.
     */
    private int groupValue;

    /**
     * Keyed by chapter id; the handlers here add or remove an entry whenever they flip a chapter's
     * check flag.
     */
    private HashMap<String, BookCatalogBean.MessageBean.ChapterListBean> checkBoxMaps;
    private LinearLayoutManager layoutManager;
    private ListenBookBatchSubscribeActivity activity;
    private ListenBookBatchSubscribeRecyclerViewAdapter mAdapter;
    /**
     * Read from the arguments and compared with the checked count when this group is not a full
     * group.
     */
    private int residual;
    private FragmentListenBookBatchSubscribeBinding viewBinding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be ListenBookBatchSubscribeActivity; any other activity
        // throws ClassCastException here.
        activity = (ListenBookBatchSubscribeActivity) context;
        checkBoxMaps = activity.checkBoxMaps;
        groupValue = activity.groupValue;
    }

    @Override
    public ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        viewBinding = FragmentListenBookBatchSubscribeBinding.inflate(inflater, container, false);
        return viewBinding;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Without arguments, groupList stays null and residual stays 0.
        if (bundle != null) {
            residual = bundle.getInt("residual");
            groupList = bundle.getParcelableArrayList("list");
        }
    }

    @Override
    public void configView() {
        layoutManager = new LinearLayoutManager(mContext);
        // Starts in normal order; upDateView can flip it later.
        layoutManager.setReverseLayout(false);
        viewBinding.listenBookBatchSubscribeCatalogFragmentRV.setLayoutManager(layoutManager);
        viewBinding.listenBookBatchSubscribeCatalogFragmentRV.setHasFixedSize(true);
        mAdapter = new ListenBookBatchSubscribeRecyclerViewAdapter();
        mAdapter.addData(groupList);
        viewBinding.listenBookBatchSubscribeCatalogFragmentRV.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                BookCatalogBean.MessageBean.ChapterListBean chapterBean = groupList.get(position);
                // Toggles the chapter and keeps the shared map in step: checking adds it under its
                // chapter id, unchecking removes it.
                boolean check = chapterBean.isCheck();
                if (check) {
                    checkBoxMaps.remove(chapterBean.getChapterid());
                    chapterBean.setCheck(false);
                } else {
                    checkBoxMaps.put(chapterBean.getChapterid(), chapterBean);
                    chapterBean.setCheck(true);
                }
                mAdapter.notifyItemChanged(position);
                viewBinding.listenBookBatchSubscribeCatalogFragmentRV.scrollBy(0, 1);
                setSelectTotalEpisodes();
                // A group whose size equals groupValue is full, and its select-all box is ticked
                // only when all groupValue chapters are checked; otherwise the checked count is
                // compared with residual, so a 12-chapter group with residual 12 ticks the box
                // once all 12 are checked.
                if (groupList.size() == groupValue) {
                    int i = 0;
                    for (BookCatalogBean.MessageBean.ChapterListBean listBean : groupList) {
                        if (listBean.isCheck()) {
                            i++;
                        }
                    }
                    viewBinding.listenBookBatchSubscribeFragmentCK.setChecked(i == groupValue);
                } else {
                    int i = 0;
                    for (BookCatalogBean.MessageBean.ChapterListBean listBean : groupList) {
                        if (listBean.isCheck()) {
                            i++;
                        }
                    }
                    viewBinding.listenBookBatchSubscribeFragmentCK.setChecked(i == residual);
                }
            }
        });

        viewBinding.listenBookBatchSubscribeFragmentSelectAllRl.setOnClickListener(this);
        viewBinding.listenBookBatchSubscribeFragmentVolumePurchaseTv.setOnClickListener(this);
    }

    /**
     * 设置价格
     */
    private void setSelectTotalEpisodes() {
        // Sums sale prices only for checked chapters whose isvip and paytype are both "1", across
        // the whole shared map; with three selected chapters of which two qualify at prices 5 and
        // 8, the total shows 13 and the episode count shows 3. A sale price that is not a plain
        // integer makes Integer.parseInt throw.
        int i = 0;
        for (BookCatalogBean.MessageBean.ChapterListBean chapterBean : checkBoxMaps.values()) {
            if (chapterBean.isCheck() && "1".equals(chapterBean.getIsvip()) && "1".equals(chapterBean.getPaytype())) {
                i += Integer.parseInt(chapterBean.getSaleprice());
            }
        }
        viewBinding.listenBookBatchSubscribeFragmentTotalTv.setText(String.format(getString(R.string.select_total_episodes), i));
        viewBinding.listenBookBatchSubscribeFragmentSelectEpisodesTv.setText(String.format(getString(R.string.select_episodes), checkBoxMaps.size()));
    }

    public void upDateView(boolean reverseLayout) {
        // Does nothing before configView has created the layout manager; after that it refreshes
        // the totals, flips the list order and redraws every row.
        if (layoutManager != null) {
            setSelectTotalEpisodes();
            layoutManager.setReverseLayout(reverseLayout);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        //批量订阅
        int viewId = v.getId();
        if (viewId == R.id.listenBookBatchSubscribeFragment_selectAll_rl) {
            // The checkbox state picks the direction: ticked means clear the whole group, unticked
            // means select all of it.
            if (viewBinding.listenBookBatchSubscribeFragmentCK.isChecked()) {
                //如果是全选的状态
                for (BookCatalogBean.MessageBean.ChapterListBean listBean : groupList) {
                    listBean.setCheck(false);
                    // Removal is by this group's chapter ids, so selections made in other groups
                    // stay in the shared map.
                    checkBoxMaps.remove(listBean.getChapterid());
                }
                viewBinding.listenBookBatchSubscribeFragmentCK.setChecked(false);
            } else {
                for (BookCatalogBean.MessageBean.ChapterListBean listBean : groupList) {
                    listBean.setCheck(true);
                    // The containsKey check keeps an existing entry for the id instead of
                    // replacing it.
                    if (!checkBoxMaps.containsKey(listBean.getChapterid())) {
                        checkBoxMaps.put(listBean.getChapterid(), listBean);
                    }
                }
                viewBinding.listenBookBatchSubscribeFragmentCK.setChecked(true);
            }
            mAdapter.addData(groupList);
            viewBinding.listenBookBatchSubscribeCatalogFragmentRV.scrollBy(0, 1);
            setSelectTotalEpisodes();
        } else if (viewId == R.id.listenBookBatchSubscribeFragment_volumePurchase_tv) {
            //点击购买
            if (checkBoxMaps.size() == 0) {
                ToastUtils.showToast("请选择章节后，再点击购买");
                return;
            }
            Log.d(TAG, "onViewClicked: " + checkBoxMaps);
            ArrayList<BookCatalogBean.MessageBean.ChapterListBean> buyList = new ArrayList<>();
            // The order of ids follows the map's iteration, not the order of the list on screen.
            for (Map.Entry<String, BookCatalogBean.MessageBean.ChapterListBean> entry : checkBoxMaps.entrySet()) {
                buyList.add(entry.getValue());
            }
            StringBuilder sb = new StringBuilder();
            // Builds a comma-separated id list with no trailing comma: ids 101 and 205 become
            // "101,205", and a single id is sent alone.
            if (buyList.size() == 1) {
                sb.append(buyList.get(0).getChapterid());
            } else {
                for (int i = 0; i < buyList.size(); i++) {
                    if (i == buyList.size() - 1) {
                        sb.append(buyList.get(i).getChapterid());
                    } else {
                        sb.append(buyList.get(i).getChapterid());
                        sb.append(",");
                    }

                }
            }
            Log.d(TAG, "onViewClicked: " + sb.toString());


            BookApis.getInstance().batchbuychapters(activity.articleId, sb.toString(), new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }

                @Override
                public void onNext(@NonNull ResponseBody responseBody) {
                    try {
                        // The body is read in full and parsed as MessageBean; a code of "0000"
                        // shows the message and posts event code 16, any other code only shows the
                        // message, and a null bean shows nothing.
                        MessageBean listenMessageBean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                        if (listenMessageBean != null && "0000".equals(listenMessageBean.getCode())) {
                            ToastUtils.showToast(listenMessageBean.getMessage());
                            EventBus.getDefault().post(new EventMessage(16, null));
                        } else if (listenMessageBean != null) {
                            ToastUtils.showToast(listenMessageBean.getMessage());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
