/*
 * Keeps a button enabled only while every watched EditText holds text. It registers itself as the
 * text watcher on each field and checks all the fields again after any change.
 */
package com.pelnerex.smartword.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 管理button的enable状态
 *
 * 使用：构造方法中，button首次设为disable；给每个edittext设置监听器。
 *
 * */
public class ButtonEnableManager implements TextWatcher {
    private final TextView button;
    private final EditText[] editTexts;

    /**
     *
     * @param buttonForManage 根据editTexts的文字决定是否可点击
     * */
    public ButtonEnableManager(TextView buttonForManage, EditText... editTextList) {
        this.button = buttonForManage;
        // The button starts disabled and stays so until the first text change, even if the fields
        // already hold text.
        button.setEnabled(false);
        this.editTexts = editTextList;
        initEditTexts();
    }

    private void initEditTexts() {
        if (editTexts != null) {
            for (EditText editText : editTexts){
                editText.addTextChangedListener(this);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enable first, then disable on the first empty field: with fields "138" and "", the loop
        // reaches the second one and the button ends disabled.
        button.setEnabled(true);
        for(EditText editText: editTexts){
            if(editText.getText().length()<=0){
                button.setEnabled(false);
                break;
            }
        }
    }
}
