/*
 * Starts the listening exercise in two steps. Each click opens a new KeyboardChooseDialog. Its
 * confirm callback reads the chosen keyboard type from the clicked view's tag and passes it to
 * onConfirm. onConfirm either keeps the dialog open or dismisses it and routes on.
 */
package com.pelnerex.smartword.activity.exercise.entry

import android.view.View
import com.pelnerex.core.util.ToastUtil
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.exercise.exercise.ExerciseRouter
import com.pelnerex.smartword.base.activity.BaseActivity
import com.pelnerex.smartword.purejava.model.CourseUnit
import com.pelnerex.smartword.purejava.util.log.Sniffer
import com.pelnerex.smartword.widget.dialog.KeyboardChooseDialog

class ListenerExerciseEntryListener(val context: BaseActivity, val courseUnit: CourseUnit) : ViewClickListener() {

    /**
     * Reassigned on every click, so onConfirm always dismisses the dialog that delivered the
     * choice.
     */
    private lateinit var keyboardChooseDialog: KeyboardChooseDialog

    override fun onViewClick(v: View?) {
        showKeyBoardDialog()
    }

    /**
     * 显示键盘输入类型的选择对话框
     */
    private fun showKeyBoardDialog() {
        keyboardChooseDialog = KeyboardChooseDialog(context)
        keyboardChooseDialog.showCourseCardPwdInputDialog(View.OnClickListener {
            onConfirm(it.tag as Int)
        }, null)
    }

    private fun onConfirm(keyBoardType: Int) {
        // -1 means no type was chosen, so a toast asks for one and the dialog stays open.
        if (keyBoardType == -1) {
            ToastUtil.toastShort(context, R.string.please_choose_keyboard_type)
            return
        }
        keyboardChooseDialog.dismiss()
        Sniffer.get().d("", "进入听写练习:" + keyBoardType)
        // Only type 2 passes true; any other chosen type, such as 1, passes false.
        ExerciseRouter.startListen(context.viewHelper, courseUnit.wordUnitId, 2 == keyBoardType)
    }
}
