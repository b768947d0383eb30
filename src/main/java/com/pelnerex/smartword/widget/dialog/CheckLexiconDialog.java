/*
 * Shows a titled dialog for playing a word's audio by typed resource id. The inflated layout is
 * placed in BottomButtonDialog's title mode with a close button and a check button. Each check
 * press reads the EditText, builds a new Word with an AudioResource of that id and plays it while
 * the dialog stays open.
 */
package com.pelnerex.smartword.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnerex.core.util.DS;
import com.pelnerex.core.util.UIUtils;
import com.pelnerex.core.widget.BaseDialog;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.model.word.AudioResource;
import com.pelnerex.smartword.model.word.Word;

public class CheckLexiconDialog {

    private Context context;
    private BottomButtonDialog bottomButtonDialog;

    private TextView chineseView;
    private EditText inputView;

    public CheckLexiconDialog(Context context) {
        this.context = context;
        bottomButtonDialog = new BottomButtonDialog(context);
    }

    private Word word = null;

    public final void show() {
        View dialogContentView = BaseDialog.getLayout(context, R.layout.dialog_check_lexicon);
        chineseView = dialogContentView.findViewById(R.id.chinese_tv);
        // input_view is resolved from com.pelnerex.smartword.phone.R, not this package's R.
        inputView = dialogContentView.findViewById(com.pelnerex.smartword.phone.R.id.input_view);
        // Requests the soft keyboard for the input field before the dialog is shown.
        UIUtils.showInputmethod(inputView);


        DialogBottomBtn confirm = new DialogBottomBtn(context, "检测", new DialogBottomBtn.OnClickBottomBtn() {
            @Override
            public void onClick(Dialog dialog) {
                // A fresh Word is built on every press, replacing the previous one in the field.
                word = new Word();
                AudioResource audioResource = new AudioResource();
                // The typed text is converted with DS.toInt and used as the audio resource id.
                audioResource.setId(DS.toInt(inputView.getText().toString()));
                word.setAudioResource(audioResource);
                word.playAudio();
            }
        });

        // Not cancelable by touching outside, and the content height is capped at 500. Buttons
        // appear in the order close, then check.
        bottomButtonDialog.showTitleDialog(false, true, 500, "单词资源检测", dialogContentView,
                new DialogBottomBtn(context, "关闭", new DialogBottomBtn.OnClickBottomBtn() {
                    @Override
                    public void onClick(Dialog dialog) {
                        // The keyboard is hidden before dismissal, while the input view is still
                        // attached.
                        UIUtils.hideKeyBoard(context, inputView);
                        dialog.dismiss();
                    }
                }),
                confirm);
    }
}
