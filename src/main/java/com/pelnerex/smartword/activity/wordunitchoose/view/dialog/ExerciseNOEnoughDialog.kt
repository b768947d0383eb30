/*
 * Shows a dialog that cannot be closed by tapping outside it. The dialog lists exercise items and
 * has a title label and a close button. show builds a BaseDialogConfig around a freshly inflated
 * body layout and fills that body from an UnExerciseEnoughDialogData: the title goes into the
 * label, the close button is wired to dismiss, and the item list goes into an ExerciseAdapter. It
 * then creates and shows a new BaseSmartDialogNew. dismiss depends on show having run first,
 * because the dialog field is only assigned there.
 */
package com.pelnerex.smartword.activity.wordunitchoose.view.dialog

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.wordunitchoose.view.dialog.UnExerciseEnoughDialogItemView.UnExerciseItemViewData
import com.pelnerex.smartword.base.list.baselist.BaseRecycleAdapter
import com.pelnerex.smartword.widget.linearrecycleview.LinearLayoutRecycleView
import com.pelnerex.smartword.widget.smartdialog.BaseDialogConfig
import com.pelnerex.smartword.widget.smartdialog.BaseSmartDialogNew

class ExerciseNOEnoughDialog(val activity : Activity){

    /**
     * Assigned only in show, so calling dismiss before any show throws
     * UninitializedPropertyAccessException; each show replaces it, so dismiss only reaches the
     * most recent dialog.
     */
    private lateinit var dialog : BaseSmartDialogNew

    fun show(unExerciseEnoughDialogData: UnExerciseEnoughDialogData){
        val config = getBaseDialogConfig()
        // The body is filled before the dialog exists, which works because the close listener
        // reads the dialog field only when clicked, after the next line has assigned it.
        refreshBody(config.bodyView,unExerciseEnoughDialogData)
        dialog = BaseSmartDialogNew(activity)
        dialog.showBaseDialog(config)
    }

    fun dismiss(){
        dialog.dismiss()
    }

    /**
     * Every lookup is null-tolerant: a null body or a missing id silently skips that part instead
     * of failing.
     */
    private fun refreshBody(bodyView: View?, unExerciseEnoughDialogData: UnExerciseEnoughDialogData) {
        bodyView?.findViewById<TextView>(R.id.lable)?.apply {
            text = unExerciseEnoughDialogData.getExerciseTitle()
        }
        bodyView?.findViewById<View>(R.id.close)?.apply {
            setOnClickListener {
                dismiss()
            }
        }
        bodyView?.findViewById<LinearLayoutRecycleView>(R.id.items)?.apply {
            setAdapter(ExerciseAdapter(unExerciseEnoughDialogData.getUnExerciseItemViewDatas(), activity))
        }
    }

    private fun getBaseDialogConfig():BaseDialogConfig{
        return BaseDialogConfig().apply {
            resHeaderIcon = 0
            // Outside taps are ignored, leaving the close button in the body as the way to close
            // it.
            canCancelOnTouchOutside = false
            cornerSizeInDp = 10f
            bodyView = View.inflate(activity, R.layout.dialog_un_exercise_enough,null)
        }
    }

    interface UnExerciseEnoughDialogData {
        fun getExerciseTitle():String
        fun getUnExerciseItemViewDatas():List<UnExerciseItemViewData>
    }

    /**
     * Rows are bound from getItem; the same list is also handed to the base adapter.
     */
    class ExerciseAdapter(val datas: List<UnExerciseItemViewData>, val activity: Activity): BaseRecycleAdapter<UnExerciseItemViewData>(datas, null, activity) {

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself.
            return ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_dialog_unexercise_enought,parent,false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            // The cast below requires the row layout's root to be an
            // UnExerciseEnoughDialogItemView, otherwise binding throws ClassCastException; a null
            // item is ignored by setData.
            val data = getItem(position)
            (holder?.itemView as UnExerciseEnoughDialogItemView).setData(data)
        }

        class ContentViewHolder(view: View?) : RecyclerView.ViewHolder(view)
    }
}
