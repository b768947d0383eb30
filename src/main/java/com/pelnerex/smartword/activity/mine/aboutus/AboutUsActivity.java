/*
 * Shows the about-us screen with a version label and reports entry and back events to
 * StatisticsUtil. It also hands logo clicks and activity results to ReleaseSpecialFeatureManager,
 * which shows its switcher list from this screen and receives the results that come back here.
 */
package com.pelnerex.smartword.activity.mine.aboutus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.base.module.devfeature.ReleaseSpecialFeatureManager;
import com.pelnerex.smartword.util.StatisticsUtil;

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.about_us_version)
    TextView aboutUsVersion;


    protected int getContentView() {
        return R.layout.activity_about_us;
    }

    protected CharSequence getTitleText() {
        return "关于我们";
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills aboutUsVersion from the layout, so it has to run before the setText call
        // below.
        ButterKnife.bind(this);
        aboutUsVersion.setText("Version v2.0.5");
        StatisticsUtil.onEvent(this, "ZN000000165");
    }

    @Override
    protected void onSafeBack() {
        super.onSafeBack();
        StatisticsUtil.onEvent(this, "ZN000000166");
    }

    /**
     * Each debounced click on the logo passes this activity to
     * ReleaseSpecialFeatureManager.clickToShowSwitcherList.
     */
    @OnClick(R.id.about_us_logo)
    public void clickAboutUsLogo(){
        ReleaseSpecialFeatureManager.clickToShowSwitcherList(getActivity());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded with its request and result codes, without being filtered
        // here.
        ReleaseSpecialFeatureManager.onAboutUsActivityResult(this,requestCode,resultCode,data);
    }

    /**
     * Starts this screen from any activity with an explicit intent that carries no extras.
     */
    public static void startActivity(Activity activity){
        activity.startActivity(new Intent(activity,AboutUsActivity.class));
    }
}
