/*
 * Grid adapter for interest categories. Each row draws its selected or normal state from the
 * bean's own isCheck flag. On each tap, getChoiceList toggles the tapped bean within the maxCount
 * limit, redraws the grid and returns the beans that are now selected. The returned list is one
 * internal instance, rebuilt on every call.
 */
package com.quabelix.bookos.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quabelix.bookos.R;
import com.quabelix.bookos.databinding.ItemIntersetClassificationListBinding;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class InterestClassificationGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<ClassificationBean> beanList;
    /**
     * The same instance is returned by every getChoiceList call, so callers see it change on later
     * taps.
     */
    private ArrayList<ClassificationBean> choiceBeanArrayList = new ArrayList<>();
    /**
     * Stays 0 until setMaxCount is called; with 0, getChoiceList can never select anything.
     */
    private int maxCount;
    private boolean[] isCheck;

    public InterestClassificationGridViewAdapter(Context context, List<ClassificationBean> list) {
        this.mContext = context;
        this.beanList = list;
        // A null list leaves isCheck null, and getCount reports 0.
        if (list != null) {
            isCheck = new boolean[list.size()];
            for (int i = 0; i < list.size(); i++) {
                isCheck[i] = false;
            }
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }


    @Override
    public int getCount() {
        return beanList != null ? beanList.size() : 0;
    }

    @Override
    public ClassificationBean getItem(int position) {
        return beanList != null ? beanList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return beanList != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_interset_classification_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The background resource name is titlePinYin plus "_selected" or "_normal", resolved
        // through AppUtils.getResourceId. The title is white when selected and color_33 otherwise;
        // both branches run because views are recycled.
        holder.viewBinding.itemTitleTv.setText(beanList.get(position).getTitle());
        if (beanList.get(position).isCheck) {
            holder.viewBinding.itemBgIv.setImageResource(AppUtils.getResourceId(beanList.get(position).titlePinYin + "_selected"));
            holder.viewBinding.itemTitleTv.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.viewBinding.itemBgIv.setImageResource(AppUtils.getResourceId(beanList.get(position).titlePinYin + "_normal"));
            holder.viewBinding.itemTitleTv.setTextColor(mContext.getResources().getColor(R.color.color_33));
        }
        holder.viewBinding.itemBgIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return convertView;
    }

    /**
     * 返回被选中的列表
     */
    public ArrayList<ClassificationBean> getChoiceList(int position) {
        //达到最大选择数后再选则弹出toast
        choiceBeanArrayList.clear();
        // First counts the current selections. Below maxCount the tapped bean toggles; at exactly
        // maxCount it is forced off, so only deselecting is possible; above maxCount nothing
        // changes. Example with maxCount 3: with two selected, tapping a new one selects it; with
        // three selected, tapping an unselected one leaves it off and shows the toast, while
        // tapping a selected one drops the count to two.
        for (ClassificationBean bean : beanList) {
            if (bean.isCheck())
                choiceBeanArrayList.add(bean);
        }
        if (choiceBeanArrayList.size() < maxCount) {
            beanList.get(position).setCheck(!beanList.get(position).isCheck());
        } else if (choiceBeanArrayList.size() == maxCount) {
            beanList.get(position).setCheck(false);
        }
        // Recounts after the change so the returned list and the toast check reflect the new
        // state.
        choiceBeanArrayList.clear();
        for (ClassificationBean bean : beanList) {
            if (bean.isCheck())
                choiceBeanArrayList.add(bean);
        }
        if (choiceBeanArrayList.size() == maxCount && !beanList.get(position).isCheck()) {
            // The message always names three categories, whatever maxCount is.
            ToastUtils.showToast("你最多只能选择三种感兴趣的分类，如要更换，请取消你所选择感兴趣的分类后，再重新选择");
        }
        notifyDataSetChanged();
        return choiceBeanArrayList;
    }

    /**
     * Holds the row binding in the view's tag so recycled rows skip the bind call.
     */
    static class ViewHolder {

        private final ItemIntersetClassificationListBinding viewBinding;

        ViewHolder(View convertView) {
            viewBinding = ItemIntersetClassificationListBinding.bind(convertView);
        }
    }


    /**
     * Category item. isCheck is the selection state that the adapter both reads and toggles, and
     * the adapter reads titlePinYin directly to build drawable names.
     */
    public static class ClassificationBean {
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
