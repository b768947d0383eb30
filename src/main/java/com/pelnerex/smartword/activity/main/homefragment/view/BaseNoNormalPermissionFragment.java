/*
 * Abstract home fragment for the states without normal study permission. After the base setup, it
 * binds the prompt image and the action button with ButterKnife, then lets the subclass fill them
 * in refreshView. Button clicks are routed to the subclass's onClick.
 */
package com.pelnerex.smartword.activity.main.homefragment.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.smartword.R;

public abstract class BaseNoNormalPermissionFragment extends BaseHomeFragment {
    @BindView(R.id.prompt)
    ImageView promptView;
    @BindView(R.id.button)
    TextView button;

    protected abstract void refreshView();

    /**
     * Called once for each debounced click on the bound button, through buttonClick.
     */
    protected abstract void onClick();

    @Override
    protected abstract int getContentView();

    @Override
    protected void onCreateViewCallback(View view, Bundle savedInstanceState) {
        super.onCreateViewCallback(view, savedInstanceState);
        // Binding has to come before refreshView, because subclasses write to button and
        // promptView, which are null until bound.
        ButterKnife.bind(this, view);
        refreshView();
    }

    @OnClick(R.id.button)
    public void buttonClick() {
        onClick();
    }

}
