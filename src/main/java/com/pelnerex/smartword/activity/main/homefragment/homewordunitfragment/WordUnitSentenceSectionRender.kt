/*
 * Renders the sentence section in the word-unit style. Beyond the unit icons, each item also sets
 * a `RatingBar` and a source label. Study items hide the rating bar but keep its space, and show
 * the source label only once study is finished. Chuangguan items show the rating bar with progress
 * from `getChuangGuanStar` and always hide the source label. The no-chuangguan placeholder is
 * replaced with `WordUnitItemModel.getDoubleShortLine`, which the base `getChuangGuanText` picks
 * up.
 */
package com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.wordunitchoose.view.WordUnitItemModel
import com.pelnerex.smartword.purejava.model.CourseUnit

class WordUnitSentenceSectionRender constructor(context: Context,courseUnit: CourseUnit) : BaseSentenceSectionRender(context, courseUnit){
    override fun refreshShortSentenceStudyItemView(itemView: View?) {
        super.refreshShortSentenceStudyItemView(itemView)

        itemView?.findViewById<ImageView>(R.id.img)?.apply {
            setImageResource(R.drawable.ic_wordunit_shortsentence_study_unit)
        }

        // INVISIBLE rather than GONE keeps the rating bar's space, so study and chuangguan items
        // keep the same layout.
        itemView?.findViewById<RatingBar>(R.id.ratingbar)?.apply {
            visibility = View.INVISIBLE
        }

        // The source label is shown only when `isStudyFinish` is true and hidden otherwise; both
        // branches set it, so a reused view never keeps a stale state.
        courseUnit.shortSentenceWordUnit.apply {
            if(isStudyFinish){
                itemView?.findViewById<TextView>(R.id.source)?.apply {
                    visibility = View.VISIBLE
                }
            }else{
                itemView?.findViewById<TextView>(R.id.source)?.apply {
                    visibility = View.GONE
                }
            }
        }
    }

    override fun refreshShortSentenceChuangguanItemView(itemView: View?) {
        super.refreshShortSentenceChuangguanItemView(itemView)
        itemView?.findViewById<ImageView>(R.id.img)?.apply {
            setImageResource(R.drawable.ic_wordunit_shortsentence_chuangguan_unit)
        }

        // This is made visible here because study items hide it; progress takes the star value of
        // the short-sentence unit.
        itemView?.findViewById<RatingBar>(R.id.ratingbar)?.apply {
            visibility = View.VISIBLE
            /**初始化*/
            progress = courseUnit.shortSentenceWordUnit.getChuangGuanStar()
        }


        // Chuangguan items never show the source label, whatever the study state.
        itemView?.findViewById<TextView>(R.id.source)?.apply {
            visibility = View.GONE
        }
    }

    /**
     * The base `getChuangGuanText` calls this when no chuangguan has happened, so this item shows
     * this placeholder instead of the base dashes.
     */
    override fun getDoubtShortLine(): CharSequence {
        return WordUnitItemModel.getDoubleShortLine()
    }

    override fun refreshLongSentenceStudyItemView(itemView: View?) {
        super.refreshLongSentenceStudyItemView(itemView)

        itemView?.findViewById<ImageView>(R.id.img)?.apply {
            setImageResource(R.drawable.ic_wordunit_longsentence_study_unit)
        }

        // Study items hide the rating bar, mirroring the short-sentence study item.
        itemView?.findViewById<RatingBar>(R.id.ratingbar)?.apply {
            visibility = View.INVISIBLE
        }

        // The source label appears only after the long-sentence unit's study is finished.
        courseUnit.longSentenceWordUnit.apply {
            if(isStudyFinish){
                itemView?.findViewById<TextView>(R.id.source)?.apply {
                    visibility = View.VISIBLE
                }
            }else{
                itemView?.findViewById<TextView>(R.id.source)?.apply {
                    visibility = View.GONE
                }
            }
        }
    }

    override fun refreshLongSentenceChuangguanItemView(itemView: View?) {
        super.refreshLongSentenceChuangguanItemView(itemView)

        itemView?.findViewById<ImageView>(R.id.img)?.apply {
            setImageResource(R.drawable.ic_wordunit_longsentence_chuangguan_unit)
        }

        // The stars come from the long-sentence unit, not the short one.
        itemView?.findViewById<RatingBar>(R.id.ratingbar)?.apply {
            visibility = View.VISIBLE
            /**初始化*/
            progress = courseUnit.longSentenceWordUnit.getChuangGuanStar()
        }


        itemView?.findViewById<TextView>(R.id.source)?.apply {
            visibility = View.GONE
        }
    }
}
