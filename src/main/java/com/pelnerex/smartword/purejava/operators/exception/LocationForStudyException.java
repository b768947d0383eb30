/*
 * Check that fires when the device's last known location lies farther from the store address than
 * the distance allowed for the study mode. The check passes instead of blocking when the store or
 * study mode is missing, the limit is not positive, either address is not significative, or the
 * fix is older than three minutes. Developer features can override the limit, and
 * requestNewLocation starts a fresh location request.
 */
package com.pelnerex.smartword.purejava.operators.exception;

import com.pelnerex.smartword.base.module.devfeature.DevFeatureManager;
import com.pelnerex.smartword.model.Address;
import com.pelnerex.smartword.model.Store;
import com.pelnerex.smartword.model.StudyModel;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.operators.IOperatorException;
import com.pelnerex.smartword.purejava.util.log.Sniffer;
import com.pelnerex.smartword.sdk.BDLocationSingleton;

/**
 * 如果当前位置在学校范围内，那么久允许学习
 */
public class LocationForStudyException implements IOperatorException {

    private Course course;

    public LocationForStudyException(Course course) {
        this.course = course;
    }

    @Override
    public boolean occurException() {
        Store store = Store.retrieve();
        StudyModel studyModel = StudyModel.retrieveStudyMode(course);
        if (store == null || studyModel == null) {
            Sniffer.get().e("", "limitInfo = " + store + "studyModel = " + studyModel);
            return false;
        }

        int wordCourseExpectedMaxdistance = getWordCourseExpectedMaxdistance(store, studyModel);
        // The limit is tested before the developer override is applied, so a zero or negative
        // store limit disables the check even when an override is set.
        if (wordCourseExpectedMaxdistance <= 0) {
            Sniffer.get().d("", "半径无效：" + store.toString());
            return false;
        }
        if(DevFeatureManager.isAllowDevFeature()) {
            int mockAllowDistance = DevFeatureManager.getMockAllowDistance();
            // A mock distance of zero is accepted, after which any real distance above zero fires.
            if (mockAllowDistance >= 0) {
                wordCourseExpectedMaxdistance = mockAllowDistance;
            }
        }


        Address storeAddress = store.storeAddress;
        if (!storeAddress.isSignificative()) {
            Sniffer.get().d("", "校区坐标地址无效：" + store.toString());
            return false;
        }
        Address currentLocation = BDLocationSingleton.getAddress();
        if (!currentLocation.isSignificative()) {
            Sniffer.get().d("", "当前坐标地址无效：" + currentLocation.toString());
            return false;
        }

        if (isLocationToOld(currentLocation)) {
            Sniffer.get().d("", "当前坐标定位时间太久无效：" + currentLocation.toString());
            return false;
        }

        double realDistance = storeAddress.getDistance(currentLocation);

        if (realDistance > wordCourseExpectedMaxdistance) {
            Sniffer.get().d("", "弹出距离太大提示框:realDistance = " + realDistance + "expectedMaxdistance = " + wordCourseExpectedMaxdistance + storeAddress.toString() + "," + currentLocation.toString());
        }

        // Example: with a limit of 500, a distance of 620.4 fires; exactly 500 does not, because
        // the comparison is strict.
        return realDistance > wordCourseExpectedMaxdistance;
    }

    /**
     * 根据学习模式取允许的最大距离
     */
    private int getWordCourseExpectedMaxdistance(Store store, StudyModel studyModel) {
        // Only courses with a word course distinguish click study from smart study; all other
        // courses use the smart-study limit.
        if (course != null && course.hasWordCourse()) {
            return studyModel.isClickStudy() ? store.clickStudyDistanceLimit : store.smartStudyDistanceLimit;
        } else {
            return store.smartStudyDistanceLimit;
        }
    }


    /*
     *当地址的定位时间大于3min,那么需要重新定位
     */
    private boolean isLocationToOld(Address currentLocation) {
        long currentTime = System.currentTimeMillis();
        // 3 * 60 * 1000 is three minutes in milliseconds. A fix time in the future gives a
        // negative age and counts as fresh.
        return (currentTime - currentLocation.getTime()) > 3 * 60 * 1000;
    }


    public static void requestNewLocation() {
        BDLocationSingleton.getInstance().startLocation();
    }

}
