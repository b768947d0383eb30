/*
 * Draws a level ladder with a row of group titles above a row of steps. refresh first rebuilds a
 * fixed list of four groups of three levels each, then adds one title per group and one step per
 * level in order. Step heights grow from left to right so the row rises like stairs, and any step
 * whose title contains the given level string is highlighted. The only state kept between calls is
 * the group list and the view's children.
 */
package com.pelnerex.smartword.widget.vocabularyTest

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.pelnerex.core.util.DS
import com.pelnerex.smartword.R
import com.pelnerex.smartword.modeldeprecated.vocabularytest.LevelLadder
import com.pelnerex.smartword.modeldeprecated.vocabularytest.LevelLadderGroup
import java.util.ArrayList

class LevelLadderView : FrameLayout {
    /**
     * Null until the first refresh, then replaced with a new list on each call.
     */
    private var levelLadderGroupList: MutableList<LevelLadderGroup>? = null

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    }

    fun refresh(level: String) {
        // The group list is rebuilt from fixed values on every call, and the ladder of an earlier
        // call is removed before the new one is built.
        initData()
        removeAllViews()
        // Inflated with attachToRoot true, so the lookups below find the freshly inflated children
        // of this view.
        LayoutInflater.from(context).inflate(R.layout.view_vocabulary_level_ladder, this, true)
        val layout = findViewById<LinearLayout>(R.id.laddel_layout)
        val titleLayout = findViewById<LinearLayout>(R.id.title_layout)
        // Bottom gravity aligns the steps on their bottom edge, so their differing heights read as
        // stairs.
        layout.gravity = Gravity.BOTTOM
        // Height in px of the next step. It runs across groups rather than restarting, so the
        // twelve steps get 120, 150 and so on up to 450.
        var heightPre = 120
        if (DS.isNotNull(levelLadderGroupList)) {
            for (group in levelLadderGroupList!!) {
                val titleView = LayoutInflater.from(context).inflate(R.layout.view_vocabulary_level_ladder_title, titleLayout, false) as TextView
                titleView.text = group.title
                titleLayout.addView(titleView)
                val params = titleView.layoutParams as LinearLayout.LayoutParams
                // Width 0 with a weight equal to the group's step count makes each title as wide
                // as its steps, since every step has weight 1; with four groups of three, each
                // title takes 3/12 of the row.
                params.width = 0
                params.weight = group.levelLadderList!!.size.toFloat()

                if (DS.isNotNull(group.levelLadderList)) {
                    for (ladder in group.levelLadderList!!) {
                        val layoutTemp: View = inflate(context, R.layout.view_vocabulary_level_ladder_element, null)
                        val textView = layoutTemp.findViewById<TextView>(R.id.element_tv)
                        textView.text = ladder.title
                        textView.height = heightPre
                        // The match is by substring, so level "B2" lights only the step titled B2;
                        // a level string found in several titles highlights each of them.
                        if (ladder.title!!.contains(level)) {
                            val image = layoutTemp.findViewById<View>(R.id.element_image)
                            image.visibility = View.VISIBLE
                            textView.background = resources.getDrawable(R.drawable.shape_rect_vocabulary_laddel_leve_highlighted)
                        }
                        heightPre += 30
                        layout.addView(layoutTemp)
                        // The step was inflated with no parent, so its params exist only after
                        // addView; that is why the weight is set after adding.
                        val tempParams = layoutTemp.layoutParams as LinearLayout.LayoutParams
                        tempParams.width = 0
                        tempParams.weight = 1f
                    }
                }
            }
        }
    }

    /**
     * Builds the four groups in display order, lettered A to D, each with three steps numbered 1
     * to 3; each step title is a code and a label split by a line break, so the step shows them on
     * two lines.
     */
    fun initData() {
        levelLadderGroupList = ArrayList()
        var group = LevelLadderGroup()
        group.title = "小学水平"

        group.levelLadderList = ArrayList<LevelLadder>()
        var ladder = LevelLadder()
        ladder.title = "A1\n初级"
        var ladder2 = LevelLadder()
        ladder2.title = "A2\n中级"
        var ladder3 = LevelLadder()
        ladder3.title = "A3\n高级"

        group.levelLadderList!!.add(ladder)
        group.levelLadderList!!.add(ladder2)
        group.levelLadderList!!.add(ladder3)

        var group2 = LevelLadderGroup()
        group2.title = "初中水平"

        group2.levelLadderList = ArrayList<LevelLadder>()
        var ladder7 = LevelLadder()
        ladder7.title = "B1\n初级"
        var ladder8 = LevelLadder()
        ladder8.title = "B2\n中级"
        var ladder9 = LevelLadder()
        ladder9.title = "B3\n高级"

        group2.levelLadderList!!.add(ladder7)
        group2.levelLadderList!!.add(ladder8)
        group2.levelLadderList!!.add(ladder9)

        var group3 = LevelLadderGroup()
        group3.title = "高中水平"

        group3.levelLadderList = ArrayList<LevelLadder>()
        var ladder10 = LevelLadder()
        ladder10.title = "C1\n初级"
        var ladder11 = LevelLadder()
        ladder11.title = "C2\n中级"
        var ladder12 = LevelLadder()
        ladder12.title = "C3\n高级"

        group3.levelLadderList!!.add(ladder10)
        group3.levelLadderList!!.add(ladder11)
        group3.levelLadderList!!.add(ladder12)

        var group4 = LevelLadderGroup()
        group4.title = "托福雅思水平"

        group4.levelLadderList = ArrayList<LevelLadder>()
        var ladder4 = LevelLadder()
        ladder4.title = "D1\n初级"
        var ladder5 = LevelLadder()
        ladder5.title = "D2\n中级"
        var ladder6 = LevelLadder()
        ladder6.title = "D3\n高级"

        group4.levelLadderList!!.add(ladder4)
        group4.levelLadderList!!.add(ladder5)
        group4.levelLadderList!!.add(ladder6)

        levelLadderGroupList!!.add(group)
        levelLadderGroupList!!.add(group2)
        levelLadderGroupList!!.add(group3)
        levelLadderGroupList!!.add(group4)
    }

}
