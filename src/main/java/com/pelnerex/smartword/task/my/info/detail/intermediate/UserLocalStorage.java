/*
 * Writes a fetched PersonalResult into local state in three steps. It copies profile fields and
 * the phone into the current User and saves them, then pushes the review type into ReviewFacade.
 * Finally it stores the study distance limits and store coordinates in Store. Each getter on the
 * result re-parses the raw data when it is called here.
 */
package com.pelnerex.smartword.task.my.info.detail.intermediate;

import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade;
import com.pelnerex.smartword.model.Store;
import com.pelnerex.smartword.model.User;

public class UserLocalStorage {
    public static void savePersonalResultToLocal(PersonalResult result) {
        User u = User.getUser();
        u.getProfile().setGender(result.getGender());
        u.getProfile().setName(result.getName());
        u.getProfile().setCoin(result.getCoin());
        u.getProfile().setGold(result.getGold());
        u.getProfile().setGrade(result.getGrade());
        u.getProfile().setSchoolName(result.getSchool());
        u.getProfile().setJoinedHuanQiu(result.isJoinedHuanQiu());
        u.setMobile(result.getPhone());
        u.saveUser();
        // Runs after saveUser, so the review type is updated only once the profile has been saved.
        // The Store write follows last.
        ReviewFacade.Companion.get().updateReviewType(result.getReviewType());

        saveStudyPositionLimitInfo(result);
    }

    private static void saveStudyPositionLimitInfo(PersonalResult result){
        // Follows a retrieve, modify and save pattern, so Store fields not set here keep their
        // current values.
        Store store = Store.retrieve();
        store.smartStudyDistanceLimit = result.getSmartStudyDistanceLimit();
        store.clickStudyDistanceLimit = result.getClickStudyDistanceLimit();
        store.storeAddress = result.getStoreAddress();
        store.save();
    }
}
