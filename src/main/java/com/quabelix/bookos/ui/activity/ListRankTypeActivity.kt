/*
 * Shows ranking lists in two tabs, "男频" and "女频": one page built by BoyListRankTypeFragment with
 * "boy" and one by GirlListRankTypeFragment with "girl". The loading dialog is shown during view
 * setup, and the back button is the only click this activity handles.
 */
package com.quabelix.bookos.ui.activity

import android.app.Dialog
import android.view.View
import androidx.viewbinding.ViewBinding
import com.dyhdyh.widget.loading.dialog.LoadingDialog
import com.quabelix.bookos.R
import com.quabelix.bookos.base.BaseBindingActivity
import com.quabelix.bookos.databinding.ActivityListRankTypeBinding
import com.quabelix.bookos.ui.adapter.ViewPagerFragmentAdapter
import com.quabelix.bookos.ui.dialog.LoadingCallback
import com.quabelix.bookos.ui.fragment.BoyListRankTypeFragment
import com.quabelix.bookos.ui.fragment.GirlListRankTypeFragment

class ListRankTypeActivity : BaseBindingActivity(), View.OnClickListener {
    private val TAG = "ListRankTypeActivity"

    private lateinit var viewBinding: ActivityListRankTypeBinding

    override fun getViewBinding(): ViewBinding {
        viewBinding = ActivityListRankTypeBinding.inflate(layoutInflater)
        return viewBinding
    }

    override fun initData() {

    }

    override fun configViews() {

        loadingDialog.show()
        viewBinding.systemBack.setOnClickListener(this)
        val mFragmentAdapter = ViewPagerFragmentAdapter(
            supportFragmentManager,
            arrayOf("男频", "女频"))

        // The order of addFragment calls must match the title array, so page 0 is "男频" and page 1
        // is "女频".
        mFragmentAdapter.addFragment(BoyListRankTypeFragment.newInstance("boy"))
        mFragmentAdapter.addFragment(GirlListRankTypeFragment.newInstance("girl"))

        viewBinding.listRankTypeActivityViewPager.adapter = mFragmentAdapter
        // Bound after the adapter is set, because the tab layout builds its tabs from that
        // adapter.
        viewBinding.listRankTypeActivitySlidingTabLayout.setViewPager(viewBinding.listRankTypeActivityViewPager)

    }

    override fun onClick(v: View?) {
        // v!! throws if the view is null; any id other than system_back is ignored.
        when (v!!.id) {
            R.id.system_back ->  finish()
        }
    }

    /**
     * Creates a non-cancelable loading dialog only when the field is null, then returns that same
     * instance.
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
