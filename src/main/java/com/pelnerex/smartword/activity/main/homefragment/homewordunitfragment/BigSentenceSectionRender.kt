/*
 * Renders the sentence section with the large icon set. Each override first lets the base class
 * fill in the item's label and text, then sets the item's `R.id.img` to the matching `_big`
 * drawable. It adds no state of its own, so callers use `render` exactly as on the base class.
 */
package com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.pelnerex.smartword.R
import com.pelnerex.smartword.purejava.model.CourseUnit

class BigSentenceSectionRender(context: Context,courseUnit: CourseUnit) : BaseSentenceSectionRender(context, courseUnit){
    /**
     * Calling super first keeps the base label and count logic. Only the icon differs from the
     * other renders.
     */
    override fun refreshShortSentenceStudyItemView(itemView: View?) {
        super.refreshShortSentenceStudyItemView(itemView)

        itemView?.findViewById<ImageView>(R.id.img)?.apply {
            setImageResource(R.drawable.ic_home_wordunit_fragment_shortsentence_study_big)
        }
    }

    override fun refreshShortSentenceChuangguanItemView(itemView: View?) {
        super.refreshShortSentenceChuangguanItemView(itemView)

        itemView?.findViewById<ImageView>(R.id.img)?.apply {
            setImageResource(R.drawable.ic_home_wordunit_fragment_shortsentence_chuangguan_big)
        }
    }

    override fun refreshLongSentenceStudyItemView(itemView: View?) {
        super.refreshLongSentenceStudyItemView(itemView)

        itemView?.findViewById<ImageView>(R.id.img)?.apply {
            setImageResource(R.drawable.ic_home_wordunit_fragment_longsentence_study_big)
        }
    }

    /**
     * An item without an `R.id.img` view keeps its text but gets no icon.
     */
    override fun refreshLongSentenceChuangguanItemView(itemView: View?) {
        super.refreshLongSentenceChuangguanItemView(itemView)

        itemView?.findViewById<ImageView>(R.id.img)?.apply {
            setImageResource(R.drawable.ic_home_wordunit_fragment_longsentence_chuangguan_big)

        }
    }

}
