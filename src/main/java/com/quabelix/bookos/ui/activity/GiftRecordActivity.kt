/*
 * Hosts a two-tab pager of GiftRecordFragment pages created with "1" and "2" and titled "待使用" and
 * "已失效", with the sliding tab layout bound to the pager. The loading dialog is shown while the
 * views are set up and can also be reached through getLoadingDialog.
 */
package com.quabelix.bookos.ui.activity

import android.app.Dialog
import android.view.View
import androidx.viewbinding.ViewBinding
import com.dyhdyh.widget.loading.dialog.LoadingDialog
import com.quabelix.bookos.base.BaseBindingActivity
import com.quabelix.bookos.databinding.ActivityGiftRecordBinding
import com.quabelix.bookos.ui.adapter.ViewPagerFragmentAdapter
import com.quabelix.bookos.ui.dialog.LoadingCallback
import com.quabelix.bookos.ui.fragment.GiftRecordFragment

class GiftRecordActivity : BaseBindingActivity(){
    private lateinit var viewBinding: ActivityGiftRecordBinding

    override fun getViewBinding(): ViewBinding {
        viewBinding = ActivityGiftRecordBinding.inflate(layoutInflater)
        return viewBinding
    }

    override fun initData() {

    }

    override fun configViews() {

        loadingDialog.show()
        viewBinding.systemBack.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                this@GiftRecordActivity.finish()
            }

        })
        val mFragmentAdapter = ViewPagerFragmentAdapter(
            supportFragmentManager,
            arrayOf("待使用", "已失效"))

        // Pages are added in title order, so page 0 gets the first title.
        mFragmentAdapter.addFragment(GiftRecordFragment.newInstance("1"))
        mFragmentAdapter.addFragment(GiftRecordFragment.newInstance("2"))

        viewBinding.giftRecordActivityViewPager.adapter = mFragmentAdapter
        // The tab strip takes its tabs from the pager's adapter, so the adapter is assigned first.
        viewBinding.bookTypeActivitySlidingTabLayout.setViewPager(viewBinding.giftRecordActivityViewPager)
    }

    /**
     * Builds the dialog only when the field is null and makes it non-cancelable by back press or
     * outside touch. Later calls return the same instance.
     */
    fun getLoadingDialog(): Dialog {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.make(this, LoadingCallback()).create()
            loadingDialog.setCancelable(false)
            loadingDialog.setCanceledOnTouchOutside(false)
        }
        return loadingDialog
    }
}
