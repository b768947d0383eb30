/*
 * Hosts the course-choosing fragment in activation mode. startActivity puts a course card into the
 * intent, and onCreate reads it back under the same key and logs it. onCreate then wraps the card
 * in an activation-type CourseChooseType and hands that to a new AllCourseFragment added to the
 * fragment container. The card is read twice, once in checkInput and once in onCreate, and both
 * reads dereference it.
 */
package com.pelnerex.smartword.activity.courseactive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.coursechoose.fragments.allcourse.AllCourseFragment;
import com.pelnerex.smartword.activity.coursechoose.fragments.allcourse.CourseChooseType;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.model.CourseCard;

/**
 * 激活课程卡课程，选择课程
 * 界面由AllCourseFragment提供
 */
public class CourseActiveActivity extends BaseActivity {
    /**
     * The extra key must match the one read back in onCreate and checkInput; those reads use
     * getParcelableExtra, so the card must go in as a Parcelable.
     */
    public static void startActivity(Activity activity, CourseCard card){
        Intent intent = new Intent(activity, CourseActiveActivity.class);
        intent.putExtra("EXTRA_COURSE_CARD", card);

        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_course_active;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // checkInput calls toString on the card, so an intent without the extra throws a
        // NullPointerException here before any fragment is built.
        checkInput();

        CourseCard card = getIntent().getParcelableExtra("EXTRA_COURSE_CARD");

        LogUtil.d(CourseActiveTAG.TAG, getClass().getSimpleName() + ", 传递到CourseActiveActivity的参数为：" + card.toString());

        Bundle bundle=new Bundle();

        CourseChooseType courseChooseType=CourseChooseType.activeCourse();

        // The card rides inside the type's params under the same key;
        // CourseItemClickToActiveListener looks up a card under that key in its params Bundle.
        courseChooseType.putTypeParams("EXTRA_COURSE_CARD",card);

        //选择课程界面AllCourseFragment以激活课程的形式显示，并带上要激活的课程卡
        bundle.putParcelable("EXTRA_COURSE_CHOOSE_TYPE",courseChooseType);

        AllCourseFragment fragment=new AllCourseFragment();

        fragment.setArguments(bundle);

        // The fragment is added into R.id.fragment_container, which therefore has to exist in
        // activity_course_active.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,fragment).commit();
    }

    private void checkInput(){
        LogUtil.d(CourseActiveTAG.TAG,"进入CourseActiveActivity");
        Intent intent = this.getIntent();
        CourseCard card = intent.getParcelableExtra("EXTRA_COURSE_CARD");

        LogUtil.d(CourseActiveTAG.TAG, getClass().getSimpleName() + ", 传递到CourseActiveActivity的参数为：" + card.toString());

    }

    @Override
    protected CharSequence getTitleText() {
        return "全部课程";
    }

}
