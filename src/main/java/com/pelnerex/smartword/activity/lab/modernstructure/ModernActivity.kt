/*
 * Test screen that loads the word book list when a button is tapped. Each tap builds a fresh
 * Retrofit client, calls WordBookApi with paging parameters and generated headers, and shows the
 * returned info text. The network call runs on the IO scheduler and the result comes back on the
 * main thread, where the text view is updated.
 */
package com.pelnerex.smartword.activity.lab.modernstructure

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.pelnerex.core.net.GSHttpRequest
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.lab.modernstructure.base.AppRetrofitBuilder
import com.pelnerex.smartword.activity.lab.modernstructure.base.WordBookApi
import com.pelnerex.smartword.task.word.book.WordBookListResult

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ModernActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modern)


        findViewById<Button>(R.id.button2).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val retrofit = AppRetrofitBuilder.create()
                val service = retrofit.create(WordBookApi::class.java)
                // The action path passed here is the path declared on WordBookApi.get without its
                // leading slash, which getHeader adds back.
                service.get(getParam(), getHeader("word/book/v1.0.0/list"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<WordBookListResult> {
                        val textView = findViewById<TextView>(R.id.textView)
                        textView.text = it.info
                    }, Consumer<Throwable> {
                        // The request failed; the text view keeps its current content.
                    });
            }
        })
    }

    fun getParam(): MutableMap<String, String> {
        // Requests the first page: start 0, count 50.
        val params = hashMapOf(
            "start" to "0",
            "count" to "50"
        )
        return params
    }

    fun getHeader(actionUrl: String): java.util.HashMap<String, String> {
        val headers = java.util.HashMap<String, String>()
        GSHttpRequest.GSHttpRequestHelper.setHeader(headers, "/" + actionUrl)
        for (entry in headers){
            // Retrofit rejects null values in a header map, so any null left by setHeader is
            // replaced with an empty string before the map is used.
            if(entry.value == null){
                entry.setValue("");
            }
        }

        return headers;
    }
}
