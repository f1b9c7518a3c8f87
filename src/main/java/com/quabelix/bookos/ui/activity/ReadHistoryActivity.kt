/*
 * Shows the read-history layout with a back button that closes the screen; initData does nothing,
 * so the screen shows only what its layout defines.
 */
package com.quabelix.bookos.ui.activity

import android.view.View

import androidx.viewbinding.ViewBinding

import com.quabelix.bookos.R
import com.quabelix.bookos.base.BaseBindingActivity
import com.quabelix.bookos.databinding.ActivityReadHistoryBinding

class ReadHistoryActivity : BaseBindingActivity(), View.OnClickListener {
    private lateinit var viewBinding: ActivityReadHistoryBinding

    /**
     * Keeps the binding so configViews can wire the back button.
     */
    override fun getViewBinding(): ViewBinding {
        viewBinding = ActivityReadHistoryBinding.inflate(layoutInflater)
        return viewBinding
    }

    override fun configViews() {
        viewBinding.systemBack.setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.system_back -> {
                finish()
            }
        }
    }
}
