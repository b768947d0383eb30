/*
 * Shows the end-of-unit dialog, which reports study time and word count, carries a coin amount and
 * offers a button that leads to the unit test. Callers set values through chained setters that
 * each return this, then call show. show formats the title and content and passes everything to
 * showXuedouDialog. A setter that is never called leaves the Java default: 0 for the numbers, and
 * null for the listeners and unitNum. String.format prints a null unitNum as "null" in the title.
 */
package com.pelnerex.smartword.activity.study.view;

import android.content.Context;
import android.view.View;

import com.pelnerex.core.util.formate.TimeUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.smartdialog.BaseDialogConfig;
import com.pelnerex.smartword.widget.smartdialog.SmartEnsureDialog;

public class StudyFinishToTestDialog {

    private final Context context;
    /**
     * A raw duration value, handed unchanged to TimeUtil, which turns it into display text in
     * show.
     */
    private long studyDuration;
    private int coinAmount;
    private View.OnClickListener confirmClickListener;
    private View.OnClickListener closeClickListener;
    private int studyWordsAmount;
    private String unitNum;

    public StudyFinishToTestDialog(Context context) {
        this.context = context;
    }

    public StudyFinishToTestDialog setStudyDuration(long studyDuration) {
        this.studyDuration = studyDuration;
        return this;
    }

    public StudyFinishToTestDialog setStudyWordsAmount(int studyWordsAmount) {
        this.studyWordsAmount = studyWordsAmount;
        return this;
    }

    public StudyFinishToTestDialog setUnitNum(String unitNum) {
        this.unitNum = unitNum;
        return this;
    }

    public StudyFinishToTestDialog setCoinAmount(int coinAmount) {
        this.coinAmount = coinAmount;
        return this;
    }

    public StudyFinishToTestDialog setConfirmClickListener(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
        return this;
    }

    public StudyFinishToTestDialog setCloseClickListener(View.OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
        return this;
    }

    public void show() {
        // For example, unitNum "3" puts "Unit 3" into the title. %s inserts the String as it is.
        String title = String.format("Bingo，Unit %s 已学完！", unitNum);
        // The content has two lines separated by \n. The second %s prints the int word count in
        // decimal, for example 25.
        String content = String.format("学习时长：%s\n学习单词：%s个",
                TimeUtil.getDurationForVocabularyTestResultFromTimeStamp(studyDuration), studyWordsAmount);
        String topHint = "快去进行单词闯关测试吧！";
        String confirmButtonText = "闯关测试";
        // The coin amount does not go into the text. It is passed through to the config's
        // coinAmount field.
        showXuedouDialog(title, content,topHint, confirmButtonText, confirmClickListener, coinAmount);
    }

    private void showXuedouDialog(String contentTitle, String content, String topHint, String comfirmButtonText, View.OnClickListener comfirmButtonClickListener, int coinAmount) {
        BaseDialogConfig baseDialogConfig = new BaseDialogConfig();
        baseDialogConfig.canCancelOnTouchOutside = false;
        baseDialogConfig.resHeaderIconBG = R.drawable.ic_newdialog_bg_light;
        baseDialogConfig.resHeaderIcon = R.drawable.ic_newdialog_bg_icon_praise;
        baseDialogConfig.resTitleContainer = R.drawable.ic_newdialog_bg_title_orange;
        baseDialogConfig.contentTitle = contentTitle;
        baseDialogConfig.content = content;
        baseDialogConfig.topHint = topHint;
        baseDialogConfig.alignType = SmartEnsureDialog.ContentAlignType.SINGLE_CENTER_MULTI_LEFT;
        baseDialogConfig.comfirmButtonText = comfirmButtonText;
        baseDialogConfig.coinAmount = coinAmount;
        baseDialogConfig.comfirmButtonClickListener = comfirmButtonClickListener;
        // The close listener comes from the field, not a parameter, so it is whatever
        // setCloseClickListener stored, or null if that setter was never called.
        baseDialogConfig.onCloseClickListener =closeClickListener;
        // No reference to the dialog is kept, so this class cannot dismiss it later. Closing is
        // left to SmartEnsureDialog and the caller's listeners.
        new SmartEnsureDialog(context).showBaseSmartEnsureDialog(baseDialogConfig);
    }
}
