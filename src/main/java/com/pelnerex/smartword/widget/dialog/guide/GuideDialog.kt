/*
 * A guide dialog filled entirely from a GuideDialogData. refreshBody sets the icon, the title, a
 * numbered tips list, an action button, a close button and an optional bottom hint in the
 * dialog_guide layout. Subclasses add content under the title by overriding addTitleBelowView.
 * TipsAdapter shows each tip as a key and a value split from one string.
 */
package com.pelnerex.smartword.widget.dialog.guide

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.base.list.baselist.BaseRecycleAdapter
import com.pelnerex.smartword.widget.dialog.CustomDialog
import com.pelnerex.smartword.widget.linearrecycleview.LinearLayoutRecycleView

open class GuideDialog(activity: Activity, private val data: GuideDialogData) : CustomDialog(activity) {
    private var btnListener: View.OnClickListener? = null

    /**
     * The button listener is read once, at construction, so later changes in the data are not
     * picked up.
     */
    init {
        btnListener = data.getBtnListener()
    }

    override val content: Int
        get() = R.layout.dialog_guide

    override fun refreshBody(bodyView: View) {
        bodyView.findViewById<ImageView>(R.id.icon).setImageResource(data.getTitleDrawable())
        bodyView.findViewById<TextView>(R.id.title).text = data.getTitle()
        addTitleBelowView(bodyView.findViewById<FrameLayout>(R.id.title_below_container))
        bodyView.findViewById<TextView>(R.id.tips_title).text = data.getTipsTitle()
        bodyView.findViewById<LinearLayoutRecycleView>(R.id.tips_container).setAdapter(TipsAdapter(data.getTips(), activity))
        bodyView.findViewById<TextView>(R.id.btn).text = data.getBtnName()
        // Runs the data's listener first, then dismisses.
        bodyView.findViewById<TextView>(R.id.btn).setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View?) {
                btnListener?.onClick(v)
                dismiss()
            }
        })

        // Close dismisses first, then calls the optional close listener.
        bodyView.findViewById<View>(R.id.close).setOnClickListener {
            dismiss()
            if (data.getCloseClickListener() != null) {
                data.getCloseClickListener()?.onClick(it)
            }
        }

        // TextUtils.isEmpty covers both null and the empty string, and either one hides the hint.
        if (TextUtils.isEmpty(data.getDialogBottomHint())) {
            bodyView.findViewById<TextView>(R.id.dialog_bottom_hint).visibility = View.GONE
        } else {
            bodyView.findViewById<TextView>(R.id.dialog_bottom_hint).visibility = View.VISIBLE
            bodyView.findViewById<TextView>(R.id.dialog_bottom_hint).text = data.getDialogBottomHint()
        }
    }

    /**
     * Clears the container; overrides call this first, then add their own views.
     */
    protected open fun addTitleBelowView(belowContainer: FrameLayout) {
        belowContainer.removeAllViews()
    }

    interface GuideDialogData {

        fun getTitleDrawable(): Int
        fun getTitle(): CharSequence
        fun getTipsTitle(): String
        fun getTips(): List<CharSequence>
        fun getBtnName(): String
        fun getDialogBottomHint(): String
        fun getBtnListener(): View.OnClickListener
        fun getCloseClickListener(): View.OnClickListener?
    }

    /**
     * Supplies the name and count shown by GuideCountNameDialog.
     */
    interface NameCount {
        fun getCount(): Int
        fun getName(): String
    }

    /**
     * Binds each tip to the order, key and value views of item_dialog_guide_tips.
     */
    class TipsAdapter(val tips: List<CharSequence>, val activity: Activity) : BaseRecycleAdapter<CharSequence>(tips, null, activity) {
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(activity).inflate(R.layout.item_dialog_guide_tips, parent, false)
            return ContentViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            // Removes the top margin of the first row only, so the list starts flush while later
            // rows keep their layout margin.
            if (position == 0) {
                (holder?.itemView?.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            }
            // Order numbers start at 1.
            holder?.itemView?.findViewById<TextView>(R.id.order)?.text = "${position + 1}"
            val tip = getItem(position) as String
            holder?.itemView?.findViewById<TextView>(R.id.key)?.text = getKey(tip)
            holder?.itemView?.findViewById<TextView>(R.id.value)?.text = getValue(tip)
        }

        /**
         * A tip must hold exactly one #. "Tap#Open" gives the key "Tap"; "a#b#c", or text with no
         * #, gives an empty key and an empty value.
         */
        fun getKey(tips: String): String {
            val list = tips.split("#")
            if (list.size != 2) {
                return ""
            }
            return list[0]
        }

        /**
         * Uses the same split as getKey and returns the part after the #.
         */
        fun getValue(tips: String): String {
            val list = tips.split("#")
            if (list.size != 2) {
                return ""
            }
            return list[1]
        }

        class ContentViewHolder(view: View?) : RecyclerView.ViewHolder(view)
    }
}
