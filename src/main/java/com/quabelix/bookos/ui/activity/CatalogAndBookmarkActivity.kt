/*
 * Shows a two-tab screen for one article, catalog and bookmarks, each a fragment paged by a
 * ViewPager under a sliding tab strip. The article id comes from the launching intent and is
 * passed to both fragments. The loading dialog is shown while the screen is built, and
 * getLoadingDialog hands it to callers outside the activity. The back button posts an EventMessage
 * before closing.
 */
package com.quabelix.bookos.ui.activity

import android.app.Dialog
import android.view.View
import androidx.viewbinding.ViewBinding
import com.quabelix.bookos.R
import com.quabelix.bookos.base.BaseBindingActivity
import com.quabelix.bookos.databinding.ActivityCatalogAndBookmarkBinding
import com.quabelix.bookos.ui.adapter.ViewPagerFragmentAdapter
import com.quabelix.bookos.ui.fragment.BookmarkFragment
import com.quabelix.bookos.ui.fragment.CatalogFragment
import io.com.quabelix.easylib.bean.EventMessage
import org.greenrobot.eventbus.EventBus

class CatalogAndBookmarkActivity : BaseBindingActivity(),View.OnClickListener{

    private val TAG="CatalogAndBookmarkActiv"

    private lateinit var viewBinding: ActivityCatalogAndBookmarkBinding

    override fun getViewBinding(): ViewBinding {
        viewBinding = ActivityCatalogAndBookmarkBinding.inflate(layoutInflater)
        return viewBinding
    }

    override fun initData() {
    }

    override fun configViews() {
        loadingDialog.show()
        viewBinding.systemBack.setOnClickListener(this)

        // The extra must be present, because the !! on the next use throws if it is missing.
        val articleId=intent.getStringExtra("articleId")

        val titles = arrayOf("目录", "书签");
        val adapter = ViewPagerFragmentAdapter(supportFragmentManager, titles)
        adapter.addFragment(CatalogFragment.newInstance(articleId!!))
        adapter.addFragment(BookmarkFragment.newInstance(articleId))
        viewBinding.catalogAndBookmarkActivityViewPager.adapter = adapter

        // This runs after the adapter is assigned, so the tab strip has pages to build its tabs
        // from.
        viewBinding.catalogAndBookmarkActivitySlidingTabLayout.setViewPager(viewBinding.catalogAndBookmarkActivityViewPager)
    }

    override fun onClick(v: View?) {
        val id=v!!.id
        if(id==R.id.system_back){
            // The message is posted before finish() with a null payload, so listeners can act only
            // on its code.
            EventBus.getDefault().post(EventMessage(20, null))
            finish()
        }
    }

    /**
     * This returns the dialog that configViews already showed, so other code can dismiss it.
     */
    fun getLoadingDialog(): Dialog {
        return this.loadingDialog
    }

}
