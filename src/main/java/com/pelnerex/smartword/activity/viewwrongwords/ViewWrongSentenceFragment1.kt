/*
 * Shows the sentences from the activity's view model in a vertical list with dividers. newInstance
 * puts the view model into the fragment's arguments, and onCreate reads it back into vm.
 * onCreateViewCallback then builds the list from vm, so it relies on onCreate having run first.
 */
package com.pelnerex.smartword.activity.viewwrongwords

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.pelnerex.smartword.base.fragment.BaseFragment
import com.pelnerex.smartword.base.list.baselist.ItemDivider
import com.pelnerex.smartword.phone.R
import com.pelnerex.smartword.widget.shadowrecyclerview.ShadowRecyclerView

class ViewWrongSentenceFragment1: BaseFragment() {
    companion object {
        private const val WRONG_WORD_ACTIVITY_VM = "WrongWordActivityVM"

        fun newInstance(vm: ViewWrongWordActivity.WrongWordActivityVM): Fragment {
            return ViewWrongSentenceFragment1().apply {
                arguments = Bundle().apply {
                    putParcelable(WRONG_WORD_ACTIVITY_VM, vm)
                }
            }
        }
    }

    private var vm: ViewWrongWordActivity.WrongWordActivityVM? = null

    override fun getContentView(): Int = com.pelnerex.smartword.R.layout.fragment_view_wrong_sentence

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm = arguments.getParcelable(WRONG_WORD_ACTIVITY_VM)
    }

    override fun onCreateViewCallback(rootView: View?, savedInstanceState: Bundle?) {
        rootView?.findViewById<ShadowRecyclerView?>(R.id.vSentenceList)?.run {
            layoutManager = LinearLayoutManager(activity)
            // The !! throws if the arguments held no view model or its sentenceList is null.
            adapter = StudiedSentenceItemAdapter(activity, vHelper, vm?.sentenceList!!)
            addItemDecoration(object : ItemDivider(
                activity, false,
                com.pelnerex.smartword.R.color.global_divider_color,
                com.pelnerex.smartword.R.color.c4_1,
                com.pelnerex.smartword.R.dimen.global_margin_horizontal,
                com.pelnerex.smartword.R.dimen.zero
            ) {})
            // Clicks redraw rows through notifyItemChanged, and a zero change duration makes those
            // redraws instant.
            itemAnimator?.changeDuration = 0
            // The cast throws ClassCastException unless the adapter implements
            // OnChildAttachStateChangeListener.
            list?.addOnChildAttachStateChangeListener(list.adapter as RecyclerView.OnChildAttachStateChangeListener)
        }
    }
}
