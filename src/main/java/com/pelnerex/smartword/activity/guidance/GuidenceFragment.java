/*
 * Intro page whose layout resource id arrives through its arguments bundle. newInstance stores the
 * id and onCreateView inflates it. If the layout has an experience_now_btn, clicking it writes -1
 * as the guidance page version and restarts the launch flow from the hosting activity.
 */
package com.pelnerex.smartword.activity.guidance;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.launcher.LauncherFlowController;
import com.pelnerex.smartword.activity.splash.model.GuideInfo;
import com.pelnerex.smartword.widget.RecordClickListener;

public class GuidenceFragment extends Fragment {

    static final String LAYOUT_ID = "layoutId";
    public static GuidenceFragment newInstance(int layoutResId) {

        GuidenceFragment fragment = new GuidenceFragment();
        Bundle args = new Bundle();
        args.putInt(LAYOUT_ID, layoutResId);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the arguments set by newInstance; with none, getArguments returns null and this
        // throws.
        ViewGroup rootView = (ViewGroup) inflater.inflate(getArguments().getInt(LAYOUT_ID, -1), container, false);
        TextView experience_now_btn = (TextView) rootView.findViewById(R.id.experience_now_btn);
        Activity context = getActivity();
        // Only layouts that contain the button get a listener, and the other pages stay static.
        if(experience_now_btn != null) {
            experience_now_btn.setOnClickListener(new RecordClickListener(){
                @Override
                public void onRViewClick(View view) {
                    new GuideInfo().setGuidancePageVersion(-1);
                    new LauncherFlowController(getActivity()).run();
                }
            });
        }
        return rootView;
    }
}
