/*
 * Binds coupon record rows: a price with large digits, the minimum spend, the expiry day and a
 * status image chosen by the type passed to the constructor. Type 1 rows also show the recharge
 * button and pick an unused or will-expire look from the time left. Types 2 and 3 use the used
 * background with a used or expired stamp.
 */
package com.quabelix.bookos.ui.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quabelix.bookos.R
import com.quabelix.bookos.bean.CouponBean
import com.quabelix.bookos.utils.ScreenUtils
import com.quabelix.bookos.utils.TimeFormatUtil

class CouponRecordRecyclerAdapter(layoutResId: Int,private val type:Int) :
    BaseQuickAdapter<CouponBean.Message.Rows, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: CouponBean.Message.Rows) {
        val spannable = SpannableStringBuilder()

        val textSize36 = AbsoluteSizeSpan(ScreenUtils.spToPx(36f).toInt())

        spannable.append("¥")
        // amount is in hundredths and is divided by 100 with integer division, so 1250 shows as
        // ¥12 and 99 as ¥0.
        spannable.append((item.amount.toInt()/100).toString())

        // The span covers only the digits after ¥; for ¥12 it spans indexes 1 to 3.
        spannable.setSpan(textSize36, 1, (item.amount.toInt()/100).toString().length + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)


        holder.setText(R.id.couponRecordItem_priceTv, spannable)

        // minimums uses the same integer division, so 5000 gives 满50元可用.
        holder.setText(R.id.couponRecordItem_availableTv, "满" + item.minimums.toInt() / 100 + "元可用")

        holder.setText(
            R.id.couponRecordItem_validPeriodTv, "有效期：" + TimeFormatUtil.formatTimeDay(
                item.enddate
            )
        )

        // These defaults are reset before the type switch because recycled rows keep the previous
        // row's visibility.
        holder.setGone(R.id.couponRecordItem_statueTv, false)
        holder.setGone(R.id.couponRecordItem_nowRechargeTv, true)

        when (type) {
            1 -> {
                holder.setGone(R.id.couponRecordItem_nowRechargeTv, false)

                // enddate is compared in seconds. More than 86,400 seconds (one day) left counts
                // as unused and hides the status image, while a day or less shows the will-expire
                // look.
                if (item.enddate.toLong() - TimeFormatUtil.getCurrentDateTimeSeconds() > 24 * 60 * 60) {
                    holder.setGone(R.id.couponRecordItem_statueTv, true)
                    holder.setBackgroundResource(
                        R.id.couponRecordItem_priceTv,
                        R.mipmap.coupon_record_unused_bg_ic
                    )
                } else {
                    holder.setBackgroundResource(
                        R.id.couponRecordItem_priceTv,
                        R.mipmap.coupon_record_will_expried_bg_ic
                    )
                    holder.setImageResource(
                        R.id.couponRecordItem_statueTv,
                        R.mipmap.coupon_record_will_expired_ic
                    )
                }
            }
            2 -> {
                holder.setBackgroundResource(
                    R.id.couponRecordItem_priceTv,
                    R.mipmap.coupon_record_used_bg_ic
                )
                holder.setImageResource(
                    R.id.couponRecordItem_statueTv,
                    R.mipmap.coupon_record_used_ic
                )
            }
            3 -> {
                holder.setBackgroundResource(
                    R.id.couponRecordItem_priceTv,
                    R.mipmap.coupon_record_used_bg_ic
                )
                holder.setImageResource(
                    R.id.couponRecordItem_statueTv,
                    R.mipmap.coupon_record_expired_ic
                )
            }
        }
    }
}
