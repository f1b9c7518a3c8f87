/*
 * Builds a bookmark list for one article from DataBaseManager and hands the inflated view to a
 * host through getLayout. Choosing a bookmark sets a result on mContext and finishes it, so the
 * context given to the constructor must be the hosting Activity. A long press toggles edit mode,
 * in which taps flip each entry's isCheck, the delete button removes the checked bookmarks from
 * the database and the list, and cancel clears every check. tempList is shared by getCheckChapter
 * and deleteMark.
 */
package com.quabelix.bookos.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.BookMarkEntity;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.ui.adapter.BaseCommonAdapter;
import com.quabelix.bookos.ui.holder.ViewHolder;
import com.quabelix.bookos.utils.TimeFormatUtil;
import com.quabelix.bookos.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 书签阅读列表
 */
public class BookMarksWidgetActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private View layout;
    private List<BookMarkEntity> markList;
    private Context mContext;
    private ListView mListView;
    private BaseCommonAdapter<BookMarkEntity>  markCommonAdapter;

    private LinearLayoutCompat deleteMarkLayout;
    /**书签编辑*/
    private boolean bookmarkerTag = false;
    /**选中的书签*/
    private List<BookMarkEntity> tempList = new ArrayList<BookMarkEntity>();
    /**文章ID*/
    private String articleId;

    /**无记录*/
    private AppCompatImageView noBookMark;


    /**
     * Does all its work at construction: it inflates the layout without a parent, reads the
     * bookmarks and wires the views, so the view is ready as soon as getLayout is called.
     */
    public BookMarksWidgetActivity(Context context,String varticleId){
        layout = LayoutInflater.from(context).inflate(R.layout.activity_bookmark, null);
        mContext = context;
        markList = new ArrayList<BookMarkEntity>();
        articleId = varticleId;
        initView();
    }

    public View getLayout(){
        return layout;
    }


    private void initView(){
        noBookMark = (AppCompatImageView) layout.findViewById(R.id.no_data_mark);
        deleteMarkLayout = (LinearLayoutCompat) layout.findViewById(R.id.delete_menuLl);
        mListView = (ListView) layout.findViewById(R.id.mark_listView);

        layout.findViewById(R.id.delete_book).setOnClickListener(this);
        layout.findViewById(R.id.cancel_book).setOnClickListener(this);

        // Bookmarks are loaded once here; the list changes afterwards only through deleteMark.
        markList.addAll(DataBaseManager.getInstance().findMakerById(articleId));
        if (markList != null && markList.size() > 0){
            noBookMark.setVisibility(View.GONE);
            // The adapter and the item listeners exist only when there are bookmarks, so with none
            // the placeholder shows and no clicks reach the list.
            markCommonAdapter = new BaseCommonAdapter<BookMarkEntity>(mContext, markList, R.layout.item_read_mark) {
                @Override
                public void convert(ViewHolder helper, BookMarkEntity item,int position) {

                    helper.setText(R.id.mark_name,item.getChapterName());
                    helper.setText(R.id.mark_work,item.getWord());
                    helper.setText(R.id.mark_time, TimeFormatUtil.dateToString(new Date(item.getTime())));
                    // The row's checkbox gets both the item's check state and the current edit
                    // flag, so notifyDataSetChanged redraws rows whenever either one changes.
                    helper.setCheckBox(R.id.mark_is_delete,item.isCheck,bookmarkerTag);


                }
            };
            mListView.setAdapter(markCommonAdapter);
            mListView.setVisibility(View.VISIBLE);
            mListView.setOnItemClickListener(this);
            mListView.setOnItemLongClickListener(this);
        }else{
            noBookMark.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (bookmarkerTag){
            // In edit mode a tap only flips the check; outside it, the tap returns the bookmark to
            // the caller.
            markList.get(position).isCheck = !markList.get(position).isCheck;
            markCommonAdapter.notifyDataSetChanged();
        }else {
            markCurrentRead(position);//跳转到书签阅读位置
        }
    }

    /**
     * 跳转到书签阅读位置
     * @param position 书签位置
     */
    private void markCurrentRead(int position) {
        // 加入书签信息
        Intent intent = new Intent();
        // The caller receives markType 1 and the chosen BookMarkEntity under "mark" with
        // RESULT_OK.
        intent.putExtra("markType", 1);
        intent.putExtra("mark", markList.get(position));
        ((Activity)mContext).setResult(Activity.RESULT_OK, intent);
        if (null != mContext && mContext  instanceof Activity) {
            ((Activity)mContext).finish();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Each long press enters or leaves edit mode, showing or hiding the delete bar; returning
        // true consumes the press so no click follows.
        bookmarkerTag =!bookmarkerTag;
        if (bookmarkerTag){
            deleteMarkLayout.setVisibility(View.VISIBLE);
        }else {
            deleteMarkLayout.setVisibility(View.GONE);
        }
        markCommonAdapter.notifyDataSetChanged();

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_book:  //删除
                deleteMark();
                break;

            case R.id.cancel_book:  //取消书签编辑
                // Cancel leaves edit mode and clears every check, so entries are not still checked
                // the next time edit mode starts.
                bookmarkerTag = false;
                deleteMarkLayout.setVisibility(View.GONE);
                for (int i = 0; i < markList.size(); i++) {
                    markList.get(i).isCheck = false;
                }
                if (markCommonAdapter != null) {
                    markCommonAdapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }



    private void deleteMark() {
        // With nothing checked, a toast shows and nothing is deleted.
        if (getCheckChapter().size() == 0) {
            ToastUtils.showToast(R.string.delect_bookmark);
            return;
        }
        // getCheckChapter returns the tempList field itself, so this line rebuilds the same list
        // and the loop reads the checked entries.
        tempList = getCheckChapter();
        for (int i = 0; i < tempList.size(); i++) {
            DataBaseManager.getInstance().deleteMaker(tempList.get(i));
            markList.remove(tempList.get(i));
        }
        // Once the last bookmark is gone, the placeholder replaces the list and the delete bar
        // hides.
        if (markList == null || markList.size() == 0) {
            noBookMark.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            deleteMarkLayout.setVisibility(View.GONE);
        }
        markCommonAdapter.notifyDataSetChanged();
    }

    private List<BookMarkEntity> getCheckChapter() {
        // The shared list is cleared and refilled in list order, so the result reflects only the
        // current checks and changes on the next call.
        tempList.clear();
        for (int i = 0; i < markList.size(); i++) {
            if (markList.get(i).isCheck)
                tempList.add(markList.get(i));
        }
        return tempList;
    }
}
