/*
 * Shows book categories on two BookTypeFragment pages, "boy" and "girl", in a ViewPager tied to a
 * sliding tab strip. The screen opens on the second page when the "hotkey" extra is "girl".
 * getLoadingDialog creates a non-cancelable dialog only when none exists yet.
 */
package com.quabelix.bookos.ui.activity

import android.app.Dialog
import android.view.View
import androidx.viewbinding.ViewBinding
import com.dyhdyh.widget.loading.dialog.LoadingDialog
import com.quabelix.bookos.R
import com.quabelix.bookos.base.BaseBindingActivity
import com.quabelix.bookos.databinding.ActivityBookTypeBinding
import com.quabelix.bookos.ui.adapter.ViewPagerFragmentAdapter
import com.quabelix.bookos.ui.dialog.LoadingCallback
import com.quabelix.bookos.ui.fragment.BookTypeFragment

class BookTypeActivity : BaseBindingActivity(), View.OnClickListener {

    private lateinit var viewBinding: ActivityBookTypeBinding

    override fun getViewBinding(): ViewBinding {
        viewBinding = ActivityBookTypeBinding.inflate(layoutInflater)
        return viewBinding
    }

    override fun initData() {

    }

    override fun configViews() {
        // Nothing in this class dismisses the dialog.
        loadingDialog.show()
        viewBinding.systemBack.setOnClickListener(this)

        val viewPagerFragmentAdapter = ViewPagerFragmentAdapter(
            supportFragmentManager,
            arrayOf("男频", "女频")
        )
        // The fragments are added in the same order as the title array, so index 0 is "boy" and
        // index 1 is "girl".
        viewPagerFragmentAdapter.addFragment(BookTypeFragment.newInstance("boy"))
        viewPagerFragmentAdapter.addFragment(BookTypeFragment.newInstance("girl"))
        viewBinding.bookTypeActivityViewPager.adapter = viewPagerFragmentAdapter
        viewBinding.bookTypeActivitySlidingTabLayout.setViewPager(viewBinding.bookTypeActivityViewPager)
        // The pager and the tab are both set to 1 so they stay in step. A missing or different
        // hotkey stays on page 0.
        if ("girl" == intent.getStringExtra("hotkey")) {
            viewBinding.bookTypeActivityViewPager.currentItem = 1;
            viewBinding.bookTypeActivitySlidingTabLayout.currentTab = 1
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.system_back -> {
                finish()
            }
            else -> {

            }
        }
    }

    fun getLoadingDialog(): Dialog {
        // The dialog is built only once. Neither back nor an outside touch can dismiss it.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.make(this, LoadingCallback()).create()
            loadingDialog.setCancelable(false)
            loadingDialog.setCanceledOnTouchOutside(false)
        }
        return loadingDialog
    }
}
