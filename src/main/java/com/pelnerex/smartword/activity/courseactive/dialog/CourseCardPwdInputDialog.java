/*
 * Prompts for a course card password in a `SingleInputDialogImp`. When confirmed, it passes a
 * non-empty password to `CourseCardPwdInputDialogHandler` for checking and logs a statistics
 * event. `show` creates the input dialog, and `dismiss` closes that same instance, so `dismiss`
 * only works after `show`.
 */
package com.pelnerex.smartword.activity.courseactive.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.courseactive.CourseActiveController;
import com.pelnerex.smartword.activity.courseactive.dialoghandler.CourseCardPwdInputDialogHandler;
import com.pelnerex.smartword.util.StatisticsUtil;
import com.pelnerex.smartword.widget.dialog.SingleInputDialogImp;

public class CourseCardPwdInputDialog implements ICourseCardDialog{
    private final Activity ctx;
    private final CourseActiveController courseActiveController;
    /**
     * Created on each `show`; `dismiss` acts on the most recent one.
     */
    private SingleInputDialogImp courseCardPwdInputDialogImp;

    public CourseCardPwdInputDialog(Activity ctx, CourseActiveController courseActiveController) {
        this.ctx = ctx;
        this.courseActiveController = courseActiveController;
    }

    @Override
    public void show() {
        showDialog();
    }

    @Override
    public void dismiss() {
        courseCardPwdInputDialogImp.dismiss();
    }

    private void showDialog(){
        courseCardPwdInputDialogImp = new  SingleInputDialogImp(ctx);

        // The secondary button carries the how-to-buy hint text rather than a cancel label.
        String cancelButtonText = ctx.getResources().getString(R.string.how_to_buy_hint);
        String confirmButtonText = "确定";
        String title = "请输入课程卡密码";
        String hint = "课程卡密码不区分大小写";
        // This listener has an empty body, so the click itself triggers no action from this class.
        View.OnClickListener cancelButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing.
            }
        };
        courseCardPwdInputDialogImp.showCourseCardPwdInputDialog(
                false,
                title,
                cancelButtonText,
                confirmButtonText,
                null,
                confirmClickListener,
                cancelButtonClickListener,
                hint);
    }

    /**
     * The password is read from the clicked view's tag as a `String`, so the input dialog must
     * store the entered text there before calling this.
     */
    View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String pwd = (String) v.getTag();
            // A null or empty password shows a toast and stops, so the handler is not called and
            // no event is logged.
            if(TextUtils.isEmpty(pwd)){
                ToastUtil.toastShort(ctx, "请输入课程卡密码");
                return;
            }
            // The input dialog is not dismissed here.
            new CourseCardPwdInputDialogHandler(courseActiveController).checkCourseCardPwd(pwd);

            StatisticsUtil.onEvent(v.getContext(), "ZN00000038");
        }
    };
}
