/*
 * Runs several app parts on one screen. It sends a subjectBooks request and logs the raw response,
 * and two buttons open a reward dialog and a pay dialog. It also shows a vertical list filled with
 * three fixed strings.
 */
package com.quabelix.bookos.ui.activity

import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.quabelix.bookos.bean.BookEntity
import com.quabelix.bookos.bean.LoginBean
import com.quabelix.bookos.databinding.ActivityTestBinding
import com.quabelix.bookos.net.api.BookApis
import com.quabelix.bookos.ui.adapter.TestAdapter
import com.quabelix.bookos.ui.dialog.BookInfoRewardDialog
import com.quabelix.bookos.ui.dialog.PayDialog

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

import okhttp3.ResponseBody

class TestActivity : AppCompatActivity() {
    private lateinit var viewBinding: ActivityTestBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityTestBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Only onNext does any work: the whole body is read into a String and logged under the
        // TestActivity tag. Errors and completion are ignored.
        BookApis.getInstance().subjectBooks(1, 10, object : Observer<ResponseBody> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: ResponseBody) {
                Log.d("TestActivity", String(t.bytes()))
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        })

        // The dialog gets the fixed article id 48163 as text, an empty LoginBean and the type
        // "dashang", and is shown through the support fragment manager under the tag "tag".
        viewBinding.test0.setOnClickListener {
            val bookEntity = BookEntity()
            bookEntity.setArticleId(48163)
            bookEntity.setArticleName("不死仙帝")
            BookInfoRewardDialog.getInstance(
                this,
                bookEntity.getArticleId().toString(),
                LoginBean(),
                "dashang"
            ).show(supportFragmentManager, "tag")
        }

        viewBinding.test1.setOnClickListener {
            PayDialog.getInstance(this).show()
        }

        // The fixed strings are added to the adapter before it is attached; LinearLayoutManager
        // lays them out vertically by default.
        val list: ArrayList<String> = ArrayList()
        list.add("ddd")
        list.add("fff")
        list.add("sss")

        viewBinding.testActivityRV.layoutManager = LinearLayoutManager(this)
        val testAdapter = TestAdapter()
        testAdapter.addData(list)
        viewBinding.testActivityRV.adapter = testAdapter
    }
}
