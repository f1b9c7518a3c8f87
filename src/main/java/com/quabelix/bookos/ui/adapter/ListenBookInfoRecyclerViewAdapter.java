/*
 * BaseQuickAdapter for book comments. Each row loads the poster's avatar with Glide as a circle,
 * with default_avatar on error. It fills text fields from the comment bean and picks VIP and grade
 * badge drawables by building resource names from the bean's values. It puts a like icon to the
 * left of the like count.
 */
package com.quabelix.bookos.ui.adapter;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.BookCommentBean;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.TimeFormatUtil;

public class ListenBookInfoRecyclerViewAdapter extends BaseQuickAdapter<BookCommentBean.MessageBean, BaseViewHolder> {

    public ListenBookInfoRecyclerViewAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, BookCommentBean.MessageBean item) {
        ((RequestBuilder) Glide.with(getContext())
                .load(item.getAvatar())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .error(R.mipmap.default_avatar))
                .into(((AppCompatImageView) holder.getView(R.id.listenBookInfoItem_user_iv)));
        holder.setText(R.id.listenBookInfoItem_name_tv, item.getPoster());
        // Badge names are built from the values, e.g. a vip of 2 gives "listen_book_info_vip2_ic",
        // and AppUtils.getResource resolves them against the context.
        holder.setImageResource(R.id.listenBookInfoItem_vip_iv, AppUtils.getResource("listen_book_info_vip" + item.getVip() + "_ic", getContext()));
        holder.setImageResource(R.id.listenBookInfoItem_grade_iv, AppUtils.getResource("listen_book_info_grade" + item.getHonor() + "_ic", getContext()));
        holder.setText(R.id.listenBookInfoItem_content_tv, item.getPosttext());
        // The post time is formatted with TimeFormatUtil.formatTimeDay1.
        holder.setText(R.id.listenBookInfoItem_time_tv, TimeFormatUtil.formatTimeDay1(item.getPosttime()));
        holder.setText(R.id.listenBookInfoItem_comment_tv, item.getReplies());
        AppCompatTextView view = holder.getView(R.id.listenBookInfoItem_like_tv);
        view.setText(item.getDianzan());
        Drawable drawable;
        if (holder.getBindingAdapterPosition()%2==0) {
            drawable = getContext().getResources().getDrawable(R.mipmap.listen_book_info_like_ic);
            // setCompoundDrawables draws using the drawable's current bounds, so every drawable
            // passed to it needs setBounds first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        } else {
            drawable = getContext().getResources().getDrawable(R.mipmap.listen_book_info_unlike_ic);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        drawable = getContext().getResources().getDrawable(R.mipmap.listen_book_info_unlike_ic);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Places the icon on the left of the like count and leaves the other three sides empty.
        view.setCompoundDrawables(drawable, null, null, null);
    }

}
