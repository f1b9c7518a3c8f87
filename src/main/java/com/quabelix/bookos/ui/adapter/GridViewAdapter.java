/*
 * Backs a grid of selectable categories. Each cell shows a category title over an image, and the
 * drawable is looked up by the item's pinyin name plus a selected or normal suffix. Check state
 * lives on each ClassificationBean, and getChoiceList applies one click by toggling that item,
 * capping the checked count at maxCount, rebuilding the checked list and refreshing the grid.
 * setMaxCount should be called before clicks are handled, since with the default of zero
 * getChoiceList never checks an item.
 */
package com.quabelix.bookos.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabelix.bookos.R;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private ArrayList<ClassificationBean> choiceBeanArrayList = new ArrayList<>();
    private Context mContext;
    private List<ClassificationBean> beanList;
    private boolean isCheck[];
    /**
     * Upper bound on checked items that getChoiceList enforces; it stays 0 until setMaxCount is
     * called.
     */
    private int maxCount;

    public GridViewAdapter(Context mContext, List<ClassificationBean> beanList) {
        super();
        this.mContext = mContext;
        this.beanList = beanList;
        if (beanList != null){
            isCheck = new boolean[beanList.size()];
            for (int i = 0; i < beanList.size(); i++) {
                isCheck[i] = false;
            }
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
        // A null list reports zero cells, so the grid never asks getView to bind one.
        return beanList != null ? beanList.size() : 0;
    }

    @Override
    public ClassificationBean getItem(int position) {
        return beanList != null ? beanList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows a slot rather than a bean if the list
        // is reordered.
        return beanList != null ? position : 0;
    }

    @Override
    public View getView(int position, View conVertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new cell is inflated and its ViewHolder stored as the tag, while a recycled cell
        // returns the holder it was tagged with, so the view lookup runs once per cell.
        if (conVertView == null) {
            conVertView = View.inflate(mContext, R.layout.item_gridview_list, null);
            viewHolder = new ViewHolder(conVertView);
            conVertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) conVertView.getTag();
        }
        viewHolder.itemTitleTv.setText(beanList.get(position).getTitle());
        // Image and text colour are set on every call because a recycled cell may still show
        // another item's state.
        if (beanList.get(position).isCheck()) {
            // The drawable is resolved by name; for example, a titlePinYin of "history" gives
            // "history_selected" here and "history_normal" when unchecked.
            viewHolder.itemBgIv.setImageResource(AppUtils.getResourceId(beanList.get(position).titlePinYin + "_selected"));
            viewHolder.itemTitleTv.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewHolder.itemBgIv.setImageResource(AppUtils.getResourceId(beanList.get(position).titlePinYin + "_normal"));
            viewHolder.itemTitleTv.setTextColor(mContext.getResources().getColor(R.color.color_33));
        }
        viewHolder.itemBgIv.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return conVertView;
    }

    /**
     * Holds the cell's background image and title views, which ButterKnife.bind fills through the
     * generated binding class.
     */
    static class ViewHolder {
        @BindView(R.id.item_bg_iv)
        AppCompatImageView itemBgIv;
        @BindView(R.id.item_title_tv)
        AppCompatTextView itemTitleTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Applies a click on currentPosition and returns the items checked afterwards. With maxCount 3
     * and two checked, clicking an unchecked item checks it. With three checked, any clicked item
     * is forced unchecked, so a click on an unchecked item changes nothing. If more than maxCount
     * start checked, the click changes nothing at all. The returned list is this adapter's reused
     * field, so the next call clears and refills it.
     */
    public ArrayList<ClassificationBean> getChoiceList(int currentPosition) {
        choiceBeanArrayList.clear();
        for (ClassificationBean item : beanList) {
            if (item.isCheck()) {
                choiceBeanArrayList.add(item);
            }
        }
        // Toggle only while below the limit; at the limit the clicked item can only be unchecked
        if (choiceBeanArrayList.size() < maxCount) {
            beanList.get(currentPosition).setCheck(!beanList.get(currentPosition).isCheck());
        } else if (choiceBeanArrayList.size() == maxCount) {
            beanList.get(currentPosition).setCheck(false);
        }
        // The recount reflects the click, so both the returned list and the limit test below see
        // the new state.
        choiceBeanArrayList.clear();
        for (ClassificationBean item : beanList) {
            if (item.isCheck()) {
                choiceBeanArrayList.add(item);
            }
        }
        // Only a blocked attempt to add reaches the toast, because the count equals the limit
        // while the clicked item stayed unchecked. Unchecking an item drops the count below the
        // limit instead.
        if (choiceBeanArrayList.size() == maxCount) {
            if (!beanList.get(currentPosition).isCheck()) {
                ToastUtils.showToast("你最多只能选择三种感兴趣的分类，如要更换，请取消你所选择感兴趣的分类后，再重新选择");
            }
        }
        // Every cell is redrawn so its image and text colour match the new check states.
        this.notifyDataSetChanged();
        return choiceBeanArrayList;
    }

    /**
     * Category item for the grid. isCheck is the state that getView renders and getChoiceList
     * flips. titlePinYin has no getter, so the adapter reads the field directly to build drawable
     * names.
     */
    public static class ClassificationBean  {
        private String title;
        private String titlePinYin;
        private boolean isCheck;
        private int id;

        public ClassificationBean(String title, String titlePinYin, boolean isCheck, int id) {
            this.title = title;
            this.titlePinYin = titlePinYin;
            this.isCheck = isCheck;
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "ClassificationBean{" +
                    "title='" + title + '\'' +
                    ", titlePinYin='" + titlePinYin + '\'' +
                    ", isCheck=" + isCheck +
                    ", id=" + id +
                    '}';
        }
    }
}
