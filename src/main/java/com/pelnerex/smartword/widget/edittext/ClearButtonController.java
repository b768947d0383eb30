/*
 * Keeps a separate clear button in step with an EditText. A text watcher re-checks the field after
 * every change and shows the button only while the text is non-empty. A click on the button
 * empties the field and focuses it. The constructor attaches both listeners and then runs one
 * check for any text already present.
 */
package com.pelnerex.smartword.widget.edittext;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Drives a clear button that sits beside an edit text: the button shows only while the field holds
 * text, and a tap on it empties the field and puts the cursor back in it.
 */
public class ClearButtonController {
    private final EditText editText;
    private final View clearButton;

    public ClearButtonController(EditText editText, View clearButton) {
        this.editText = editText;
        this.clearButton = clearButton;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires afterTextChanged, which hides the button, so no direct
                // visibility call is needed here.
                ClearButtonController.this.editText.setText("");
                ClearButtonController.this.editText.requestFocus();
            }
        });
        updateClearButton();
    }

    private void updateClearButton() {
        boolean hasText = editText.getText() != null && editText.getText().length() > 0;
        // GONE rather than INVISIBLE, so an empty field also frees the space the button took in
        // the layout.
        clearButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
    }
}
