/*
 * Shows the fixed layout activity_screen_adapte with no further logic, setting it right after the
 * base onCreate.
 */
package com.pelnerex.smartword.activity.lab;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelnerex.smartword.R;

public class ScreenAdaptActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_adapte);
    }
}
