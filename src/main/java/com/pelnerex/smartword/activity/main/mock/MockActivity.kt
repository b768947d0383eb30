/*
 * A test screen that sets two title views through parseTitle. One gets a span-built abc2def with a
 * colored middle, the other the plain string abc%2%def. The companion entry opens it through
 * ActivityRouter.
 */
package com.pelnerex.smartword.activity.main.mock

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView

import butterknife.ButterKnife

import com.pelnerex.core.helper.activityhelper.ActivityRouter
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.main.readingtab.parseTitle
import com.pelnerex.smartword.base.activity.BaseActivity
import com.pelnerex.smartword.util.SimpleSpanBuilder
import com.pelnerex.smartword.util.UIUtils

class MockActivity : BaseActivity() {


    companion object {
        @JvmStatic
        public fun entry(activity: FragmentActivity) {
            ActivityRouter.start(activity, MockActivity::class.java)
        }
    }

    override fun getContentView(): Int  {
        return R.layout.activity_mock_sentence
    }

    override fun getTitleText(): CharSequence {
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        toolBar.addButton("abc", object : ViewClickListener() {
            override fun onViewClick(v: View) {

            }
        });
        // Binding runs after the toolbar button is added; the title views below are still read
        // with findViewById.
        ButterKnife.bind(this)

        // Only the 2 segment is colored with c1_1; the built CharSequence is what parseTitle
        // receives.
        val builder = SimpleSpanBuilder()
        builder.add("abc")
        builder.add("2", UIUtils.color(R.color.c1_1))
        builder.add("def")
        findViewById<TextView>(R.id.title_view).text = parseTitle(builder.build())

        // The same text as a plain string, with % around the middle segment.
        findViewById<TextView>(R.id.title_view2).text = parseTitle("abc%2%def")
    }

}
