/*
 * Shows a fixed grid of six reward items and lets the user pick one. configView builds the list in
 * initAdapter and binds a grid adapter. A tap records the position and redraws the cells, and only
 * the selected cell shows its cover and check mark. getMoney then converts the picked item's price
 * into an Int for the caller.
 */
package com.quabelix.bookos.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.quabelix.bookos.R
import com.quabelix.bookos.base.BaseBindingFragment
import com.quabelix.bookos.bean.RewardBean
import com.quabelix.bookos.databinding.FragmentRewardBinding
import com.quabelix.bookos.ui.adapter.BaseCommonAdapter
import com.quabelix.bookos.ui.holder.ViewHolder
import com.quabelix.bookos.utils.AppUtils

class RewardFragment : BaseBindingFragment() {

    private lateinit var viewBinding: FragmentRewardBinding
    private val rewardList = ArrayList<RewardBean>()
    /**
     * Position of the picked reward, where -1 means none.
     */
    private var selectPosition = -1

    companion object {
        @JvmStatic
        fun newInstance() = RewardFragment()
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        viewBinding = FragmentRewardBinding.inflate(inflater, container, false)
        return viewBinding
    }

    override fun initData() {
    }

    override fun configView() {
        initAdapter()
    }

    /**
     * The list is appended to on each call, so calling this again for the same instance would
     * duplicate the six items.
     */
    private fun initAdapter() {
        // Each imgName becomes part of a resource name, so it must match an existing drawable or
        // the default cover is shown.
        val rewardBean = RewardBean()
        rewardBean.imgName = "xianhua"
        rewardBean.title = "鲜花"
        rewardBean.money = "5"
        rewardList.add(rewardBean)
        val rewardBean2 = RewardBean()
        rewardBean2.imgName = "pinghengche"
        rewardBean2.title = "平衡车"
        rewardBean2.money = "100"
        rewardList.add(rewardBean2)
        val rewardBean3 = RewardBean()
        rewardBean3.imgName = "paoche"
        rewardBean3.title = "跑车"
        rewardBean3.money = "588"
        rewardList.add(rewardBean3)
        val rewardBean4 = RewardBean()
        rewardBean4.imgName = "kuaiting"
        rewardBean4.title = "快艇"
        rewardBean4.money = "1888"
        rewardList.add(rewardBean4)
        val rewardBean5 = RewardBean()
        rewardBean5.imgName = "feiji"
        rewardBean5.title = "飞机"
        rewardBean5.money = "8888"
        rewardList.add(rewardBean5)
        val rewardBean6 = RewardBean()
        rewardBean6.imgName = "chengbao"
        rewardBean6.title = "城堡"
        rewardBean6.money = "88888"
        rewardList.add(rewardBean6)

        // 绑定Adapter
        val gridAdapter =
            object : BaseCommonAdapter<RewardBean>(
                mContext,
                rewardList,
                R.layout.item_reward_list,
            ) {
                override fun convert(
                    helper: ViewHolder?,
                    item: RewardBean?,
                    position: Int,
                ) {
                    helper?.run {
                        item?.run {
                            // The resource name is built from imgName, for example "xianhua" gives
                            // "reward_xianhua_ic". A failed load falls back to default_cover.
                            Glide.with(mContext)
                                .load(AppUtils.getResourceId("reward_${item.imgName}_ic"))
                                .error(R.mipmap.default_cover)
                                .into(getView(R.id.rewardItem_iv) as ImageView)
                            setText(R.id.rewardItem_nameTv, item.title)
                            setText(R.id.rewardItem_moneyTv, "${item.money} 书海币")
                            // Both overlay views are set either way because cells are reused, so
                            // only the selected position keeps them visible.
                            if (selectPosition == position) {
                                setVisible(R.id.rewardItem_coverTv, true)
                                setVisible(R.id.rewardItem_choiceIv, true)
                            } else {
                                setVisible(R.id.rewardItem_coverTv, false)
                                setVisible(R.id.rewardItem_choiceIv, false)
                            }
                        }
                    }
                }
            }

        // 点击事件
        viewBinding.rewardFragmentGV.onItemClickListener =
            AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                selectPosition = position
                // Reset the position first, since convert compares against it when redrawing.
                gridAdapter.refresh()
            }
        viewBinding.rewardFragmentGV.adapter = gridAdapter
    }

    /**
     * Returns the price of the picked item, or 0 when nothing is picked. For example, position 2
     * yields 588.
     */
    fun getMoney(): Int {
        return if (selectPosition == -1) {
            0
        } else {
            // money is stored as a String, so it is parsed here.
            rewardList[selectPosition].money.toInt()
        }
    }
}
